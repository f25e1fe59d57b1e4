/*
 * Configures the Umeng push agent and its two handlers. Every method reaches the agent through
 * PushAgent.getInstance with the given context, so init and the handler setters all act on the
 * same agent and can be called in any order.
 */
package com.tordero.base.push;

import android.content.Context;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送注册, over the Umeng PushAgent.
 */
public class PushRegistry {

    public static void init(Context context, String channel, boolean enabled) {
        PushAgent agent = PushAgent.getInstance(context);
        agent.setMessageChannel(channel);
        // The channel is set first, whichever way enabled goes, so it is in place whether push is
        // switched on or off.
        if (enabled) {
            agent.enable();
        } else {
            agent.disable();
        }
    }

    public static void setNotificationClickHandler(Context context, UmengNotificationClickHandler handler) {
        PushAgent.getInstance(context).setNotificationClickHandler(handler);
    }

    public static void setMessageHandler(Context context, UmengMessageHandler handler) {
        PushAgent.getInstance(context).setMessageHandler(handler);
    }
}
