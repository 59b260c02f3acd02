/*
 * Shows a document whose title and HTML body were saved earlier under "doc_title" and
 * "doc_content" in SPSaveData. onCreate sets the title, and initSubViews loads the body into a
 * ProgressWebView as inline HTML.
 */
package com.valvitor.mall.activity.person.user;

import android.os.Bundle;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.common.SPBaseActivity;
import com.valvitor.mall.global.SPMobileApplication;
import com.valvitor.mall.global.SPSaveData;
import com.valvitor.mall.widget.ProgressWebView;

public class WJXieYiWebViewActivity extends SPBaseActivity {

    private ProgressWebView progressWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wjxiewebview);
        setBaseHeader();
        setTitle(SPSaveData.getString(SPMobileApplication.getInstance(),"doc_title"));
    }

    @Override
    public void initSubViews() {
        progressWebView = (ProgressWebView) findViewById(R.id.wjwieweb_webprogess);
        // With a null base URL, the WebView treats the content as coming from about:blank, so
        // relative links in the stored HTML have no real base.
        progressWebView.loadDataWithBaseURL(null, SPSaveData.getString(SPMobileApplication.getInstance(), "doc_content"), "text/html", "utf-8", null);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
