/*
 * Fragment that shows the web_fragment layout and uses a single WebFragmentHelper as its
 * presenter, created on first request and kept in the inherited presenter field.
 */
package com.tordero.shop.module.web.fragment;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.resources.R;
import com.tordero.webview.SHWebView;

public class WebFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return getPresenter();
    }

    @NonNull
    public WebFragmentHelper getPresenter() {
        if (presenter == null) {
            presenter = new WebFragmentHelper(this);
        }
        // The cast assumes no other presenter type was stored in that field first.
        return (WebFragmentHelper) presenter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.web_fragment;
    }

    /**
     * Callbacks an owner implements to hear about URL changes, retries and closing.
     */
    public interface WebFragmentListener {
        void onPageUrlChanged(SHWebView view, String url);

        void onPageRetry();

        void onWebClosed();
    }
}
