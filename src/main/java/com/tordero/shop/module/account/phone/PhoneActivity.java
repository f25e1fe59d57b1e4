package com.tordero.shop.module.account.phone;

import android.support.annotation.NonNull;

import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.resources3.R2;

public class PhoneActivity extends BaseActivity {

  @NonNull
  @Override
  public BaseViewModel createPresenter() {
    // The view model is returned as the presenter. It creates its own PhonePresenter through
    // createPresenter.
    return createView();
  }

  @NonNull
  public PhoneView createView() {
    return new PhoneView(this);
  }

  @Override
  public int getLayoutRes() {
    return R2.Layout.user_update_phone_activity;
  }
}
