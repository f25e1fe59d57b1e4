/*
 * Forwards each click on its view to the owning UserView's onShopInfoClick; instances are made
 * only through create.
 */
package com.tordero.shop.module.user;

import android.view.View;

final class ShopInfoClickListener implements View.OnClickListener {

  private final UserView owner;

  private ShopInfoClickListener(UserView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(UserView owner) {
    return new ShopInfoClickListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onShopInfoClick(view);
  }
}
