/*
 * Data that PayConfirmRequest parses its response into: the shop and probation prices, the
 * isProbation flag, and a nested default address record holding contact, identity and
 * province/city/area fields.
 */
package com.tordero.shop.module.register.entities;

public class RegisterResult {

  public double probationShopPrice;
  public double shopPrice;
  public DefaultAddressBean defaultAddress;
  public boolean isProbation;

  public static class DefaultAddressBean {

    public String identityCardId;
    public String mobilePhone;
    public String city;
    public String area;
    public String prov;
    public String address;
    public String fullName;
    public int id;
    public boolean isDefault;
  }
}
