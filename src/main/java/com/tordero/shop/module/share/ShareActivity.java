/*
 * Host activity for the share flow. Its view model is a ShareController built around this
 * activity, and its layout is share_activity. The opening animation is switched off ahead of base
 * creation, and closing uses a fade-out exit transition.
 */
package com.tordero.shop.module.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.resource.R;

public class ShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setAnimationEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @NonNull
    public ShareController newPresenter() {
        return new ShareController(this);
    }

    @NonNull
    @Override
    public int getLayoutRes() {
        return R.layout.share_activity;
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        return newPresenter();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish so the system applies it to this exit. The
        // 0 means no enter animation for the screen that shows next.
        overridePendingTransition(0, R.anim.activity_enter_alpha_out);
    }
}
