/*
 * Hosts the app's bottom-tab shell: five fragments are added once to one container and switched by
 * hiding all of them and showing one, and the selected index is saved across recreation. At
 * startup it also starts a location request whose coordinates and city are stored through
 * SPSaveData, asks for runtime permissions, checks the server for a newer version and caches the
 * texts for the login screens. A local broadcast receiver, registered in initData, turns
 * red-envelope broadcasts into a popup shown over whichever activity AppActivityManager reports as
 * current. A static instance gives other code access to the shell.
 */
package com.valvitor.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.loopj.android.http.RequestParams;
import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.activity.person.user.WJLoginActivity;
import com.valvitor.mall.activity.person.user.WJLoginRegisterActivity;
import com.valvitor.mall.activity.person.user.WJRegister2Activity;
import com.valvitor.mall.activity.person.user.WJRegisterActivity;
import com.valvitor.mall.activity.shop.RedEnvelopesRecoderActivity;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver;
import com.valvitor.mall.broadcaster.LocalBroadcastReceiver.OnBroadCastNameListener;
import com.valvitor.mall.common.PermissionUtils;
import com.valvitor.mall.common.PermissionUtils.PermissionGrant;
import com.valvitor.mall.entity.EnvelopeModelChild;
import com.valvitor.mall.fragment.SPBaseFragment;
import com.valvitor.mall.fragment.SPCategoryFragment;
import com.valvitor.mall.fragment.SPFindFragment;
import com.valvitor.mall.fragment.SPShoppingCartFragment;
import com.valvitor.mall.fragment.WJFragmentOne;
import com.valvitor.mall.fragment.WJPersonFragment;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPMobileHttptRequest;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.http.person.SPUserRequest;
import com.valvitor.mall.model.SPAppData;
import com.valvitor.mall.popuwin.RedEnvelopesPopuWindow;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.utils.UpdateAppUtil;
import com.valvitor.mall.widget.UpdateDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主类
 */
public class SPMainActivity extends SPBaseActivity implements OnClickListener {
	private String TAG = SPMainActivity.class.getSimpleName();
	/**
	 * 首页索引
	 */
	public static final int INDEX_HOME = 0;

	/**
	 * 分类索引
	 */
	public static final int INDEX_CATEGORY = 1;

	/**
	 * 购物车索引
	 */
	public static final int INDEX_FIND = 2;

	/**
	 * 商学院索引
	 */
	public static final int INDEX_SHOPCART = 3;

	/**
	 * 个人中心索引
	 */
	public static final int INDEX_PERSON = 4;

	/**
	 * Bundle key for the selected tab; onSaveInstanceState writes it and onCreate reads it back,
	 * falling back to INDEX_HOME.
	 */
	public static final String CACHE_SELECT_INDEX = "cacheSelectIndex";

	// 获取当前位置（经纬度）
	private LocationClient mLocationClient = null;
	/**
	 * Created and registered in onCreate; it stops the client on its first result.
	 */
	public BDLocationListener myListener = null;

	/**
	 * Extra key under which a START_REDENVELOPES_ACTION broadcast carries a serialized
	 * EnvelopeModelChild.
	 */
	public static final String REDENLOPES_BEAN = "EnvelopeBean";

	/**
	 * The only action the local receiver is registered for in initData.
	 */
	public static final String START_REDENVELOPES_ACTION = "start_red_envelopes";

	/**
	 * Last envelope received. A broadcast without the extra reuses this earlier value instead of
	 * clearing it.
	 */
	private EnvelopeModelChild envelopeModelChild;// 红包bean

	/**
	 * The live popup, or null; the popup's listener sets it back to null when it reports state "0"
	 * or "-1".
	 */
	private RedEnvelopesPopuWindow popuWindow = null;// 红包popuWindow

	/**
	 * Set only from the first envelope handled. Once it is non-null, each later broadcast first
	 * destroys any existing popup with "-1".
	 */
	private String preActivityId = null;// 上一个活动

	/**
	 * 跳转到指定Tab名称
	 */
	public static final String SELECT_INDEX = "selectIndex";

