/*
 * Sets up the networking layer: init stores the app context on HttpClient and turns Logger output
 * on or off, and it must run before any request because HttpClient builds its queue from that
 * context. The resolver passed to setHttpDns is used by BaseRequest to add a host's resolved IP to
 * its error logs.
 */
package com.tordero.network;

import android.content.Context;

import com.tordero.base.util.Logger;
import com.tordero.network.base.HttpClient;
import com.tordero.network.base.dns.HttpDnsResolver;

public class NetworkManager {

    public static HttpDnsResolver httpDns;

    public static void init(Context context, boolean showLog) {
        HttpClient.setAppContext(context);
        Logger.enabled = showLog;
    }

    public static void setHttpDns(HttpDnsResolver dns) {
        httpDns = dns;
    }

    /**
     * Any failure while reaching or clearing the queue's cache is printed and swallowed.
     */
    public static void clearCache() {
        try {
            HttpClient.getInstance().createRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
