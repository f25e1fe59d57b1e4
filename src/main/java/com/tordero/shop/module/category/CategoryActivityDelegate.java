/*
 * Delegate for CategoryActivity on top of FragmentActivityDelegate; initPresenter builds a new
 * CategoryFragment on every call rather than handing back a shared instance.
 */
package com.tordero.shop.module.category;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.fragment.FragmentActivityDelegate;
import com.tordero.shop.module.category.fragment.CategoryFragment;

public class CategoryActivityDelegate extends FragmentActivityDelegate {

    public CategoryActivityDelegate(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseFragment initPresenter() {
        return new CategoryFragment();
    }
}
