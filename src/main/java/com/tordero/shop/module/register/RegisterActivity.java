/*
 * Hosts the registration page. It supplies the register layout, records an analytics page event
 * each time the activity is created, and hands the page's views and logic to a RegisterView built
 * in createPresenter.
 */
package com.tordero.shop.module.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @Override
    public int getLayoutRes() {
        return R.layout.register_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.REGISTER.toPageString());
    }

    @NonNull
    @Override
    public RegisterView createPresenter() {
        return new RegisterView(this);
    }

}
