/*
 * Runs the app's startup on an Application. It stores the context and a ShopConfigHolder.Config
 * built from the app name, version name and DEV, and sets the global flags. It then starts
 * analytics, toasts, logging, HttpDns, images, config, URL routing and push in that order,
 * registers a connectivity receiver and wraps the default uncaught-exception handler. Calling it
 * again registers another receiver and adds another handler layer.
 */
package com.tordero.shop.init;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.charityshop.R;
import com.tordero.core.cache.DiskCache;
import com.tordero.shop.app.common.DeviceInfo;
import com.tordero.shop.app.common.NetReceiver;
import com.tordero.shop.app.common.bootstrap.HttpDnsSetup;
import com.tordero.shop.app.common.bootstrap.ImageSetup;
import com.tordero.shop.app.common.bootstrap.LogWriter;
import com.tordero.shop.app.maintenance.ChannelUtil;
import com.tordero.shop.app.maintenance.PushSetup;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.GlobalFlags;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.module.web.UrlRouter;

public class AppInitializer {

    /**
     * DEV feeds the config, GlobalFlags.enabled, Analytics, LogWriter and HttpDnsSetup. With
     * false, the crash handler skips the restart unless GlobalFlags.enabled is set true elsewhere,
     * since it reads the flag at crash time.
     */
    static final boolean DEV = false;

    /**
     * 初始化
     */
    public static void init(Application context) {
        AppContextHolder.context = context;
        ShopConfigHolder.setConfig(new ShopConfigHolder.Config(context.getString(R.string.app_name),
                getVersionName(context), R.drawable.ic_launcher, "wx_shop_app", "analytics_shop_app",
                DEV, true, true, true));
        GlobalFlags.enabled = DEV;
        AppContextHolder.initialized = true;

        Analytics.init(context, DEV, !DEV);
        ToastUtil.initHandler();
        LogWriter.init(context, DEV);
        // 网络与HttpDns，须在所有请求之前
        HttpDnsSetup.init(context, DEV);
        ImageSetup.init(context);
        ConfigStore.initFirstInstall();
        UrlRouter.init();
        PushSetup.init(context, ChannelUtil.getChannel(context));
        context.registerReceiver(new NetReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // 崩溃：记下crashed，下次进首页时强制检查更新；开发版重启应用并弹出错误
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous handler is captured before it is replaced, so the chained call at the end
        // still reaches it; a null one is skipped.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                // The flag is written first so it is stored even if logging or the restart throws.
                DiskCache.putBoolean("APP", "crashed", true);
                Logger.error(ex);
                if (GlobalFlags.enabled) {
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.SPLASH);
                    intent.putExtra("base_crash", DeviceInfo.getErrorReport(context, ex));
                    // NEW_TASK is required to start an activity from an Application context, and
                    // CLEAR_TASK removes the crashed task's activities so SPLASH starts alone.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    private static String getVersionName(Application context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
