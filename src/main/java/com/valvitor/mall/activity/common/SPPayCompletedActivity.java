/*
 * Shows the payment success screen. initData reads the fee, the trade number and the virtual-goods
 * flag from the launching Intent and colours them. initSubViews adds a "完成" text button to the
 * title bar and, when the screen is entered from the group-buy confirm page, pops a dialog that
 * offers to share. Picking share in that dialog opens the share popup, whose item callback posts
 * to WeChat friends or moments through a Umeng ShareAction, or copies the link. The check-order
 * button and the "完成" button route by isVirtual and by the entry flag, and initEvent needs the
 * tvComplete view that initSubViews creates.
 */
package com.valvitor.mall.activity.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.valvitor.mall.R;
import com.valvitor.mall.SPMainActivity;
import com.valvitor.mall.activity.person.order.SPGroupOrderActivity;
import com.valvitor.mall.activity.person.order.SPOrderListActivity;
import com.valvitor.mall.activity.person.order.SPVirtualOrderActivity;
import com.valvitor.mall.entity.ShareModel;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.popuwin.ShareGroupProductPopuWindow;
import com.valvitor.mall.utils.SPOrderUtils;
import com.valvitor.mall.utils.SPUtils;
import com.valvitor.mall.utils.StringUtils;
import com.valvitor.mall.widget.CommonTwoButtonDialog;
import com.valvitor.mall.widget.CustomToast;

/**
 * 支付完成页面
 *
 */
public class SPPayCompletedActivity extends SPBaseActivity implements View.OnClickListener, CommonTwoButtonDialog.OnCommonButtonClickListener, ShareGroupProductPopuWindow.OnShareProductListener {
    /**
     * Assigned by ButterKnife.bind in onCreate, after setContentView, so it is null before that
     * call.
     */
    @BindView(R.id.check_order_btn)
    Button checkOrder;

    //支付金額
    @BindView(R.id.pay_money_txtv)
    TextView payMoneyText;

    //交易流水号
    @BindView(R.id.pay_trade_no_txtv)
    TextView payTradeNoText;

    /**
     * Filled from the "tradeFee" and "tradeNo" extras in initData; if either is empty, neither
     * label is set.
     */
    private String tradeFee;
    private String tradeNo;
    /**
     * Title-bar "完成" view built in initSubViews; it stays null until then, and initEvent depends
     * on it.
     */
    private TextView tvComplete;

    /**
     * Read from the "isVirtual" extra with default false; it picks between the virtual-order and
     * regular routes in both click handlers.
     */
    private boolean isVirtual;//是否虚拟商品

    //页面入口标识
    public static final String ENTERSTATUS = "enterStatus";
    //拼团确认订单页面入口
    public static final String ENTERSTATUS_SPGROUPCONFIRM = "SPgroupConfirmOrderActivity";

