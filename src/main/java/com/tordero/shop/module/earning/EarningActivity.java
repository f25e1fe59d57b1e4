/*
 * Activity for the earnings screen. It logs the "tab_earning" event on creation and hands the
 * screen's construction to EarningPagerFactory.
 */
package com.tordero.shop.module.earning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.base.fragment.BaseFragmentActivity;

public class EarningActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 收益 - tab_earning
        Analytics.onEvent("tab_earning");
    }

    @NonNull
    @Override
    public BaseViewModel createPresenter() {
        // The delegate returned here serves as this activity's presenter and supplies its
        // fragment.
        return new EarningPagerFactory(this);
    }
}
