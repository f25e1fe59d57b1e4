/*
 * Process-wide holder of a Volley RequestQueue built on an OkHttp stack, with a cookie jar backed
 * by CookieStore and an ImageLoader that keeps a small in-memory bitmap cache. getInstance creates
 * the singleton lazily. Its field initializers build the queue and the cookie store from
 * appContext, so setAppContext (through NetworkManager.init) must be called first. BaseRequest
 * reads the timeout and retry count from here, queues through addRequest and cancels through
 * cancelByTag; both identify requests by URL.
 */
package com.tordero.network.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.tordero.network.base.cookie.CookieStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Cache;

public class HttpClient {
    private static HttpClient instance;
    /**
     * Static so it can be set before the singleton exists; BaseRequest also reads it for its
     * connectivity check.
     */
    private static Context appContext;
    private static Cache diskCache;

    private int timeoutMs = 30 * 1000;
    private int maxRetries = 3;//default: 3x

    private boolean useCookies = true;

    // declared before requestQueue, which is built while the instance is constructed
    CookieJar cookieJar = new CookieJar() {
        // Saves each cookie under the response URL. A null or empty list stores nothing.
        // cookieStore is assigned after the queue is built, but OkHttp calls the jar only during a
        // request, by which time construction has finished.
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null && cookies.size() > 0) {
                for (Cookie cookie : cookies) {
                    cookieStore.save(url, cookie);
                }
            }
        }

        // Filters every stored cookie through Cookie.matches, which checks domain, path and the
        // secure flag. It returns an empty list, never null, when nothing matches.
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            List<Cookie> all = cookieStore.getAll();
            if (all != null) {
                for (Cookie cookie : all) {
                    if (cookie != null && cookie.matches(url)) {
                        matching.add(cookie);
                    }
                }
            }
            return matching;
        }
    };

    /**
     * requestQueue is still null at this point, so createRequestQueue builds the queue during
     * construction.
     */
    private RequestQueue requestQueue = createRequestQueue();
    private ImageLoader imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
        // LruCache counts entries by default, so it keeps at most 20 bitmaps and evicts the least
        // recently used one.
        private final LruCache<String, Bitmap> cache = new LruCache<>(20);

        @Override
        public Bitmap getBitmap(String url) {
            return cache.get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            cache.put(url, bitmap);
        }
    });
    private CookieStore cookieStore = new CookieStore(appContext);

    private HttpClient() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static void setAppContext(Context appContext) {
        HttpClient.appContext = appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Builds the queue once; later calls return the same queue, which is how
     * NetworkManager.clearCache reaches its cache. The cookie jar is attached while useCookies is
     * true.
     */
    public RequestQueue createRequestQueue() {
        if (requestQueue == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (diskCache != null) {
                builder.cache(diskCache).cookieJar(cookieJar).build();

            }
            if (useCookies) {
                builder.cookieJar(cookieJar);
            }
            OkHttpStack okHttpStack = new OkHttpStack(builder.build());
            requestQueue = Volley.newRequestQueue(appContext, okHttpStack);
            //待验证
            requestQueue.start();
        }
        return requestQueue;
    }

    public <T> void addRequest(Request<T> request) {
        // Every queued request is tagged with request.getUrl(), replacing any tag set earlier through
        // setTag.
        request.setTag(request.getUrl());
        createRequestQueue().add(request);

    }

    /**
     * Cancels every queued request whose tag equals this request's tag, which is its URL once
     * addRequest has run. Two requests to the same URL therefore cancel each other.
     */
    public void cancelByTag(Request request) {
        createRequestQueue().cancelAll(request.getTag());
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * *************** Cookies **********************
     */
    public void clearCookies() {
        cookieStore.clear();
    }

    /**
     * Returns the stored cookies for all hosts, unfiltered, unlike loadForRequest.
     */
    public List<Cookie> getCookies() {
        return cookieStore.getAll();
    }

}
