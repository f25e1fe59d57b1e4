/*
 * Hosts the login screen and hands its layout, clicks and requests to a LoginView, which
 * createPresenter builds through createLoginView. Each time the screen is created it disables
 * animation ahead of the base creation steps, logs a page event, then clears the stored login
 * state.
 */
package com.tordero.shop.module.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;

public class LoginActivity extends BaseActivity {
    @Override
    public
    @NonNull
    BaseViewModel createPresenter() {
        return createLoginView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setAnimationEnabled(false);
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.LOGIN.toPageString());
        // Clears any stored login state each time the screen is created, so a login always starts
        // from logged out.
        UserPrefs.logout();
    }

    public
    @NonNull
    LoginView createLoginView() {
        return new LoginView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
