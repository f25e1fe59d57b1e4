// Stand-in for Umeng's PushAgent: keeps channel, aliases and the registered handlers, no network;
// the test hooks below play the push service and hand a message to the handlers. Not the real SDK.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.a.a;

import java.util.ArrayList;
import java.util.List;

public class PushAgent {
    static PushAgent instance;

    Context context;
    String channel;
    boolean enabled;
    UmengMessageHandler messageHandler;
    UmengNotificationClickHandler clickHandler;
    final List<String> aliases = new ArrayList<>();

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
        this.channel = channel;
    }

    public void enable() {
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
        return "standin-device-token";
    }

    public boolean addAlias(String alias, String type) throws Exception {
        Log.d("umeng", "alias " + type + " " + alias);
        aliases.add(type + ":" + alias);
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

    /** Test hook: aliases added so far, as "type:alias". */
    public static List<String> aliases() {
        return instance == null ? new ArrayList<String>() : new ArrayList<>(instance.aliases);
    }

    /** Test hook: channel and enabled state given by the app. */
    public static String channel() {
        return instance == null ? null : instance.channel;
    }

    public static boolean isEnabled() {
        return instance != null && instance.enabled;
    }
}
