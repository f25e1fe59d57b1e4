// Stand-in for Umeng's message handler: gets the custom messages PushAgent hands on; not the real SDK.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.a.a;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, a msg) {
        Log.d("umeng", "custom message " + msg.n);
    }
}
