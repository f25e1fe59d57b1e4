/*
 * Screen for the category page: its presenter factory returns a CategoryActivityDelegate, which in
 * turn creates the CategoryFragment.
 */
package com.tordero.shop.module.category;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.fragment.BaseFragmentActivity;

public class CategoryActivity extends BaseFragmentActivity {

    @Override
    @NonNull
    public BaseViewModel createPresenter() {
        return new CategoryActivityDelegate(this);
    }

}
