/*
 * Pairs a code string with a success flag, both set by the constructor.
 */
package com.tordero.shop.wxapi.event;

public class WeixinEvent {

  public String code;
  public boolean success;

  public WeixinEvent(String code, boolean success) {
    this.code = code;
    this.success = success;
  }

}
