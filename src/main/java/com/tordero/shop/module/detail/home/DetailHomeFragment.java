/*
 * Fragment for the item detail home screen: it uses the detail_home_fragment layout and hands its
 * logic to a DetailHomeView built around this fragment.
 */
package com.tordero.shop.module.detail.home;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

public class DetailHomeFragment extends BaseFragment {
    @Override
    @NonNull
    public BaseViewModel createPresenter() {
        // Delegates to newPresenter, which exposes the concrete DetailHomeView type.
        return newPresenter();
    }

    @NonNull
    public DetailHomeView newPresenter() {
        return new DetailHomeView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.detail_home_fragment;
    }
}
