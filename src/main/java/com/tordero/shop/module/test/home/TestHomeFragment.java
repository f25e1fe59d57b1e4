/*
 * Fragment that inflates test_home_fragment and uses a TestHomePanel as its view model.
 * createPresenter delegates to createHelper, so the panel is built from one place.
 */
package com.tordero.shop.module.test.home;

import android.support.annotation.NonNull;

import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseViewModel;

public class TestHomeFragment extends BaseFragment {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createHelper();
    }

    /**
     * Override this to supply a different panel; createPresenter returns whatever it builds.
     */
    @NonNull
    public TestHomePanel createHelper() {
        return new TestHomePanel(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.test_home_fragment;
    }

}
