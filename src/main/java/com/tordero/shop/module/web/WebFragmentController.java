/*
 * Supplies a WebFragment as the activity's content and decides who handles back presses.
 */
package com.tordero.shop.module.web;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.fragment.FragmentActivityDelegate;
import com.tordero.shop.module.web.fragment.WebFragment;

public class WebFragmentController extends FragmentActivityDelegate {

    public WebFragmentController(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseFragment initPresenter() {
        return new WebFragment();
    }

    @Override
    public boolean consumeBackPressed() {
        // When fragment2 is set, its answer alone decides whether the press is consumed; the
        // superclass is asked only when it is null.
        return fragment2 == null ? super.consumeBackPressed() : fragment2.isBackPressConsumed();
    }
}
