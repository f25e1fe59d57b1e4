/*
 * Configures analytics and push at startup and installs handlers for incoming push messages. A
 * notification tap with a custom action or a URL opens the main page with that URL as a "redirect"
 * extra. A custom message named "config" writes its key/value map into ConfigStore, where other
 * code such as HttpDnsSetup reads its settings.
 */
package com.tordero.shop.app.maintenance;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tordero.base.push.PushRegistry;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.config.ConfigStore;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * 推送
 */
public class PushSetup {
    /**
     * 初始化Push
     */
    public static void init(Context context, String channel) {
        com.umeng.analytics.a.a(context, ShopConfigHolder.getConfig().getAnalyticsKey());

        com.umeng.analytics.a.a(channel);
        com.umeng.analytics.b.b(ShopConfigHolder.getConfig().isPushEnabled());
        com.umeng.analytics.b.a(ShopConfigHolder.getConfig().isUpdateEnabled());

        //PUSH服务
        PushRegistry.init(context, channel, ShopConfigHolder.getConfig().isPushEnabled());
        PushRegistry.setNotificationClickHandler(context, new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, com.umeng.message.a.a msg) {
                // Default handling runs first. A redirect is attempted only when msg.u is present,
                // and a missing "url" entry is ignored by openRedirect.
                super.dealWithCustomAction(context, msg);
                if (msg.u != null) {
                    String url = msg.u.get("url");
                    openRedirect(url);
                }
            }

            // super is not called, so opening the page is left entirely to openRedirect, using
            // msg.o.
            @Override
            public void openUrl(Context context, com.umeng.message.a.a msg) {
                String url = msg.o;
                openRedirect(url);
            }
        });
        PushRegistry.setMessageHandler(context, new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(Context context, com.umeng.message.a.a msg) {
                // Messages with any other name are ignored, and a "config" message hands its whole
                // map to ConfigStore.putAll.
                if ("config".equals(msg.n)) {
                    if (msg.u != null) {
                        ConfigStore.putAll(msg.u);
                    }
                }
            }
        });
    }

    private static void openRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = IntentRouter.getPageIntent(SHActivityType.MAIN);
        intent.putExtra("redirect", url);
        // The activity is started through AppContextHolder.context, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start is logged and swallowed, so the push handler never throws.
        try {
            AppContextHolder.context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
