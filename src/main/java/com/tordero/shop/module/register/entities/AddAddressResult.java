/*
 * Result that AddAddressRequest parses its response data into: an address id and a confirmOrder
 * string.
 */
package com.tordero.shop.module.register.entities;

public class AddAddressResult {
  /***
   * addAddress接口
   */
  public int addressId;
  public String confirmOrder;
}
