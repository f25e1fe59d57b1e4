/*
 * Delegate tying an activity to a shop fragment: the constructor hands the activity to
 * FragmentActivityDelegate, and initPresenter returns a new ShopFragment each time it is called.
 */
package com.tordero.shop.module.shop;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.fragment.FragmentActivityDelegate;
import com.tordero.shop.module.shop.fragment.ShopFragment;

public class ShopFragmentFactory extends FragmentActivityDelegate {
    public ShopFragmentFactory(BaseActivity mActivity) {
        super(mActivity);
    }

    @Override
    public BaseFragment initPresenter() {
        return new ShopFragment();
    }
}
