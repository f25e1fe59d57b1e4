/*
 * Plain holder of the delivery address ID and the probation flag used for payment.
 */
package com.tordero.shop.module.trade.entities;

public class PayData {
    /**
     * 收货地址ID
     */
    public String addressId;
    /**
     * 是否试用品请求参数
     */
    public boolean isProbation;
}
