/*
 * Base activity that creates a view model of type T (kept in the field named presenter) and
 * forwards each lifecycle callback, back press and activity result to it. After each callback it
 * records the current LifeState. onCreate builds the view model before setContentView, then calls
 * initData and onShow once the layout exists. The class also applies slide transitions on enter
 * and exit, reports page-open time once on the first resume, and logs instead of throwing when
 * starting another activity fails.
 */
package com.tordero.shop.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.GlobalFlags;
import com.tordero.shop.res2.AppResources;
import com.tordero.view.SHAlertDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivity<T extends BaseViewModel> extends FragmentActivity {

    public BaseActivity() {
        super();
        // Captured in the constructor, before onCreate, so page_open_duration measures from
        // construction to the first onResume.
        createTime = System.currentTimeMillis();
    }

    protected LifeState lifeState = LifeState.INIT;

    boolean animationEnabled = true;

    protected T presenter;

    protected Activity activity;
    protected Context appContext;
    long createTime = 0;
    boolean pageOpenTracked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is created before setContentView, so its constructor cannot find views.
        // initData and onShow run after the layout is set.
        this.presenter = createPresenter();
        setContentView(getLayoutRes());
        this.activity = this;
        this.appContext = activity.getApplicationContext();

        this.presenter.initData();
        this.presenter.onShow();

        // When the global flag is on and the intent carries a non-empty base_crash extra, that
        // message is shown in a screen-wide alert dialog. Its right button dismisses the dialog
        // through onCrashDialogClick.
        if (GlobalFlags.enabled) {
            String msg = getIntent().getStringExtra("base_crash");
            if (!TextUtils.isEmpty(msg)) {
                SHAlertDialog.getInstance(this)
                        .setDialogWidth(DeviceUtils.getScreenWidth(appContext))
                        .setRightText("确定")
                        .setRightClickListener(CrashDialogClickListener.create(this))
                        .setTipText(msg)
                        .show();
            }
        }

        lifeState = LifeState.CREATED;
        // Runs at the end of onCreate so the slide-in transition replaces the default opening
        // animation.
        animateEnter();
    }

    void onCrashDialogClick(View view) {
        SHAlertDialog.getInstance(activity).dismiss();
    }

    @LayoutRes
    public abstract int getLayoutRes();

    @NonNull
    public abstract T createPresenter();

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        lifeState = LifeState.STARTED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
        lifeState = LifeState.PAUSED;
    }



    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        lifeState = LifeState.RESUMED;
        Analytics.onEvent(getClass().getSimpleName());
        if (!pageOpenTracked) {
            Map<String, String> map = new HashMap<>();
            map.put("page", getClass().getSimpleName());
            // Elapsed milliseconds since construction are cast to int. For example, created at
            // 1,000 ms and resumed at 1,450 ms reports 450. pageOpenTracked stops later resumes
            // from reporting again.
            Analytics.onEventWithValue("page_open_duration", map, (int) (System.currentTimeMillis() - createTime));
            pageOpenTracked = true;
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
        lifeState = LifeState.STOPPED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        lifeState = LifeState.DESTORY;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the overridden transition replaces the default
        // closing animation.
        animateExit();
    }

    @Override
    public void onBackPressed() {
        // The view model handles the back press first; the default back handling runs only when
        // consumeBackPressed returns false.
        boolean consumed = presenter.consumeBackPressed();
        if (!consumed) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    public LifeState getLifeState() {
        return lifeState;
    }


    public void animateExit() {
        if (animationEnabled) {
            overridePendingTransition(AppResources.AnimRes.activity_slide_left_in, AppResources.AnimRes.activity_slide_right_out);
        }
    }

    public void animateEnter() {
        if (animationEnabled) {
            overridePendingTransition(AppResources.AnimRes.activity_slide_right_in, AppResources.AnimRes.activity_slide_left_out);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Any exception, such as ActivityNotFoundException, is logged and dropped, so the
            // caller gets no sign that nothing started.
            super.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Affects only transitions that run after the change, so it has to be set before onCreate or
     * finish to change those.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }
}
