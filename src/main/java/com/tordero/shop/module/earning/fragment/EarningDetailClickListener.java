/*
 * Sends each click it receives to onRecruitClick on the EarningContentView given to create,
 * passing the clicked view along unchanged.
 */
package com.tordero.shop.module.earning.fragment;

import android.view.View;

final class EarningDetailClickListener implements View.OnClickListener {
  private final EarningContentView target;

  private EarningDetailClickListener(EarningContentView target) {
    this.target = target;
  }

  @Override
  public void onClick(View view) {
    target.onRecruitClick(view);
  }

  public static View.OnClickListener create(EarningContentView target) {
    return new EarningDetailClickListener(target);
  }
}