	// 首页
	public WJFragmentOne mHomeFragment;
	// 分类
	public SPCategoryFragment mCategoryFragment;
	// 我的
	private WJPersonFragment mPersonFragment;
	// 购物车
	private SPShoppingCartFragment mShopCartFragment;

	private SPFindFragment mFindFragment;

	private FragmentManager mFragmentManager;

	private TextView tvShouYe, tvChanPin, tvShangXueYuan, tvWoDe;

	private ImageView ivShouYe, ivChanPin, ivGouWuChe, ivShangXueYuan, ivWoDe;

	private LinearLayout llShouYe, llChanPin, llFaXian, llShangXueYuan, llWoDe;

	/**
	 * 当前选中页索引
	 */
	public int mCurrentSelectIndex;

	/**
	 * True during the two seconds after a first back press on the home tab; a second press in that
	 * window exits.
	 */
	private boolean mKeyDownCount;

	private LocalBroadcastReceiver localBroadcastReceiver;

	/**
	 * Set at the end of onCreate and cleared only by the double-back exit in onBackPressed.
	 */
	private static SPMainActivity mInstance;

	/**
	 * Request code matched in onActivityResult to resume the download held in update.
	 */
	public static final int REQUEST_CODE_APP_INSTALL = 10;

	/**
	 * Created only when the download button is tapped with storage permission available;
	 * onActivityResult needs it to be non-null.
	 */
	UpdateAppUtil update = null;

	/**
	 * Response of the version check; showUpdataDialog reads its log and url, so the dialog is only
	 * shown after a successful check.
	 */
	private SPAppData appData;

