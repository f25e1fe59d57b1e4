/*
 * Fragment whose layout is detail_index_fragment and whose presenter is a DetailIndexPresenter
 * built with this fragment; createPresenter delegates to createDetailIndexPresenter, so a subclass
 * overriding that method changes which presenter is used.
 */
package com.tordero.shop.module.detail.index;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.detail.R;

public class DetailIndexFragment extends BaseFragment {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createDetailIndexPresenter();
    }

    @NonNull
    public DetailIndexPresenter createDetailIndexPresenter() {
        return new DetailIndexPresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.detail_index_fragment;
    }
}
