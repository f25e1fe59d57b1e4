/*
 * Static reporting entry points for events, errors and sign-in. With debugLog set, each call only
 * writes a line through Logger. Otherwise it passes its arguments to com.umeng.analytics.b, along
 * with the Context stored by init, so init has to run before any non-debug report.
 */
package com.tordero.analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class Analytics {
    static Context context;
    static boolean debugLog = false;
    static boolean reportEnabled = false;
    static Map<String, Long> durations = new HashMap<>();

    public static void init(Context context, boolean debugLog, boolean reportEnabled) {
        Analytics.context = context;
        Analytics.debugLog = debugLog;
        Analytics.reportEnabled = reportEnabled;
    }

    public static void onEvent(String eventId) {
        try {
            if (debugLog) {
                Logger.debug(new Object[]{"analytics event:", eventId});
            } else {
                com.umeng.analytics.b.b(context, eventId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEventWithValue(String eventId, Map<String, String> params, int value) {
        try {
            if (debugLog) {
                Logger.debug("analytics event:", eventId, params.toString(), value);
            } else {
                com.umeng.analytics.b.a(context, eventId, params, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onError(String eventId) {
        if (debugLog) {
            // With two String arguments this resolves to Logger.debug(String...), which logs at
            // error level.
            Logger.debug("analytics error:", eventId);
        } else {
            com.umeng.analytics.b.a(context, eventId);
        }
    }

    public static void onProfileSignIn(String uid, String name) {
        if (debugLog) {
            Logger.debug(new Object[]{"analytics login provider:", uid, ", ID", name});
        } else {
            // A null or empty uid sends only the name, through the one-argument call.
            if (TextUtils.isEmpty(uid)) {
                com.umeng.analytics.b.c(name);
            } else {
                com.umeng.analytics.b.a(uid, name);
            }
        }
    }

    public static void onLogout() {
        if (debugLog) {
            Logger.debug("analytics logout");
        } else {
            com.umeng.analytics.b.a();
        }
    }
}
