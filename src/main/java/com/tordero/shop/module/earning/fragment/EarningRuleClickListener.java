/*
 * Sends each click it receives to onFamilyClick on the EarningContentView given to create, passing
 * the clicked view along unchanged.
 */
package com.tordero.shop.module.earning.fragment;

import android.view.View;

final class EarningRuleClickListener implements View.OnClickListener {
  private final EarningContentView target;

  private EarningRuleClickListener(EarningContentView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onFamilyClick(view);
  }

  public static View.OnClickListener create(EarningContentView target) {
    return new EarningRuleClickListener(target);
  }
}
