/*
 * Forwards each click on its view to the owning UserView's onCartClick; instances are made only
 * through create.
 */
package com.tordero.shop.module.user;

import android.view.View;

final class CartClickListener implements View.OnClickListener {

  private final UserView owner;

  private CartClickListener(UserView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(UserView owner) {
    return new CartClickListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onCartClick(view);
  }
}