    /**
     * Built only on the first group-entry pass through initSubViews and reused after that;
     * onCommonButtonStatus dismisses it after either button is pressed.
     */
    private CommonTwoButtonDialog commonTwoButtonDialog;
    /**
     * Built lazily on the first share choice and reused for later ones, with this activity as its
     * item listener.
     */
    private ShareGroupProductPopuWindow shareGroupProductPopuWindow;
    /**
     * Set only on group-buy entry; it is null otherwise, which makes onGroupShareClickItem do
     * nothing.
     */
    private ShareModel shareModel;
    private String goodsName;//商品名称
    private String goodsId;//商品ID
    /**
     * Picks the dialog wording: empty or missing gives 开团成功, any value gives 参团成功.
     */
    private String foundId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, "订单支付成功");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spreceiving_completed);
        // bind must follow setContentView so the three bound views exist before the base init
        // runs.
        ButterKnife.bind(this);
        super.init();
    }

    /**
     * Only when the ENTERSTATUS extra equals ENTERSTATUS_SPGROUPCONFIRM does it read the share
     * extras and show the share prompt; any other or missing value goes straight to adding the
     * title-bar button.
     */
    @Override
    public void initSubViews() {
        //开团成功后分享拼团
        if (!StringUtils.getInstance().isEmpty(getIntent().getStringExtra(ENTERSTATUS)) && getIntent().getStringExtra(ENTERSTATUS).equals(ENTERSTATUS_SPGROUPCONFIRM)) {
            shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
            goodsName = getIntent().getStringExtra("goodsName");
            goodsId = getIntent().getStringExtra("goodsId");
            foundId = getIntent().getStringExtra("foundId");
            //开团或参团成功提示
            if (commonTwoButtonDialog == null) {
                commonTwoButtonDialog = new CommonTwoButtonDialog(this);
                commonTwoButtonDialog.setBtLeftText("取消");
                commonTwoButtonDialog.setBtRightText("立即分享");
                // The wording is fixed when the dialog is first built and is not updated on later
                // calls.
                if (StringUtils.getInstance().isEmpty(foundId)) {
                    commonTwoButtonDialog.setTvTitleText("开团成功");
                    commonTwoButtonDialog.setTvContentText("恭喜开团成功，马上分享给朋友们一起拼团，享受优惠吧!");
                } else {
                    commonTwoButtonDialog.setTvTitleText("参团成功");
                    commonTwoButtonDialog.setTvContentText("恭喜参团成功，马上分享给朋友们一起拼团，享受优惠吧!");
                }
                commonTwoButtonDialog.setOnCommonButtonClickListener(this);
            }
            // show runs on every group-entry pass, even when the dialog already existed.
            commonTwoButtonDialog.show();
        }

        // Expects titlebar_normal_layout to be a FrameLayout; the new view is added to it
        // right-aligned and full height, with 10px right padding and margin, text centred
        // vertically at size 16.
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.titlebar_normal_layout);
        tvComplete = new TextView(this);
        tvComplete.setText("完成");
        tvComplete.setTextColor(getResources().getColor(R.color.gray));

        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayoutParams.gravity = Gravity.RIGHT;
        tvComplete.setPadding(0, 0, 10, 0);
        mLayoutParams.setMargins(0, 0, 10, 0);

        tvComplete.setGravity(Gravity.CENTER_VERTICAL);
        tvComplete.setTextSize(16);

        frameLayout.addView(tvComplete, mLayoutParams);
    }

    /**
     * Must run after initSubViews, because tvComplete is created there.
     */
    @Override
    public void initEvent() {
        checkOrder.setOnClickListener(this);
        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Virtual orders just return RESULT_OK to the caller and close.
                if (isVirtual) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // For non-virtual orders, an application-wide fellBack of 1 or 3 also returns
                    // RESULT_OK and closes; any other value opens SPMainActivity on the
                    // shopping-cart tab with CLEAR_TOP and does not finish this activity here.
                    if (SPMobileApplication.getInstance().fellBack == 1 || SPMobileApplication.getInstance().fellBack == 3) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Intent intent = new Intent(SPPayCompletedActivity.this, SPMainActivity.class);
                        intent.putExtra("selectIndex", SPMainActivity.INDEX_SHOPCART);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // isVirtual is read before the completeness check, so the click routing still works when
        // the fee or the number is missing.
        if (getIntent() != null) {
            tradeFee = getIntent().getStringExtra("tradeFee");
            tradeNo = getIntent().getStringExtra("tradeNo");
            isVirtual = getIntent().getBooleanExtra("isVirtual", false);
        }
        // If either value is empty, a toast is shown and both text views keep their layout
        // contents.
        if (StringUtils.getInstance().isEmpty(tradeFee) || StringUtils.getInstance().isEmpty(tradeNo)) {
            showToast("数据不完整!");
            return;
        }
        String stringPrice = "支付金额:¥" + tradeFee;
        String trnadNo = "订单编号:" + tradeNo;
        int index = stringPrice.length();
        SpannableString moneyPrice = new SpannableString(stringPrice);
        // Offset 5 skips the five-character label, so the red starts at ¥: for tradeFee "12.50"
        // the string "支付金额:¥12.50" has length 11, and characters 5 to 10, "¥12.50", turn light
        // red.
        moneyPrice.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_red)), 5, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payMoneyText.setText(moneyPrice);

        int tradeNoIndex = trnadNo.length();
        SpannableString moneyTradeNo = new SpannableString(trnadNo);
        // Same offset: "订单编号:" is five characters long, so only the trade number is coloured.
        moneyTradeNo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.light_red)), 5, tradeNoIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        payTradeNoText.setText(moneyTradeNo);
    }

    /**
     * Handles only check_order_btn. Virtual orders open SPVirtualOrderActivity, group-buy entry
     * opens SPGroupOrderActivity and finishes this screen, and everything else opens
     * SPOrderListActivity with status all; the first and last routes use CLEAR_TOP and leave this
     * activity open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.check_order_btn) {
            if (isVirtual) {
                Intent intent = new Intent(this, SPVirtualOrderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else if (!StringUtils.getInstance().isEmpty(getIntent().getStringExtra(ENTERSTATUS)) && getIntent().getStringExtra(ENTERSTATUS).equals(ENTERSTATUS_SPGROUPCONFIRM)) {
                //开团成功后分享拼团,跳转到团拼单列表
                startActivity(new Intent(this, SPGroupOrderActivity.class));
                finish();
            } else {
                Intent intent = new Intent(this, SPOrderListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("orderStatus", SPOrderUtils.OrderStatus.all.value());
                startActivity(intent);
            }
        }
    }

    //分享监听
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Start, result and cancel do nothing; only a failed share is surfaced, as a toast
            // with the throwable's message.
            showToast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Does nothing when shareModel is null. STATUS0 and STATUS1 build a web card from the share
     * link, title, description and image and send it to WeChat friends or moments; STATUS2 copies
     * the link to the clipboard; any other position does nothing.
     */
    @Override
    public void onGroupShareClickItem(int position) {
        if (shareModel == null) {
            return;
        }
        //微信好友  微信朋友圈 复制链接
        if (position == ShareGroupProductPopuWindow.STATUS0 || position == ShareGroupProductPopuWindow.STATUS1) {
            UMWeb web = new UMWeb(StringUtils.getInstance().isEmptyValue(shareModel.getShareLink()));
            //标题
            web.setTitle(StringUtils.getInstance().isEmptyValue(shareModel.getShareTitle()));
            //描述
            web.setDescription(StringUtils.getInstance().isEmptyValue(shareModel.getShareDesc()));
            //分享展示图片
            web.setThumb(new UMImage(this, SPUtils.returnHaveHttpoHttps(shareModel.getShareImg())));
            // The enclosing condition makes sure one of the two branches assigns it, so it is not
            // null at setPlatform.
            SHARE_MEDIA share = null;
            if (position == ShareGroupProductPopuWindow.STATUS0) {
                share = SHARE_MEDIA.WEIXIN;
            } else if (position == ShareGroupProductPopuWindow.STATUS1) {
                share = SHARE_MEDIA.WEIXIN_CIRCLE;
            }
            //调用分享
            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(share)
                    .setCallback(umShareListener).share();
        } else if (position == ShareGroupProductPopuWindow.STATUS2) {
            //复制文案连接
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the current clipboard content with the link as plain text, then shows a
            // success toast.
            ClipData clip = ClipData.newPlainText("Label", StringUtils.getInstance().isEmptyValue(shareModel.getShareLink()));
            clipboard.setPrimaryClip(clip);
            CustomToast.getToast().ToastShow(this, "复制成功", R.drawable.success);
        }
    }

    /**
     * Any status other than 0 counts as the share button; the dialog is dismissed whichever button
     * was pressed.
     */
    @Override
    public void onCommonButtonStatus(int status) {
        //非取消按钮时弹出分享窗口
        if (status != 0) {
            // The popup is built once, anchored to the window's decor view, and shown again on
            // later taps.
            if (shareGroupProductPopuWindow == null) {
                shareGroupProductPopuWindow = new ShareGroupProductPopuWindow(this, getWindow().getDecorView());
                shareGroupProductPopuWindow.setOnShareProductListener(this);
            }
            shareGroupProductPopuWindow.showPowuWindow();
        }
        if (commonTwoButtonDialog != null) {
            commonTwoButtonDialog.dismiss();
        }
    }
}
