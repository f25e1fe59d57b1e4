/*
 * Sends each click it receives to onOrderClick on the EarningContentView given to create, passing
 * the clicked view along unchanged.
 */
package com.tordero.shop.module.earning.fragment;

import android.view.View;

final class EarningWithdrawClickListener implements View.OnClickListener {
  private final EarningContentView target;

  private EarningWithdrawClickListener(EarningContentView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onOrderClick(view);
  }

  public static View.OnClickListener create(EarningContentView target) {
    return new EarningWithdrawClickListener(target);
  }
}
