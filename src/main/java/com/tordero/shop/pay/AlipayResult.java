/*
 * Pulls only the resultStatus value out of a raw payment answer and exposes it; memo and result
 * are ignored.
 */
package com.tordero.shop.pay;

import android.text.TextUtils;

/**
 * The answer of PayTask.pay, in the form resultStatus={..};memo={..};result={..}.
 * 9000 paid, 4000 failed, 6001 cancelled by the user, 6002 network error.
 */
public class AlipayResult {

    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Splits on every semicolon, so a value containing ';' is cut apart. For
        // "resultStatus={9000};memo={}" the first part yields "9000". With empty input or no
        // matching part the status stays null.
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
