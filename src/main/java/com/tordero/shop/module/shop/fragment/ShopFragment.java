/*
 * Fragment whose presenter is a ShopView built around this fragment: createPresenter forwards to
 * createView, which returns a new ShopView on each call, and getLayoutRes returns the
 * shop_fragment layout id.
 */
package com.tordero.shop.module.shop.fragment;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.resources3.R2;

/**
 * 【店铺tab】
 */
public class ShopFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createView();
    }

    @NonNull
    public ShopView createView() {
        return new ShopView(this);
    }

    @Override
    public int getLayoutRes() {
        return R2.Layout.shop_fragment;
    }
}
