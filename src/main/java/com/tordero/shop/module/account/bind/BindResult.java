package com.tordero.shop.module.account.bind;

/**
 * Plain holder for a bind outcome: a success flag and the WeChat code (or the server message).
 */
public class BindResult {
  public boolean success;
  public String msg;
}
