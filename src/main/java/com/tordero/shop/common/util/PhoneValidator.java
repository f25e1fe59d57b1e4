/*
 * Checks for a mobile number of 11 digits starting with 1.
 */
package com.tordero.shop.common.util;

import java.util.regex.Pattern;

public final class PhoneValidator {
    public static boolean isMobileNumber(String cellPhone) {
        // The whole string must match, so "13800000000" passes and "+8613800000000" fails.
        return Pattern.matches("1\\d{10}$", cellPhone);
    }
}
