/*
 * First page of the membership pager. It inflates a one-text layout and fills it through init,
 * which runs initSubView, initEvent and initData in turn. The text comes from getPageText, so a
 * subclass overrides only that method to reuse the layout.
 */
package com.valvitor.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * 会员中心翻页的第一页: 怎样升级
 */
public class MembershipcenterLeftFragment extends SPBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_membershipcenter_page, container, false);
        init(view);
        return view;
    }

    /**
     * Called from initSubView during onCreateView, so an override should only return text.
     */
    protected String getPageText() {
        return "购物获得经验值, 经验值达到下一等级即自动升级";
    }

    @Override
    public void initSubView(View view) {
        ((TextView) view.findViewById(R.id.tv_membershipcenter_page)).setText(getPageText());
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    /**
     * Empty, so this page does no deferred loading.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }
}
