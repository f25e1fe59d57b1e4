/*
 * Hosts the launch screen. The activity turns its transition animation off before the base setup
 * runs, reports a splash page event, and fills its presenter slot with a SplashView, which drives
 * the rest of the startup routing. On finish it leaves with a fade-out.
 */
package com.tordero.shop.module.splash;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.charityshop.R;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;

public class SplashActivity extends BaseActivity
{
    //----------------------------------------------------------------------
    // BaseActivity Methods
    //----------------------------------------------------------------------
    @NonNull
    @Override
    public BaseViewModel createPresenter()
    {
        return createView();
    }

    @NonNull
    @Override
    public int getLayoutRes()
    {
        return R.layout.splash_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the flag is already set when the base class's creation
        // logic runs.
        setAnimationEnabled(false);
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.SPLASH.toPageString());
    }

    //----------------------------------------------------------------------
    // Other Methods
    //----------------------------------------------------------------------
    @NonNull
    public SplashView createView()
    {
        return new SplashView(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Per the Android API this goes right after finish(): enter animation 0 gives the next
        // screen no enter animation, while this one exits with the alpha-out animation.
        this.overridePendingTransition(0, R.anim.activity_enter_alpha_out);
    }
}
