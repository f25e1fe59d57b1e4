/*
 * Hosts the main tabbed screen for a user who is logged in and has a shop, and sends anyone else
 * to the login page. On create and on each new intent, handleIntent reads the intent to pick a
 * tab, optionally reinitialise the MainPage presenter, and open a redirect URL in a web view.
 * Every resume checks login again, and the fromAccount flag set by handleIntent can force a
 * logout. Web cookies are cleared on each stop.
 */
package com.tordero.shop.module.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.base.util.Logger;
import com.tordero.charityshop.R;
import com.tordero.shop.app.maintenance.ChannelUtil;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserCookieSync;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.module.login.LoginSwitchChecker;
import com.tordero.shop.module.update.UpdateChecker;

public class MainActivity extends BaseActivity {

    /**
     * Read from the "fromAccount" extra in handleIntent, keeping its previous value when a new
     * intent lacks it, and checked in onResume.
     */
    boolean fromAccount;

    @Override
    @NonNull
    public BaseViewModel createPresenter() {
        // Returns a MainPage, which handleIntent depends on when it casts presenter to MainPage.
        return createMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAnimationEnabled(false);
        super.onCreate(savedInstanceState);
        if (UserPrefs.isLogin() && UserPrefs.hasShop()) {
            Analytics.onEvent(SHActivityType.MAIN.toPageString());
            handleIntent(getIntent());
        } else {
            // A logged-in user without a shop is logged out here before being sent to login.
            UserPrefs.logout();
            this.startActivity(IntentRouter.getPageIntent(SHActivityType.LOGIN));
            this.finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @NonNull
    public MainPage createMainPresenter() {
        return new MainPage(this);
    }

    @Override
    @NonNull
    public int getLayoutRes() {
        return R.layout.main_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserPrefs.isLogin() && UserPrefs.hasShop()) {
            // Entry with fromAccount set while the login switch is off drops the session and asks
            // the user to log in with WeChat instead.
            if (fromAccount && !LoginSwitchChecker.isLoginSwitchOn()) {
                UserPrefs.logout();
                ToastUtil.showToast("请用微信登录");
                Navigator.startLogin(activity);
                this.finish();
            } else {
                UpdateChecker.checkUpdate(this);
                ConfigStore.fetchRemote(false);
                Logger.log("channel", ChannelUtil.getChannel(appContext));
                if (DiskCache.getBoolean("APP", "crashed", false)) {
                    // The flag is cleared before the forced check so the check runs once per
                    // recorded crash.
                    DiskCache.putBoolean("APP", "crashed", false);
                    UpdateChecker.performCheck(this, true, false);
                }
            }
        } else {
            this.startActivity(IntentRouter.getPageIntent(SHActivityType.LOGIN));
            this.finish();
        }
    }

    //处理特殊的,需要打开特定Tab的请求
    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        fromAccount= intent.getBooleanExtra("fromAccount",fromAccount);
        if (uri != null) {
            // For example "?t=2" on the data URI selects tab 2, while a non-numeric value is only
            // logged.
            String tStr = uri.getQueryParameter("t");
            if (!TextUtils.isEmpty(tStr)) {
                try {
                    int t = Integer.valueOf(tStr);
                    ((MainPage) presenter).selectTab(t);
                } catch (NumberFormatException e) {
                    Logger.error(e);
                }
            }
        }
        // Applied after the URI value, so when both are present this extra decides the tab; the
        // default -1 means no extra was given.
        int t = intent.getIntExtra("t", -1);
        if (t >= 0) {
            try {
                ((MainPage) presenter).selectTab(t);
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        if (intent.getBooleanExtra("refresh", false)) {
            ((MainPage) presenter).initPresenter();
        }

        String redirect = intent.getStringExtra("redirect");
        if (!TextUtils.isEmpty(redirect)) {
            Navigator.openWebViewInActivity(activity, redirect, true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the activity finishes.
        UserCookieSync.clearWebCookies(AppContextHolder.context);
    }

    @Override
    public void finish() {
        super.finish();
        /*activity退出动画*/
        overridePendingTransition(R.anim.activity_exit_alpha, 0);
    }
}
