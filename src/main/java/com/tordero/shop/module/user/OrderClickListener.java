/*
 * Forwards each click on its view to the owning UserView's onOrderClick; instances are made only
 * through create.
 */
package com.tordero.shop.module.user;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {

  private final UserView owner;

  private OrderClickListener(UserView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(UserView owner) {
    return new OrderClickListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onOrderClick(view);
  }
}
