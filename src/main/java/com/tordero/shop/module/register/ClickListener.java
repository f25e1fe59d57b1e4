/*
 * Click listener built through create that hands each click, with the stored RegisterView and the
 * clicked view, to the static RegisterView.handleViewClick.
 */
package com.tordero.shop.module.register;

import android.view.View;

final class ClickListener implements View.OnClickListener {
  private final RegisterView presenter;

  private ClickListener(RegisterView presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(RegisterView presenter) {
    return new ClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    RegisterView.handleViewClick(presenter, view);
  }
}
