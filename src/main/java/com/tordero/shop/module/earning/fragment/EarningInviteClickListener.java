/*
 * Sends each click it receives to onShopClick on the EarningContentView given to create, passing
 * the clicked view along unchanged.
 */
package com.tordero.shop.module.earning.fragment;

import android.view.View;

final class EarningInviteClickListener implements View.OnClickListener {
  private final EarningContentView target;

  private EarningInviteClickListener(EarningContentView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onShopClick(view);
  }

  public static View.OnClickListener create(EarningContentView target) {
    return new EarningInviteClickListener(target);
  }
}
