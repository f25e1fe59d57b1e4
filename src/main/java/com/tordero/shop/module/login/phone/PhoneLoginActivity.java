/*
 * Hosts the phone login screen: it inflates the phone login layout and uses a PhoneLoginView,
 * which it creates for itself, as its view model.
 */
package com.tordero.shop.module.login.phone;

import android.support.annotation.NonNull;

import com.tordero.charityshop.R;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;

public class PhoneLoginActivity extends BaseActivity {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createPhoneLoginView();
    }

    @NonNull
    public PhoneLoginView createPhoneLoginView() {
        return new PhoneLoginView(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.phone_login_activity;
    }
}
