/*
 * Plain data holder for a place: address, name, latitude and longitude.
 */
package com.tordero.shop.common.goods;

public class PlaceInfo {
    public String address;

    public String name;

    public double latitude;

    public double longitude;
}
