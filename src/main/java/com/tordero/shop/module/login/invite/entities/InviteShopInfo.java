/*
 * Holds the shop and phone number data for an invite, with the shop's nested header image, id and
 * name.
 */
package com.tordero.shop.module.login.invite.entities;

public class InviteShopInfo {
    public ShopBean shop;
    public String tel;

    public static class ShopBean {
        public String headImage;
        public int id;
        public String name;
    }
}
