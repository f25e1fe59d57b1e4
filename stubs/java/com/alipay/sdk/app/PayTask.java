// Stand-in for Alipay's PayTask; not the real SDK. Answers unpaid ("user cancelled", 6001, or
// another unpaid status a test sets) in Alipay's result format; only a test's own setPaid(true)
// makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayTask {
    static volatile boolean paid;
    static volatile String unpaidStatus = "6001";
    static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    /**
     * The activity is ignored and pay returns at once with no payment screen, unlike Alipay's
     * PayTask; the static hooks are not part of the SDK.
     */
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        orders.add(orderInfo);
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={" + unpaidStatus + "};memo={};result={}";
    }

    /** Test hook: answer paid (9000) or unpaid (6001). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test hook: the unpaid status to answer: 6001 cancelled, 4000 failed, 6002 network error. */
    public static void setUnpaidStatus(String status) {
        unpaidStatus = status;
    }

    /** Test hook: the order strings handed to pay. */
    public static List<String> orders() {
        synchronized (orders) {
            return new ArrayList<>(orders);
        }
    }

    /** Test hook: unpaid, no orders. */
    public static void reset() {
        paid = false;
        unpaidStatus = "6001";
        orders.clear();
    }
}
