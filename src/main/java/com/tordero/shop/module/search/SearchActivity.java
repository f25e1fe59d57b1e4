/*
 * Search screen: onCreate loads the saved keyword history, then runs the base activity setup and
 * logs a search page event through Analytics. createPresenter supplies a new SearchView bound to
 * this activity, and getLayoutRes names the search_activity layout.
 */
package com.tordero.shop.module.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tordero.analytics.Analytics;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.res.R;

public class SearchActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Reads the saved history before the view model shows it.
    SearchHistory.load();
    super.onCreate(savedInstanceState);
    // Runs on every onCreate, so a recreated activity logs the page event again.
    Analytics.onEvent(SHActivityType.SEARCH.toPageString());
  }

  @NonNull
  @Override
  public BaseViewModel createPresenter() {
    return createSearchView();
  }

  @Override public int getLayoutRes() {
    return R.layout.search_activity;
  }

  @NonNull
  public SearchView createSearchView() {
    return new SearchView(this);
  }

}
