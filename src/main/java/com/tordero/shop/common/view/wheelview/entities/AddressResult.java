/*
 * Mutable holder with public fields and no logic; each name stays null until assigned.
 */
package com.tordero.shop.common.view.wheelview.entities;

/**
 * The picked province, city and district names.
 */
public class AddressResult {
    public String province;
    public String city;
    public String district;
}
