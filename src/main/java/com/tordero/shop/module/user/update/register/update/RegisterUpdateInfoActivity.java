/*
 * Hosts the post-registration shop setup screen: it supplies the layout, records a page-view
 * analytics event on creation, and hands BaseActivity a RegisterUpdateView as its view model.
 */
package com.tordero.shop.module.user.update.register.update;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

/**
 * 注册填写信息
 */

public class RegisterUpdateInfoActivity extends BaseActivity {
    @Override
    public int getLayoutRes() {
        return R.layout.user_register_update_activity;
    }

    @NonNull
    public RegisterUpdateView createUpdateView() {
        return new RegisterUpdateView(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The analytics event is sent after super.onCreate, once per creation of the activity,
        // including when it is re-created.
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.UPDATE.toPageString());
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createUpdateView();
    }


}
