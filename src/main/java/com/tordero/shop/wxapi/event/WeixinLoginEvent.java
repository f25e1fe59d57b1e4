/*
 * Holds a code string and a success flag, both public fields assigned in the constructor.
 */
package com.tordero.shop.wxapi.event;

/**
 * 微信登录事件传递实体
 */
public class WeixinLoginEvent {

  public String code;
  public boolean success;

  public WeixinLoginEvent(String code, boolean success) {
    this.code = code;
    this.success = success;
  }

}
