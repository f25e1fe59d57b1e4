/*
 * Carries a single success flag, fixed by the constructor, as event data.
 */
package com.tordero.shop.wxapi.event;

public class WxPayEvent {

  public boolean success;

  public WxPayEvent(boolean success) {
    this.success = success;
  }

}
