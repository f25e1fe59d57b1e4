/*
 * Activity hosting the invite-code screen: it inflates the invite layout, hands all screen logic
 * to a new InviteView acting as its presenter, and logs a page event for the invite page when it
 * is created.
 */
package com.tordero.shop.module.login.invite;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;

/**
 * 邀请码界面
 */
public class InviteActivity extends BaseActivity {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createInviteView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.INVITE.toPageString());
    }

    /**
     * createPresenter delegates here, so this is the one place the InviteView is built.
     */
    @NonNull
    public InviteView createInviteView(){
        return new InviteView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.invite_activity;
    }
}
