/*
 * FragmentActivityDelegate that EarningActivity uses as its presenter; its initPresenter supplies
 * an EarningFragment as the screen's content.
 */
package com.tordero.shop.module.earning;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.fragment.FragmentActivityDelegate;
import com.tordero.shop.module.earning.fragment.EarningFragment;

public class EarningPagerFactory extends FragmentActivityDelegate {

    public EarningPagerFactory(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseFragment initPresenter() {
        // A new fragment instance is built on each call.
        return new EarningFragment();
    }
    
}
