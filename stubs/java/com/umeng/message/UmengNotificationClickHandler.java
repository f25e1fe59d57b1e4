// Stand-in for Umeng's notification click handler: gets the clicks PushAgent hands on; not the real SDK.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, a msg) {
        Log.d("umeng", "custom action " + msg.u);
    }

    public void openUrl(Context context, a msg) {
        // Only logs, where the real handler opens the url.
        Log.d("umeng", "open url " + msg.o);
    }
}
