/*
 * Fragment that shows the detail_des_fragment layout and hands its behaviour to a DetailDesView.
 * createDesPresenter can be overridden to supply another view model.
 */
package com.tordero.shop.module.detail.graphic.description;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

public class DetailDesFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createDesPresenter();
    }

    @NonNull
    public DetailDesView createDesPresenter() {
        return new DetailDesView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.detail_des_fragment;
    }
}
