// Stand-in for Umeng's PushAgent: keeps the registered handlers and logs aliases, no network;
// the test hooks below play the push service and hand a message to the handlers. Not the real SDK.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.a.a;

public class PushAgent {
    static PushAgent instance;

    Context context;
    boolean enabled;
    UmengMessageHandler messageHandler;
    UmengNotificationClickHandler clickHandler;

    PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setMessageChannel(String channel) {
        Log.d("umeng", "channel " + channel);
    }

    public void enable() {
        // Only sets the flag that the test hooks check; nothing registers with a push service.
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public String getRegistrationId() {
        // A fixed token, not one issued by the push service.
        return "standin-device-token";
    }

    public boolean addAlias(String alias, String type) throws Exception {
        // Always true, with nothing sent to a push server.
        Log.d("umeng", "alias " + type + " " + alias);
        return true;
    }

    /** Test hook: the push service hands a custom message to the message handler (only when enabled). */
    public static boolean deliverMessage(a msg) {
        if (instance == null || !instance.enabled || instance.messageHandler == null) {
            return false;
        }
        instance.messageHandler.dealWithCustomMessage(instance.context, msg);
        return true;
    }

    /** Test hook: a notification is clicked; with a url it goes to openUrl, otherwise to dealWithCustomAction. */
    public static boolean clickNotification(a msg) {
        if (instance == null || !instance.enabled || instance.clickHandler == null) {
            return false;
        }
        if (!TextUtils.isEmpty(msg.o)) {
            instance.clickHandler.openUrl(instance.context, msg);
        } else {
            instance.clickHandler.dealWithCustomAction(instance.context, msg);
        }
        return true;
    }
}
