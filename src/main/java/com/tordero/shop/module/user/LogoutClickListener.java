/*
 * Forwards each click on its view to the owning UserView's onLogoutClick; instances are made only
 * through create, one per render.
 */
package com.tordero.shop.module.user;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {

  private final UserView owner;

  private LogoutClickListener(UserView owner) {
    this.owner = owner;
  }

  public static View.OnClickListener create(UserView owner) {
    return new LogoutClickListener(owner);
  }

  @Override public void onClick(View view) {
    owner.onLogoutClick(view);
  }
}
