/*
 * Pairs a SKU id, held as a string, with a URL.
 */
package com.tordero.shop.module.detail.entities;

public class DetailH5Info {
    public String skuId;
    public String url;
}
