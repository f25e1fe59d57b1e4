/*
 * Carries a phone number in a single public field.
 */
package com.tordero.shop.module.account.event;

public class UpdatePhoneEvent {
  public String phone;

  public UpdatePhoneEvent(String phone) {
    this.phone = phone;
  }
}
