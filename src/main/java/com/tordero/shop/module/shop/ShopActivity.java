/*
 * Activity whose view model is a ShopFragmentFactory bound to this activity: createPresenter
 * returns what createFragmentFactory builds, a new factory on each call.
 */
package com.tordero.shop.module.shop;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.fragment.BaseFragmentActivity;

public class ShopActivity extends BaseFragmentActivity {


    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createFragmentFactory();
    }

    @NonNull
    public ShopFragmentFactory createFragmentFactory() {
        return new ShopFragmentFactory(this);
    }
}
