/*
 * Hosts the shop profile screen: it picks one of two layouts from the update_type extra and logs a
 * page event on creation. All screen logic goes to the UpdateInfoView it creates, which is also
 * what createPresenter returns.
 */
package com.tordero.shop.module.user.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

/**
 * 店铺资料页：update_type 为 1 时使用 user_config 布局，否则使用 user_update 布局
 */

public class UpdateInfoActivity extends BaseActivity {

    @Override
    @NonNull
    public BaseViewModel createPresenter() {
        return createView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(SHActivityType.UPDATE.toPageString());
    }

    @NonNull
    public UpdateInfoView createView() {
        return new UpdateInfoView(this);
    }

    @Override
    public int getLayoutRes() {
        Intent intent = getIntent();
        // A missing intent or extra gives 2, so every value except 1, including none, picks the
        // update layout; UpdateInfoView.initData reads the same extra with the same default.
        int type = intent != null ? intent.getIntExtra("update_type", 2) : 2;
        return 1 == type ? R.layout.user_config_activity : R.layout.user_update_activity;
    }
}
