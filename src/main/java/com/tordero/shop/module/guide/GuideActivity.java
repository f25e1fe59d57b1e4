/*
 * Hosts the guide screen. Its presenter is a GuideController that drives the banner and the
 * navigation. Entry animation is turned off, and leaving uses a fade transition.
 */
package com.tordero.shop.module.guide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.guide.GuideResources;

public class GuideActivity extends BaseActivity {

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return createController();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before super.onCreate runs.
        setAnimationEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    public GuideController createController() {
        return new GuideController(this);
    }

    @Override
    public int getLayoutRes() {
        return GuideResources.GuideLayoutIds.guide_activity;
    }

    @Override
    public void finish() {
        super.finish();
        // After finish, the alpha enter and exit animations replace the default transition.
        overridePendingTransition(GuideResources.GuideAnimIds.activity_enter_alpha, GuideResources.GuideAnimIds.activity_exit_alpha);
    }
}
