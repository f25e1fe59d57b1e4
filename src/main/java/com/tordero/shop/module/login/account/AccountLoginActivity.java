/*
 * Hosts the account-and-password login screen and supplies its layout and an AccountLoginView as
 * its view model. A user already marked as logged in is sent straight to home, and this screen
 * closes. Otherwise, each return to the foreground clears the stored login state through
 * UserPrefs.logout().
 */
package com.tordero.shop.module.login.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.charityshop.R;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;

public class AccountLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the form when a session is already recorded; finish() keeps this screen off the
        // back stack.
        if (UserPrefs.isLogin()) {
            Navigator.startHome(activity);
            finish();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.account_login_activity;
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        // The view model comes from createView(), so overriding that method swaps the view without
        // touching this one.
        return createView();
    }

    @NonNull
    public AccountLoginView createView() {
        return new AccountLoginView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back to this screen drops any saved login before the user
        // signs in again.
        UserPrefs.logout();
    }

}
