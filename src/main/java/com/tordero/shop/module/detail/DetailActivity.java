/*
 * Hosts the product detail screen: the activity supplies the detail layout, hands the view logic
 * to a DetailDelegate made by createDelegate, and logs a detail page analytics event after the
 * base onCreate has run.
 */
package com.tordero.shop.module.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.AppResources;

public class DetailActivity extends BaseActivity {

  @Override
  @NonNull
  public BaseViewModel createPresenter() {
    return createDelegate();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Analytics.onEvent(SHActivityType.DETAIL.toPageString());
  }

  @NonNull
  public DetailDelegate createDelegate() {
    return new DetailDelegate(this);
  }

  @Override
  public int getLayoutRes() {
    return AppResources.LayoutIds.detail_activity;
  }
}
