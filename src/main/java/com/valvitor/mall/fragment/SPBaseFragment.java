/*
 * Base fragment that fixes the setup order for subclasses and adds toast and loading helpers. A
 * subclass calls init itself, as in onCreateView. lazyInit is declared for deferred loading, but
 * nothing here calls it.
 */
package com.valvitor.mall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.valvitor.mall.activity.common.SPBaseActivity;

/**
 * 所有Fragment的基类: init(View) 依次调用 initSubView, initEvent, initData
 */
public abstract class SPBaseFragment extends Fragment {

    /**
     * Views are bound first so listeners can attach to them, and data loads last so results land
     * in views that are ready.
     */
    public void init(View view) {
        initSubView(view);
        initEvent();
        initData();
    }

    public abstract void initSubView(View view);

    public abstract void initEvent();

    public abstract void initData();

    public abstract void lazyInit(View view, Bundle savedInstanceState);

    public void showToast(String msg) {
        // getActivity() returns null once the fragment is detached, for example when a reply
        // arrives after the user leaves the screen, and the toast is then skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as showToast, with no separate failure style.
     */
    public void showFailedToast(String msg) {
        showToast(msg);
    }

    public void showLoadingSmallToast() {
        // Only acts inside an SPBaseActivity. In any other host, or once detached, the call does
        // nothing.
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).showLoadingSmallToast();
        }
    }

    public void hideLoadingSmallToast() {
        if (getActivity() instanceof SPBaseActivity) {
            ((SPBaseActivity) getActivity()).hideLoadingSmallToast();
        }
    }
}