	/**
	 * 权限授权成功后的回调方法
	 */
	private PermissionGrant mPermissionGrant = new PermissionGrant() {
		@Override
		public void onPermissionGranted(int requestCode) {
			switch (requestCode) {
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView adds content, so both window
		// calls come before the layout is set.
		getWindow().setBackgroundDrawable(null);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		/***
		 * 初始化定位sdk，建议在Application中创建
		 */
		mLocationClient = new LocationClient(this);
		// Options are applied before start() so the first request uses them.
		initLocation();
		myListener = new MyLocationListener();
		mLocationClient.registerLocationListener(myListener);
		mLocationClient.start();
		mFragmentManager = getSupportFragmentManager();
		// After recreation the manager has restored the tabs it saved. They are dropped, so only
		// the fresh ones that addFragment adds fill the container.
		if (savedInstanceState != null) {
			// commitNow runs the removal at once, so it has finished before addFragment's
			// transaction adds the new instances.
			FragmentTransaction restored = mFragmentManager.beginTransaction();
			for (Fragment f : mFragmentManager.getFragments()) {
				if (f instanceof SPBaseFragment) {
					restored.remove(f);
				}
			}
			restored.commitNow();
		}
		// addFragment and hiddenFragment read the five fragment fields and setSelectIndex reads
		// the tab views. Only initSubViews assigns them, so they must be set by the time
		// super.init() returns.
		super.init();
		addFragment();
		hiddenFragment();
		if (savedInstanceState != null) {
			// A recreated activity reopens the tab the user left; a fresh start opens home.
			mCurrentSelectIndex = savedInstanceState.getInt(CACHE_SELECT_INDEX,
					INDEX_HOME);
		} else {
			mCurrentSelectIndex = INDEX_HOME;
		}

		// Styles the tab bar and shows the matching fragment in one call.
		setSelectIndex(mCurrentSelectIndex);

		mInstance = this;
		// Runtime permission requests only exist from API 23 on.
		if (Build.VERSION.SDK_INT >= 23) {
			requestMulti();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// onCreate reads this value back under the same key.
		outState.putInt(CACHE_SELECT_INDEX, mCurrentSelectIndex);

		super.onSaveInstanceState(outState);
	}

	/**
	 * 权限请求
	 */
	public void requestMulti() {
		PermissionUtils.requestMultiPermissions(this, mPermissionGrant);
	}

	@Override
	public void initSubViews() {
		// Fresh instances on every creation. onCreate removes the copies the fragment manager
		// restored, so these are the only ones added.
		mHomeFragment = WJFragmentOne.newInstance();

		mCategoryFragment = SPCategoryFragment.newInstance();

		mShopCartFragment = SPShoppingCartFragment.newInstance();

		mPersonFragment = WJPersonFragment.newInstance();

		mFindFragment = SPFindFragment.newInstance();

		llShouYe = (LinearLayout) findViewById(R.id.fl_main_shouye);
		llChanPin = (LinearLayout) findViewById(R.id.fl_main_chanpin);
		llFaXian = (LinearLayout) findViewById(R.id.fl_main_faxian);
		llShangXueYuan = (LinearLayout) findViewById(R.id.fl_main_shangxueyuan);
		llWoDe = (LinearLayout) findViewById(R.id.fl_main_wode);

		tvShouYe = (TextView) findViewById(R.id.tv_main_shouye);
		tvChanPin = (TextView) findViewById(R.id.tv_main_chanpin);
		tvShangXueYuan = (TextView) findViewById(R.id.tv_main_shangxueyuan);
		tvWoDe = (TextView) findViewById(R.id.tv_main_wode);

		ivShouYe = (ImageView) findViewById(R.id.iv_main_shouye);
		ivChanPin = (ImageView) findViewById(R.id.iv_main_chanpin);
		// The find tab's icon; setSelectIndex always gives it icon_logo, selected or not.
		ivGouWuChe = (ImageView) findViewById(R.id.iv_main_faxian);
		ivShangXueYuan = (ImageView) findViewById(R.id.iv_main_shangxueyuan);
		ivWoDe = (ImageView) findViewById(R.id.iv_main_wode);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only an intent carrying SELECT_INDEX switches tabs; any other intent leaves the current
		// tab as it is.
		if (intent.hasExtra(SELECT_INDEX)) {
			int index = intent.getIntExtra(SELECT_INDEX, INDEX_HOME);
			setSelectIndex(index);
		}
	}

	@Override
	public void initEvent() {
		llShouYe.setOnClickListener(this);
		llChanPin.setOnClickListener(this);
		llFaXian.setOnClickListener(this);
		llShangXueYuan.setOnClickListener(this);
		llWoDe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Maps each tab layout to an index. fl_main_shangxueyuan selects INDEX_SHOPCART and
		// fl_main_faxian selects INDEX_FIND.
		switch (v.getId()) {
		case R.id.fl_main_shouye:

			setSelectIndex(INDEX_HOME);

			break;

		case R.id.fl_main_chanpin:

			setSelectIndex(INDEX_CATEGORY);

			break;

		case R.id.fl_main_faxian:

			setSelectIndex(INDEX_FIND);

			break;

		case R.id.fl_main_shangxueyuan:

			setSelectIndex(INDEX_SHOPCART);

			break;

		case R.id.fl_main_wode:

			setSelectIndex(INDEX_PERSON);

			break;
		}
	}

	@Override
	public void initData() {
		// The null check registers the receiver only once even if initData runs again; onDestroy
		// unregisters it and resets the field.
		if (localBroadcastReceiver == null) {
			localBroadcastReceiver = new LocalBroadcastReceiver();
			localBroadcastReceiver
					.setOnClassNameListener(new OnBroadCastNameListener() {
						@Override
						public void onBroadCastName(String broadCastName,
								Intent intent) {
							// Takes the envelope from the extras when present; otherwise the
							// envelope from an earlier broadcast is used.
							if (intent != null) {
								if (intent.getExtras() != null) {
									if (intent.getExtras()
											.getSerializable(REDENLOPES_BEAN) != null) {
										envelopeModelChild = (EnvelopeModelChild) intent
												.getExtras()
												.getSerializable(
														REDENLOPES_BEAN);
									}
								}
							}
							/** 红包实体bean为空时 **/
							if (envelopeModelChild == null) {
								return;
							}

							/** 获取当前的Acitity **/
							Activity activity = AppActivityManager
									.getInstance().currentActivity();

							// With no usable foreground activity there is nothing to attach the
							// popup to. A finishing one is also dropped from AppActivityManager.
							if (activity == null || activity.isFinishing()) {
								if (activity != null) {
									// 将当前的activity移除管理之中
									AppActivityManager.getInstance()
											.removeActivity(activity);
								}
								return;
							}

							// The first envelope only records its id. Later broadcasts tear down
							// the previous popup with "-1" before one is built or shown.
							if (preActivityId == null) {
								preActivityId = String
										.valueOf(envelopeModelChild
												.getEnvelope_activity_id());
							} else {
								if (popuWindow != null) {
									popuWindow.onDestoryPopuWindow("-1");
								}

							}

							// A new popup is bound to the current activity and gets this
							// broadcast's extras. An existing one is reused with the extras it was
							// built with.
							if (popuWindow == null) {
								popuWindow = new RedEnvelopesPopuWindow(
										activity);
								popuWindow
										.setOnRedEnvelopesListener(new RedEnvelopesPopuWindow.OnRedEnvelopesListener() {
											@Override
											public void onRedEnvelopes(
													String state) {

												// Both "0" (claimed) and "-1" (destroyed) drop the
												// reference, so the next broadcast builds a new
												// popup.
												if (state.equals("0")
														|| state.equals("-1")) {
													// 红包领取或销毁
													popuWindow = null;
												}

												// Storing the claimed envelope's activity id under
												// "activityId" keeps the same envelope from popping
												// up again.
												if (state.equals("0")
														&& envelopeModelChild != null) {
													// 红包领取后,保存activity的Id
													SPSaveData.putValue(
															SPMobileApplication
																	.getInstance(),
															"activityId",
															String.valueOf(envelopeModelChild
																	.getEnvelope_activity_id()));
												}

											}
										});
								// 把bean传递到popuWindow
								popuWindow.setBundle(intent.getExtras());

							}

							/** 目前保存的activityId的值 **/
							String activityId = null;
							// The stored id is ignored while RedEnvelopesRecoderActivity is in
							// front, so there the popup can appear even for an envelope already
							// claimed.
							if (!StringUtils.getInstance().isEmpty(
									SPSaveData.getString(SPMobileApplication
											.getInstance(), "activityId"))
									&& !activity.getClass().equals(
											RedEnvelopesRecoderActivity.class)) {
								activityId = SPSaveData.getString(
										SPMobileApplication.getInstance(),
										"activityId");
							}

							if (envelopeModelChild != null) {

								// The popup shows when no id is stored or the ids differ. For
								// example, stored "12" with envelope id 12 shows nothing, and
								// envelope id 13 shows it. The stored value is only written here,
								// as String.valueOf of an int id, so parseInt reads it back.
								if (StringUtils.getInstance()
										.isEmpty(activityId)
										|| envelopeModelChild
												.getEnvelope_activity_id() != Integer
												.parseInt(activityId)) {

									// 显示popuWindow
									showRedEnvelopesPopuWinwod(activity);

								}

							}

						}
					});

			// Registered with LocalBroadcastManager, so only broadcasts sent inside this app's
			// process reach it.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(START_REDENVELOPES_ACTION);
			LocalBroadcastManager.getInstance(this).registerReceiver(
					localBroadcastReceiver, intentFilter);

		}

		// Both requests sit outside the receiver guard and run on every initData call.
		checkVersion();

		readLoginmess();

	}

	/**
	 * Shows nothing on the login and register screens, or when no popup has been built.
	 */
	private void showRedEnvelopesPopuWinwod(Activity activity) {
		/** 在应用中当前的activity不为登录注册界面时 **/
		if (activity instanceof WJLoginRegisterActivity
				|| activity instanceof WJLoginActivity
				|| activity instanceof WJRegisterActivity
				|| activity instanceof WJRegister2Activity) {
			return;
		}
		if (popuWindow != null) {
			popuWindow.showPowuWindow();
		}
	}

	// 检测版本更新
	private void checkVersion() {
		// If the package info lookup throws, no update request is sent.
		String version = "";
		// 获取软件版本号
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			SPUserRequest.getUpdateInfo(version, new SPSuccessListener() {
				@Override
				public void onRespone(String msg, Object o) {
					// Only isNew == 1 opens the dialog; any other value does nothing.
					appData = (SPAppData) o;
					// 1：有最新版本
					if (appData.getIsNew() == 1) {
						showUpdataDialog();
					}
				}
			}, new SPFailuredListener() {
				@Override
				public void onRespone(String msg, int errCode) {
					showFailedToast(msg);
				}
			});
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	// 发现新版本，提示用户更新
	public void showUpdataDialog() {
		// The server's change log becomes the dialog text.
		UpdateDialog.Builder builder = new UpdateDialog.Builder(this);
		builder.setMessage(appData.getLog());
		final UpdateDialog dialog = builder.create();
		builder.setCancelOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		builder.setDownloadOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On API 23+ without storage permission, it asks with request code 101 and
				// returns. The dialog stays open, so a later tap can start the download.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
					for (String permission : PERMISSIONS) {
						if (SPMainActivity.this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
							SPMainActivity.this.requestPermissions(PERMISSIONS, 101);
							return;
						}
					}
				}
				// Kept in a field so onActivityResult can call back into the same instance after
				// the install-permission screen.
				update = new UpdateAppUtil(SPMainActivity.this);
				update.downLoadApk(SPMainActivity.this, appData.getUrl());
				dialog.dismiss();
			}
		});
		// Touches outside the dialog don't dismiss it; its buttons do.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 访问设备未知来源
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// REQUEST_CODE_APP_INSTALL (10) marks the return from the install-permission screen
		// started for the download.
		// After recreation update is null and the download is gone; the update check offers it again.
		if (requestCode == REQUEST_CODE_APP_INSTALL && update != null) {
			update.onAppDownFish();
		}
	}

