/*
 * Search entry screen: the search button and the keyboard's search action both call search. search
 * trims the input and opens SPProductListActivity with it as the "keyword" extra, or shows a toast
 * when the input is empty. The screen stays open after launching the list.
 */
package com.valvitor.mall.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitor.mall.R;
import com.valvitor.mall.activity.shop.SPProductListActivity;
import com.valvitor.mall.utils.StringUtils;

/**
 * 搜索: 输入关键词后打开商品列表(extra "keyword"); "sign" 为入口专区, 可为空
 */
public class SPSearchCommonActivity extends SPBaseActivity {

    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, false, "搜索");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common);
        setBaseHeader();
    }

    @Override
    public void initSubViews() {
        etSearch = (EditText) findViewById(R.id.et_search_common);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.tv_search_common_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action so that it is consumed; other editor
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    private void search() {
        // Trimming first means input made only of spaces counts as empty.
        String keyword = etSearch.getText().toString().trim();
        if (StringUtils.getInstance().isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        Intent intent = new Intent(this, SPProductListActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }
}
