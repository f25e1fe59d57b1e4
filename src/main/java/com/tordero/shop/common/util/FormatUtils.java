/*
 * Collection and number formatting helpers: one adapts a List to an ArrayList, the other renders a
 * float with exactly one decimal place.
 */
package com.tordero.shop.common.util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FormatUtils {

    public static <T> ArrayList<T> toArrayList(List<T> list) {
        if (list == null) {
            return null;
        }

        // An ArrayList is returned as the same instance, so changes through the result affect the
        // caller's list. Other list types are copied.
        if (list instanceof ArrayList) {
            return (ArrayList<T>) list;
        } else {
            return new ArrayList<>(list);
        }
    }

    /**
     * The pattern "0.0" always prints one digit after the point: 3.14f gives "3.1" and 2f gives
     * "2.0".
     */
    private static final DecimalFormat decimalFormat = new DecimalFormat("0.0");


    /**
     * 格式化成一位小数
     */
    public static String formatOneDecimal(float f) {
        return decimalFormat.format(f);
    }


}