	/**
	 * Resets all tab texts and icons to the unselected style, then restyles only the chosen one.
	 * For an index outside 0..4 the default branch runs: nothing is highlighted and the fragment
	 * already shown stays visible.
	 */
	public void setSelectIndex(int i) {
		tvShouYe.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
		tvChanPin.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
		tvShangXueYuan.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
		tvWoDe.setTextColor(ContextCompat.getColor(this, R.color.gray_666666));
		ivShouYe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shouye_un));
		ivChanPin.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_chanpin_un));
		ivGouWuChe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_logo));
		ivShangXueYuan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shangxueyuan_un));
		ivWoDe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_me_un));
		mCurrentSelectIndex = i;

		switch (mCurrentSelectIndex) {
		case INDEX_HOME:
			showFragment(mHomeFragment);
			tvShouYe.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
			ivShouYe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shouye));
			setTitle(getString(R.string.tab_item_home));
			break;
		case INDEX_CATEGORY:
			showFragment(mCategoryFragment);
			tvChanPin.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
			ivChanPin.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_chanpin));
			setTitle(getString(R.string.tab_item_category));
			break;
		// The find tab keeps its icon and text color unchanged, and the title is set to the
		// literal "购物车".
		case INDEX_FIND:
			showFragment(mFindFragment);
			setTitle("购物车");
			break;
		case INDEX_SHOPCART:
			// Hiding and showing a fragment does not run its onResume, so the cart and person tabs
			// call it by hand to refresh each time they are selected.
			mShopCartFragment.onResume();
			showFragment(mShopCartFragment);
			tvShangXueYuan.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
			ivShangXueYuan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_shangxueyuan));
			setTitle(getString(R.string.tab_item_shopcart));
			break;
		case INDEX_PERSON:
			mPersonFragment.onResume();
			showFragment(mPersonFragment);
			tvWoDe.setTextColor(ContextCompat.getColor(this, R.color.app_theme_color));
			ivWoDe.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_me));
			setTitle(getString(R.string.tab_item_mine));
			break;
		default:
			break;
		}

	}

	/**
	 * Switches the visible fragment without touching the tab bar, the title or
	 * mCurrentSelectIndex; an unknown index does nothing.
	 */
	public void setShowFragment(int index) {
		if (index == INDEX_HOME) {
			showFragment(mHomeFragment);
		} else if (index == INDEX_CATEGORY) {
			showFragment(mCategoryFragment);
		} else if (index == INDEX_FIND) {
			showFragment(mFindFragment);
		} else if (index == INDEX_SHOPCART) {
			showFragment(mShopCartFragment);
		} else if (index == INDEX_PERSON) {
			showFragment(mPersonFragment);
		}
	}

	/**
	 * Hides all five fragments in one transaction, then shows one in a second.
	 * commitAllowingStateLoss lets this run even after state was saved, for example from
	 * onNewIntent.
	 */
	private void showFragment(SPBaseFragment f) {
		hiddenFragment();
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.show(f);
		ft.commitAllowingStateLoss();
	}

	/**
	 * Hides every tab, including the one about to be shown, so exactly one ends up visible after
	 * showFragment.
	 */
	private void hiddenFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.hide(mHomeFragment);
		ft.hide(mCategoryFragment);
		ft.hide(mShopCartFragment);
		ft.hide(mPersonFragment);
		ft.hide(mFindFragment);
		ft.commitAllowingStateLoss();
	}

	/**
	 * All five fragments share the fragmentView container and sit on top of each other; only
	 * hide/show decides which one is seen.
	 */
	private void addFragment() {
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		ft.add(R.id.fragmentView, mHomeFragment);
		ft.add(R.id.fragmentView, mCategoryFragment);
		ft.add(R.id.fragmentView, mShopCartFragment);
		ft.add(R.id.fragmentView, mPersonFragment);
		ft.add(R.id.fragmentView, mFindFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// A fullscreen video takes the back press first.
		if (Jzvd.backPress()) {
			return;
		}
		// On the home tab, the first press shows a toast and sets the flag; a second press within
		// 2000 ms finishes every activity. On any other tab, back returns to home and clears the
		// flag.
		if (mCurrentSelectIndex == INDEX_HOME) {
			if (!mKeyDownCount) {

				mKeyDownCount = true;

				showToast(getString(R.string.exit_again_press));

				// Created on the UI thread, so the reset runs on the main looper after 2000 ms.
				Handler handler = new Handler();

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mKeyDownCount = false;
					}
				}, 2000);
			} else {
				AppActivityManager.getInstance().finishAllActivity();
				// The static reference is cleared here so getmInstance stops returning a finishing
				// activity.
				mInstance = null;
			}
		} else {
			setSelectIndex(INDEX_HOME);
			mKeyDownCount = false;
		}
	}

	/**
	 * Returns null before onCreate has finished and after a double-back exit.
	 */
	public static SPMainActivity getmInstance() {
		return mInstance;
	}

	/**
	 * 百度地图定位
	 */
	private void initLocation() {
		// Called from onCreate before start(). The scan span is 1000 ms, but the listener stops
		// the client on its first result, so each start yields one fix.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//可选，设置定位模式，默认高精度
//LocationMode.Hight_Accuracy：高精度；
//LocationMode. Battery_Saving：低功耗；
//LocationMode. Device_Sensors：仅使用设备；

		option.setCoorType("bd09ll");
		//可选，设置返回经纬度坐标类型，默认gcj02
		//gcj02：国测局坐标；
		//bd09ll：百度经纬度坐标；
		//bd09：百度墨卡托坐标；

		option.setScanSpan(1000);
		//可选，设置发起定位请求的间隔，int类型，单位ms
		//如果设置为0，则代表单次定位，即仅定位一次，默认为0
		//如果设置非0，需设置1000ms以上才有效

		option.setIsNeedAddress(true);
		//可选，设置是否需要地址信息

		option.setOpenGps(true);
		//可选，设置是否使用gps
		//使用高精度和仅用设备两种定位模式的，参数必须设置为true

		option.setLocationNotify(true);
		//可选，是否当GPS有效时按照1S/1次频率输出GPS结果

		option.setIsNeedLocationDescribe(true);
		//可选，设置是否需要位置语义化结果

		option.setIsNeedLocationPoiList(true);
		//可选，设置是否需要POI结果

		option.setIgnoreKillProcess(false);
		//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死

		option.SetIgnoreCacheException(false);
		//可选，默认false，设置是否收集CRASH信息，默认收集

		option.setEnableSimulateGps(false);
		//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

		mLocationClient.setLocOption(option);
	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stopping first limits each start() to a single callback.
			mLocationClient.stop();
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());
				sb.append("\nheight : ");
				sb.append(location.getAltitude());
				sb.append("\ndirection : ");
				sb.append(location.getDirection());
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\ndescribe : ");
				sb.append("gps定位成功");

			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				// 运营商信息
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\n区县 : ");
				sb.append(location.getDistrict());
				sb.append("\noperationers : ");
				sb.append(location.getOperators());
				sb.append("\ndescribe : ");
				sb.append("网络定位成功");
			} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
				sb.append("\ndescribe : ");
				sb.append("离线定位成功，离线定位结果也是有效的");
			} else if (location.getLocType() == BDLocation.TypeServerError) {
				sb.append("\ndescribe : ");
				sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
			} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
				sb.append("\ndescribe : ");
				sb.append("网络不同导致定位失败，请检查网络是否通畅");
			} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
				sb.append("\ndescribe : ");
				sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
			}
			sb.append("\nlocationdescribe : ");
			sb.append(location.getLocationDescribe());// 位置语义化信息
			List<Poi> list = location.getPoiList();// POI数据
			if (list != null) {
				sb.append("\npoilist size = : ");
				sb.append(list.size());
				for (Poi p : list) {
					sb.append("\npoi= : ");
					sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
				}
			}
			// With a city, it saves the longitude, latitude and the city with '市' replaced by a
			// space and trimmed, e.g. "上海市" becomes "上海". Otherwise all three keys are overwritten
			// with empty strings, so no earlier location is kept.
			if (location != null && location.getCity() != null) {
				SPSaveData.putValue(getApplicationContext(), "longitude",
						String.valueOf(location.getLongitude()));
				SPSaveData.putValue(getApplicationContext(), "latitude",
						String.valueOf(location.getLatitude()));
				String City = location.getCity().replace('市', ' ').trim();
				SPSaveData.putValue(getApplicationContext(), "location_key",
						City);

			} else {
				SPSaveData.putValue(getApplicationContext(), "longitude", "");
				SPSaveData.putValue(getApplicationContext(), "latitude", "");
				SPSaveData.putValue(getApplicationContext(), "location_key", "");
			}

		}

	}

	/**
	 * Posts with empty params and caches four login-screen values. Both logo URLs pass through
	 * SPUtils.returnHaveHttpoHttps.
	 */
	private void readLoginmess() {
		String url = SPMobileHttptRequest.getRequestUrl("api",
				"user", "getLoginmess");
		RequestParams params = new RequestParams();
		SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
			@Override
			public void onRespone(String msg, Object o) {
				if (o != null) {
					JSONObject j = (JSONObject) o;
					// Writes happen in order, so a missing key stops the rest while the values
					// already written stay saved.
					try {
						SPSaveData.putValue(SPMobileApplication.getInstance(),
								"app_login_logo", SPUtils.returnHaveHttpoHttps(j
										.getString("app_login_logo")));
						SPSaveData.putValue(SPMobileApplication.getInstance(),
								"app_register_logo", SPUtils.returnHaveHttpoHttps(j
										.getString("app_register_logo")));
						SPSaveData.putValue(SPMobileApplication.getInstance(),
								"doc_title", j.getString("doc_title"));
						SPSaveData.putValue(SPMobileApplication.getInstance(),
								"doc_content", j.getString("doc_content"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, new SPFailuredListener() {
			@Override
			public void onRespone(String msg, int errCode) {
				// Shows a toast only when the failure carries a message.
				if (msg != null) {
					showFailedToast(msg);

				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases players so no video keeps playing while another screen covers this one.
		Jzvd.releaseAllVideos();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A client still waiting for its first fix would keep calling this activity's listener.
		mLocationClient.stop();

		// Unregistering keeps envelope broadcasts from reaching this destroyed activity.
		if (localBroadcastReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					localBroadcastReceiver);
			localBroadcastReceiver = null;
		}

		// Drops the fragment references held by this activity.
		if (mHomeFragment != null) {
			mHomeFragment = null;
		}

		if (mCategoryFragment != null) {
			mCategoryFragment = null;
		}

		if (mShopCartFragment != null) {
			mShopCartFragment = null;
		}

		if (mPersonFragment != null){
			mPersonFragment = null;
		}

		if (mFindFragment != null) {
			mFindFragment = null;
		}
	}

	/**
	 * Returns the home fragment created in initSubViews; after onDestroy it is null.
	 */
	public WJFragmentOne getmHomeFragment() {
		return mHomeFragment;
	}

}
