/*
 * Hosts the payment screen by naming the pay layout for the base activity and handing all screen
 * logic to a PayController, which the base class receives as its presenter through
 * createPresenter. The activity keeps no state of its own, and onCreate only delegates to the base
 * class.
 */
package com.tordero.shop.module.trade;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.pay.PayResources;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public PayController createController() {
        return new PayController(this);
    }

    @Override
    public int getLayoutRes() {
        return PayResources.LayoutRes.pay_activity;
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createController();
    }
}
