/*
 * Hosts the home_fragment layout and builds a HomePresenter bound to this fragment as its view
 * model.
 */
package com.tordero.shop.module.home;

import android.support.annotation.NonNull;

import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;

/**
 * desc: 首页 Fragment
 */
public class HomeFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createHomePresenter();
    }

    /**
     * Returns the concrete HomePresenter type, which createPresenter widens to BaseViewModel.
     */
    @NonNull
    public HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.home_fragment;
    }
}
