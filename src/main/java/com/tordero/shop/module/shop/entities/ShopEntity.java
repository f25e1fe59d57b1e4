package com.tordero.shop.module.shop.entities;

/**
 * 店铺实体
 */

public class ShopEntity {
}
