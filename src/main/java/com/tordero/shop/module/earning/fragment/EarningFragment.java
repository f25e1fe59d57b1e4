/*
 * Fragment for the earnings screen: it inflates R.layout.earning_fragment and uses an
 * EarningContentView, built by createViewHolder, as its presenter.
 */
package com.tordero.shop.module.earning.fragment;

import android.support.annotation.NonNull;

import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;

public class EarningFragment extends BaseFragment {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createViewHolder();
    }

    @NonNull
    public EarningContentView createViewHolder() {
        return new EarningContentView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.earning_fragment;
    }

}
