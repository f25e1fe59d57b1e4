/*
 * Resolves selected hostnames to IP addresses through an HTTPDNS service for the networking
 * library without blocking the caller. getIpByHost answers only from an in-memory host-to-IP
 * cache. On a miss it returns null and queues a HostResolveTask on a five-thread pool, and that
 * task's GET request fills the cache when the reply arrives. init must run before getIpByHost,
 * because it sets both the appId used as the request URL and the host filter. All cache access
 * synchronizes on the map itself, because lookups and background tasks can run on different
 * threads.
 */
package com.tordero.shop.common.httpdns;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.network.base.BaseRequest;
import com.tordero.network.base.GetRequest;
import com.tordero.network.base.ResponseCallback;
import com.tordero.network.base.dns.HttpDnsResolver;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.httpdns.entities.HttpDnsResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsManager implements HttpDnsResolver {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    static HttpDnsManager instance = new HttpDnsManager();

    String appId;

    HostFilter hostFilter;

    /**
     * At most five lookups run at once; further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    // key: host, value: ip
    HashMap<String, String> ipCache = new HashMap<>();

    // 需要经过httpdns的请求的host列表
    List<String> hostWhitelist = new ArrayList<>();

    /**
     * 是否启用HttpDns
     */
    boolean enabled = true;

    /**
     * 是否在HttpDns无结果时，采用系统级DNS
     */
    boolean fallbackEnabled = true;

    /**
     * The filter reads this on every lookup, so turning it off makes every host skip HTTPDNS
     * immediately.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }


    /**
     * Initializes HttpDns.
     * @param httpdnsAppId  used as the url of the HttpDns request.
     * @param ignoreProxy   skip the proxy check.
     */
    public void init(final String httpdnsAppId, final boolean ignoreProxy) {
        this.appId = httpdnsAppId;

        this.hostFilter = new HostFilter() {
            @Override
            public boolean shouldSkipHttpDns(String host) {
                // A host is skipped unless HTTPDNS is enabled and the host contains
                // "mall.example". For such a host it is skipped only when a proxy is set and
                // ignoreProxy is false. Example: enabled, host api.mall.example, no proxy gives
                // false, so HTTPDNS is used.
                return
                        enabled && host.contains("mall.example")
                                ? (ignoreProxy ? false : isProxySet(AppContextHolder.context))
                                : true;
            }
        };
        hostWhitelist.add("mall.example");
    }

    private HttpDnsManager() {

    }

    public static HttpDnsManager getInstance() {
        return instance;
    }


    /**
     * 解析HttpDns：host到ip
     */
    class HostResolveTask implements Callable{
        private String host;

        public HostResolveTask(String host) {
            this.host = host;
        }

        /**
         * Always returns an empty string; the resolved IP arrives later in the cache, not as the
         * return value.
         */
        public String resolve() {
            if (TextUtils.isEmpty(getCachedIp(host))) {
                BaseRequest<HttpDnsResult> request = new
                        GetRequest<HttpDnsResult>() {
                            @Override
                            @NonNull
                            protected String getUrl() {
                                return appId;
                            }

                            @Override
                            protected TypeReference<HttpDnsResult>
                            getTypeReference() {
                                return
                                        new TypeReference<HttpDnsResult>() {
                                        };
                            }
                        };
                request.addStringParam("host",host);

                request.setCallback(new
                                            ResponseCallback<HttpDnsResult>() {
                                                @Override
                                                public void onSuccess(HttpDnsResult result) {
                                                    // Caches only the first IP, keyed by the host the
                                                    // server reports, and only when that host and IP are
                                                    // both non-empty; otherwise it logs the queried
                                                    // host.
                                                    if ((result != null &&
                                                            result.ips != null &&
                                                            result.ips.size() > 0 &&
                                                            !TextUtils.isEmpty(result.ips.get(0)) &&
                                                            !TextUtils.isEmpty(result.host))) {

                                                        synchronized (ipCache) {
                                                            ipCache.put(result.host, result.ips.get(0));
                                                        }

                                                    } else {
                                                        Logger.log(new String[]{"httpdns error:", HostResolveTask.this.host});
                                                    }
                                                }

                                                @Override
                                                public void onError(int error) {
                                                    Logger.log(new String[]{"httpdns error:", HostResolveTask.this.host, String.valueOf(error)});
                                                }
                                            });

                // Checks the cache again just before sending, so nothing is sent if another lookup
                // filled it in the meantime.
                if (TextUtils.isEmpty(getCachedIp(host))) {
                    Analytics.onEvent("httpdns");
                    request.execute();
                }
            }
            return "";
        }

        @Override
        public Object call() throws Exception {
            return resolve();
        }
    }

    @Override
    public String getIpByHost(String host) {

        String ret = null;
        // A skipped host returns null, which leaves resolution to the library's fallback handling.
        if (hostFilter.shouldSkipHttpDns(host)) {
            ret = null;
        } else {
            ret = getCachedIp(host);
            // Each miss queues a new task, so repeated misses for one host before the reply
            // arrives can queue several; each one checks the cache again.
            if (TextUtils.isEmpty(ret)) {
                //request httpdns server in background thread.
                executor.submit(new HostResolveTask(host));
            }
        }
        return ret;
    }

    /**
     * After clearing, the next getIpByHost for each host returns null and queues a fresh request.
     */
    public void clearCache() {
        synchronized (ipCache) {
            ipCache.clear();
        }
    }

    private String getCachedIp(String host) {
        synchronized (ipCache) {
            return ipCache.get(host);
        }
    }


    /**
     * If set to true, when returning ip=null, the library will fallback to the system dns resolution
     */
    @Override
    public boolean isFallbackToSystemDns() {
        return fallbackEnabled;
    }


    /**
     * Test if the user has configured a proxy
     *
     * @param ctx the app context used to query the proxy status
     * @return true if a proxy is set
     */
    public static boolean isProxySet(Context ctx) {
        boolean ret = false;
        String host;
        int port;
        // From API 14 on, the proxy comes from the http.proxyHost and http.proxyPort system
        // properties; older versions query android.net.Proxy.
        if (Build.VERSION.SDK_INT >= 14) {
            host = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port property becomes -1, which counts as no proxy.
            port = Integer.parseInt(portStr != null ? portStr : "-1");
        } else {
            host = Proxy.getHost(ctx);
            port = Proxy.getPort(ctx);
        }

        if (!TextUtils.isEmpty(host) && port != -1) {
            ret = true;
            Logger.log(new String[]{"proxyHost: ", host, ", proxyPort:", String.valueOf(port)});
        }
        return ret;
    }
}
