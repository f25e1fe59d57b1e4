/*
 * Page fragment for one special day inside the special pager: it supplies the list layout and
 * builds a HomeSpecialListPresenter, which reads the specialDay argument set by
 * SpecialPagerAdapter.
 */
package com.tordero.shop.module.special.item;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res2.AppResources;

public class HomeSpecialFragment extends BaseFragment {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createHomeSpecialPresenter();
    }

    @NonNull
    public HomeSpecialListPresenter createHomeSpecialPresenter() {
        return new HomeSpecialListPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutRes.home_special_fragment;
    }
}
