/*
 * Hosts the screen for choosing how to register or sign in, backed by LoginChooseView. When the
 * config flag under chooseKey is true, or missing (it defaults to true), the screen is bypassed.
 * In that case an analytics event is logged, the INVITE page opens with type 1, and this activity
 * finishes before the user sees the choices.
 */
package com.tordero.shop.module.login.choose;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;

public class LoginChooseActivity extends BaseActivity {

    /**
     * Config key that decides whether this choice screen is bypassed in onCreate.
     */
    String chooseKey = "registerDirectly";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean registerDirectly = ConfigStore.getBoolean(chooseKey, true);
        if (registerDirectly) {
            Analytics.onEvent("choose_register");
            Intent intent = IntentRouter.getPageIntent(SHActivityType.INVITE);
            // Type 1 and the event name match LoginChooseView's register button, so the bypass
            // acts as an automatic register tap.
            intent.putExtra("type", 1);
            Navigator.startIntent(activity, intent);
            // Finishing keeps this screen off the back stack after the redirect.
            finish();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choose_activity;
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createView();
    }

    @NonNull
    public LoginChooseView createView() {
        return new LoginChooseView(this);
    }

}
