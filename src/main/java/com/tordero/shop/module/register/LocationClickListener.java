/*
 * Wraps a RegisterView as a click listener: the static create method builds it, and each click
 * passes the clicked view on to onLocationClick.
 */
package com.tordero.shop.module.register;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
  private final RegisterView presenter;

  private LocationClickListener(RegisterView presenter) {
    this.presenter = presenter;
  }

  public static View.OnClickListener create(RegisterView presenter) {
    return new LocationClickListener(presenter);
  }

  @Override
  public void onClick(View view) {
    presenter.onLocationClick(view);
  }
}
