/*
 * Screen that hosts the web fragment through a WebFragmentController, records a page event when
 * created and clears the web cookies whenever it stops.
 */
package com.tordero.shop.module.web;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.fragment.BaseFragmentActivity;
import com.tordero.shop.common.user.UserCookieSync;

public class WebActivity extends BaseFragmentActivity {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        // Overriding createController changes the presenter this activity uses.
        return createController();
    }

    @NonNull
    public WebFragmentController createController() {
        return new WebFragmentController(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.WEBVIEW.toPageString());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when the activity finishes, and uses the application
        // context.
        UserCookieSync.clearWebCookies(AppContextHolder.context);
    }
}
