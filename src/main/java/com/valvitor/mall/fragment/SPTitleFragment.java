package com.valvitor.mall.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitor.mall.R;

/**
 * 只显示标题的标签页 (分类, 发现, 购物车, 我的)
 */
public abstract class SPTitleFragment extends SPBaseFragment {

    private final int titleRes;

    protected SPTitleFragment(int titleRes) {
        this.titleRes = titleRes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        init(view);
        return view;
    }

    @Override
    public void initSubView(View view) {
        ((TextView) view.findViewById(R.id.tv_fragment_tab_title)).setText(titleRes);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }
}
