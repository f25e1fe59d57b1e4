/*
 * Empty model class in this module, with no fields or behaviour.
 */
package com.tordero.shop.module.buyer.main.entities;

public class BuyerMainEntity {
}
