/*
 * Base for screens: each one registers itself with AppActivityManager for its lifetime, can wrap
 * its layout under a shared title bar, and starts up through a fixed init sequence. Subclasses
 * call setCustomerTitle before setContentView so the title bar is stacked above their layout. They
 * then call init, directly or through setBaseHeader, which runs their three abstract hooks and
 * finally wires the title bar views. The class also owns one reusable loading dialog and a shared
 * failure listener, and submit uses both for a post that closes the screen with RESULT_OK on
 * success.
 */
package com.valvitor.mall.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.valvitor.mall.R;
import com.valvitor.mall.http.base.SPBaseRequest;
import com.valvitor.mall.http.base.SPFailuredListener;
import com.valvitor.mall.http.base.SPSuccessListener;
import com.valvitor.mall.utils.SPConfirmDialog;

/**
 * 所有界面的基类: 标题栏, 提示, 加载框, 以及 initSubViews -> initEvent -> initData 的初始化顺序
 */
public abstract class SPBaseActivity extends AppCompatActivity {

    /**
     * Title-bar options recorded by setCustomerTitle; customerTitleSet also decides whether
     * setContentView adds the bar at all.
     */
    private boolean hasBackItem;
    private boolean hasRightItem;
    private String customerTitle;
    private boolean customerTitleSet;
    /**
     * Created by the first showLoadingSmallToast and reused, so repeated show and hide calls share
     * one dialog.
     */
    private Dialog loadingDialog;

    /**
     * 使用标题栏(R.layout.titlebar_normal), 在super.onCreate之前调用
     */
    public void setCustomerTitle(boolean hasBackItem, boolean hasRightItem, String title) {
        // Only fields are set here; setContentView reads the flag later, so this must run before
        // that call to take effect.
        this.customerTitleSet = true;
        this.hasBackItem = hasBackItem;
        this.hasRightItem = hasRightItem;
        this.customerTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!customerTitleSet) {
            super.setContentView(layoutResID);
            return;
        }
        // A vertical LinearLayout puts titlebar_normal first and the screen's own layout below it,
        // both attached to the same root.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        getLayoutInflater().inflate(R.layout.titlebar_normal, root, true);
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    /**
     * 初始化: initSubViews, initEvent, initData
     */
    public void init() {
        // The header is wired last, after the subclass hooks, so the views exist; a title set in
        // the hooks is replaced by customerTitle when that is not null.
        initSubViews();
        initEvent();
        initData();
        initHeader();
    }

    /**
     * 布局中带标题栏的界面: 初始化后设置标题栏的返回和右边按钮
     */
    public void setBaseHeader() {
        init();
    }

    public void initWebContact() {
        init();
    }

    private void initHeader() {
        View back = findViewById(R.id.titlebar_back_layout);
        if (back != null) {
            // The back button shows when no custom title was configured (the layout supplies its
            // own bar) or when hasBackItem is true; tapping it finishes the screen.
            back.setVisibility(!customerTitleSet || hasBackItem ? View.VISIBLE : View.GONE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The right button forwards clicks to onRightTitleClick, which does nothing unless a
        // subclass overrides it.
        View right = findViewById(R.id.fl_header_le_back_riimg_right);
        if (right != null) {
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTitleClick(v);
                }
            });
        }
        if (customerTitle != null) {
            setTitle(customerTitle);
        }
    }

    public abstract void initSubViews();

    public abstract void initEvent();

    public abstract void initData();

    /**
     * 标题栏右边按钮的点击
     */
    public void onRightTitleClick(View view) {
    }

    public void setTitle(String title) {
        super.setTitle(title);
        // Writes the text both to the window title and to the title bar's text view, when the
        // current layout has one.
        TextView titleView = (TextView) findViewById(R.id.titlebar_title_txtv);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    public void setHeaderRightDrawable(Drawable drawable) {
        ImageView rightImage = (ImageView) findViewById(R.id.titlebar_right_img);
        if (rightImage != null) {
            rightImage.setImageDrawable(drawable);
            rightImage.setVisibility(View.VISIBLE);
        }
    }

    public void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension by name and returns 0 when that
        // resource is not found.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSuccessToast(String msg) {
        showToast(msg);
    }

    public void showFailedToast(String msg) {
        showToast(msg);
    }

    /**
     * 确认对话框, 点确定时回调 listener.clickOk(position)
     */
    public void showConfirmDialog(String message, String title, SPConfirmDialog.ConfirmDialogListener listener, int position) {
        SPConfirmDialog.show(this, message, title, listener, position);
    }

    public void showLoadingSmallToast() {
        // Nothing is shown while the activity is finishing, so no dialog opens on a screen that is
        // going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.show();
    }

    public void hideLoadingSmallToast() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 请求失败时: 隐藏加载框, 提示服务器返回的信息
     */
    protected final SPFailuredListener failuredListener = new SPFailuredListener() {
        @Override
        public void onRespone(String msg, int errorCode) {
            // Always hides the loading dialog; the toast appears only when the server sent a
            // message.
            hideLoadingSmallToast();
            if (msg != null) {
                showFailedToast(msg);
            }
        }
    };

    /**
     * 提交一个请求: 成功时提示服务器的信息, 返回 RESULT_OK 并关闭界面; 失败时提示服务器的信息
     */
    protected void submit(String url, RequestParams params) {
        // The dialog stays up until one of the two listeners hides it. Success sets RESULT_OK so a
        // caller that used startActivityForResult can refresh, then finishes the screen.
        showLoadingSmallToast();
        SPBaseRequest.postRequest(url, params, new SPSuccessListener() {
            @Override
            public void onRespone(String msg, Object data) {
                hideLoadingSmallToast();
                showSuccessToast(msg);
                setResult(RESULT_OK);
                finish();
            }
        }, failuredListener);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away and unregisters from the manager,
        // mirroring the add in onCreate.
        hideLoadingSmallToast();
        AppActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
