/*
 * Wraps a RegisterView as a click listener: the static create method builds it, and each click
 * passes the clicked view on to onWechatClick.
 */
package com.tordero.shop.module.register;

import android.view.View;

final class WechatClickListener implements View.OnClickListener {
  private final RegisterView presenter;

  private WechatClickListener(RegisterView presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(RegisterView presenter) {
    return new WechatClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.onWechatClick(view);
  }
}
