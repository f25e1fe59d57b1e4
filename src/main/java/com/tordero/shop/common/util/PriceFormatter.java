/*
 * Formats prices with two decimals, from a double by rounding or from a string by padding.
 */
package com.tordero.shop.common.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class PriceFormatter {
    /**
     * Two decimals, rounded: 12 gives "12.00" and 3.456 gives "3.46".
     */
    private static final DecimalFormat priceFormat = new DecimalFormat("0.00");

    public static String format(double price) {
        return priceFormat.format(price);
    }

    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            price = "";
        } else {
            int indexOf = price.indexOf(".");
            // Pads according to where the dot is: "12.5" gives "12.50" and "12" gives "12.00".
            // Strings with three or more decimals, such as "12.345", stay unchanged, and null or
            // empty gives "".
            if (indexOf == price.length() - 3) {
                // .11
            } else if (indexOf == price.length() - 2) {
                // .1
                price += "0";
            } else if (indexOf == -1) {
                // 12
                price += ".00";
            }

        }
        return price;
    }
}
