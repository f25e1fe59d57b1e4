// Stand-in for the Umeng analytics set-up (short name as the app calls it): records app key and channel, no network; not the real SDK.
package com.umeng.analytics;

import android.content.Context;

public class a {
    /** App key. */
    public static void a(Context context, String appKey) {
        b.log("appKey " + appKey);
    }

    /** Channel. */
    public static void a(String channel) {
        b.log("channel " + channel);
    }
}
