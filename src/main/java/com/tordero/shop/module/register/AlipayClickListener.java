/*
 * Wraps a RegisterView as a click listener: the static create method builds it, and each click
 * passes the clicked view on to onAlipayClick.
 */
package com.tordero.shop.module.register;

import android.view.View;

final class AlipayClickListener implements View.OnClickListener {
  private final RegisterView presenter;

  private AlipayClickListener(RegisterView presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(RegisterView presenter) {
    return new AlipayClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.onAlipayClick(view);
  }
}
