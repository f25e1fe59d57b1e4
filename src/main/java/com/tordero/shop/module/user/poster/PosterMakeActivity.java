/*
 * Screen for composing a poster. It hands the base activity a PosterMakePresenter as its view
 * model, supplies the layout resource, and logs an analytics event whenever it is created.
 */
package com.tordero.shop.module.user.poster;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.AppResources;

public class PosterMakeActivity extends BaseActivity {
    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        // Delegates to makePresenter, which returns the concrete PosterMakePresenter type rather
        // than the base type.
        return makePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the event is logged on every creation, including
        // recreation after a configuration change.
        Analytics.onEvent("page_poster_make");
    }

    @NonNull
    public PosterMakePresenter makePresenter() {
        return new PosterMakePresenter(this);
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.activity_poster_make;
    }
}
