/*
 * Forwards a click to UserView.onSettingClick together with the SettingItem captured at creation,
 * so every rendered settings row reports its own item rather than a shared one.
 */
package com.tordero.shop.module.user;

import android.view.View;

import com.tordero.shop.module.user.entities.SettingItem;

final class SettingClickListener implements View.OnClickListener {

  private final UserView owner;
  /**
   * Fixed for the listener's lifetime; renderSettings creates one listener per row.
   */
  private final SettingItem settingItem;

  private SettingClickListener(UserView owner, SettingItem settingItem) {
    this.owner = owner;
    this.settingItem = settingItem;
  }

  public static View.OnClickListener create(UserView owner, SettingItem settingItem) {
    return new SettingClickListener(owner, settingItem);
  }

  @Override public void onClick(View view) {
    owner.onSettingClick(settingItem, view);
  }
}
