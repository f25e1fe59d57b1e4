/*
 * Holds three public static, non-final int type codes: 1, 2 and 3.
 */
package com.tordero.shop.common.constant;

public class ModeConstants {
    public static int TYPE_FIRST = 1;

    public static int TYPE_SECOND = 2;

    public static int TYPE_THIRD = 3;

}
