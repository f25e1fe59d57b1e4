/*
 * One entry of the list ShopGiftRequest parses: two description strings and a url.
 */
package com.tordero.shop.module.register.entities;

/**
 * 开店礼包配置
 */
public class ShopGiftResult {

  public String describe1;
  public String describe2;
  public String url;
}
