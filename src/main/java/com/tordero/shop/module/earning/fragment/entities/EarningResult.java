/*
 * Public-field data bean that CommissionHomeRequest names as its response data class, holding
 * commission totals, recruit and order splits, a shop count and a withdraw flag.
 */
package com.tordero.shop.module.earning.fragment.entities;

public class EarningResult{

    public ShopCommissionDetailBean shopCommissionDetail;
    public int countChildrenShops;
    public boolean hasWithdraw;

    public static class ShopCommissionDetailBean{

        public double currentCommission;
        public double freezeCommission;
        public double totalCommission;
        public double currentWithdraw;

        public double recruitDirect;
        public double recruitIndirect;
        public double recruitCommission;
        public double orderDirect;
        public double orderIndirect;
        public double orderCommission;
    }

}
