/*
 * Buyer home screen: it admits only a logged-in buyer, applies tab, refresh and redirect requests
 * carried by launching intents, and runs update and remote-config checks on each resume. onCreate
 * checks the login and buyer role before it handles the first intent, and onNewIntent handles
 * later intents the same way. Web cookies are cleared whenever the screen stops.
 */
package com.tordero.shop.module.buyer.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.core.cache.DiskCache;
import com.tordero.base.util.Logger;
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
import com.tordero.shop.module.update.UpdateChecker;

public class BuyerMainActivity extends BaseActivity {


    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createBuyerMainPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAnimationEnabled(false);
        super.onCreate(savedInstanceState);

        // A user who is not logged in, or is logged in but not a buyer, gets the same handling:
        // logout, open the login page, then finish.
        if(!UserPrefs.isLogin()) {
            UserPrefs.logout();
            startActivity(IntentRouter.getPageIntent(SHActivityType.LOGIN));
            finish();
        } else {
            if(!UserPrefs.isBuyer()){
                UserPrefs.logout();
                startActivity(IntentRouter.getPageIntent(SHActivityType.LOGIN));
                finish();
            } else {
                Analytics.onEvent(SHActivityType.BUYER.toPageString());
                // The intent is handled only after both checks pass, so a user being sent to login
                // never has a tab selected.
                handleIntent(getIntent());
            }
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
    @NonNull
    public BuyerMainPresenter createBuyerMainPresenter() {
        return new BuyerMainPresenter(this);
    }

    @NonNull
    @Override
    public int getLayoutRes() {
        return R.layout.buyer_main_activity;
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Only the login is checked again here, not the buyer role, and no logout is done.
        if(!UserPrefs.isLogin()) {
            startActivity(IntentRouter.getPageIntent(SHActivityType.LOGIN));
            finish();
        }else {
            UpdateChecker.checkUpdate(this);//App更新检查
            ConfigStore.fetchRemote(false);//初始化远程数据
            Logger.log(new Object[]{"channel", ChannelUtil.getChannel(appContext)});
            //崩溃后的检查
            if (DiskCache.getBoolean("APP", "crashed", false)) {
                // The flag is cleared before the forced check, so that check runs once for each
                // recorded crash.
                DiskCache.putBoolean("APP", "crashed",false);
                UpdateChecker.performCheck(this, true, false);
            }
        }

    }


    private void handleIntent(@NonNull Intent intent) {
        BuyerMainPresenter presenter = (BuyerMainPresenter) this.presenter;
        //优先判断t字段
        Uri uri = intent.getData();
        if(uri != null) {
            String t = uri.getQueryParameter("t");
            // A non-numeric value such as "x" throws NumberFormatException, which is logged and
            // skipped.
            if(!TextUtils.isEmpty(t)) {
                try {
                    int tabIdx = Integer.valueOf(t);
                    presenter.selectTab(tabIdx);
                } catch (NumberFormatException e) {
                    Logger.error(e);
                }
            }
        }

        // The default of -1 means no extra was given. With ?t=2 in the URI and an extra of 1, tab
        // 2 is selected first and tab 1 last, so the extra wins.
        int tabIdx = intent.getIntExtra("t", -1);
        if(tabIdx >= 0) {
            try {
                presenter.selectTab(tabIdx);
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        if (intent.getBooleanExtra("refresh", false)) {
            // A refresh extra re-runs the presenter's initialisation on the existing screen.
            presenter.initPresenter();
        }

        String redirect = intent.getStringExtra("redirect");
        if (!TextUtils.isEmpty(redirect)) {
            // A non-empty redirect opens that address in a web view above this screen.
            Navigator.openWebViewInActivity(activity, redirect, true);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        UserCookieSync.clearWebCookies(AppContextHolder.context);
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every finish gets this exit fade, including the redirects
        // to login.
        overridePendingTransition(R.anim.activity_exit_alpha, 0);
    }
}
