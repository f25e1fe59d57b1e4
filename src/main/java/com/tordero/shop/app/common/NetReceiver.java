/*
 * Turns connectivity broadcasts into a ToggleState event on the shared EventBus, carrying whether
 * the active network is connected and whether it is Wi-Fi. When there is no active network at all,
 * it posts a fully offline state and clears the HTTPDNS cache held by HttpDnsSetup.
 */
package com.tordero.shop.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordero.core.event.EventBus;
import com.tordero.shop.app.common.bootstrap.HttpDnsSetup;
import com.tordero.shop.common.state.ToggleState;

/**
 * 网络状态改变时的监听
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // Only a null active network clears the HTTPDNS cache, while a network that exists but is
        // not connected posts avail false and leaves the cache alone. HttpDnsSetup.init must run
        // first, because its static manager stays null until then.
        if (activeNetwork != null) {
            boolean avail = activeNetwork.isConnected();
            boolean wifi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            //网络状态变化
            EventBus.getInstance().post(new ToggleState(avail, wifi));
        } else {
            //没有网络连接
            EventBus.getInstance().post(new ToggleState(false, false));

            //没有网络连接时重置HTTPDNS
            HttpDnsSetup.getHttpDnsManager().clearCache();
        }
    }
}
