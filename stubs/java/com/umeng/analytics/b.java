// Stand-in for the Umeng analytics SDK (short name as the app calls it): logs each call, no network; not the real SDK.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class b {
    static void log(String call) {
        Log.d("umeng", call);
    }

    public static void b(boolean enabled) {
        log("b.b " + enabled);
    }

    public static void a(boolean enabled) {
        log("b.a " + enabled);
    }

    /** Event. */
    public static void b(Context context, String eventId) {
        log("event " + eventId);
    }

    /** Event with attributes and a value. */
    public static void a(Context context, String eventId, Map<String, String> params, int value) {
        log("event " + eventId + " " + params + " " + value);
    }

    /** Error. */
    public static void a(Context context, String eventId) {
        log("error " + eventId);
    }

    /** Sign-in without provider. */
    public static void c(String name) {
        log("signIn " + name);
    }

    /** Sign-in with provider. */
    public static void a(String uid, String name) {
        log("signIn " + uid + " " + name);
    }

    /** Sign-off. */
    public static void a() {
        log("signOff");
    }
}
