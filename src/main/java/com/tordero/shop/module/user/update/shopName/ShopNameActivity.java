/*
 * Hosts the shop name editing screen: it supplies the layout and hands BaseActivity a ShopNameView
 * as its view model, which holds all the behaviour.
 */
package com.tordero.shop.module.user.update.shopName;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

public class ShopNameActivity extends BaseActivity {
    @Override
    public int getLayoutRes() {
        return R.layout.user_shop_name_activity;
    }

    @NonNull
    public ShopNameView createShopNameView() {
        return new ShopNameView(this);
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createShopNameView();
    }
}
