/*
 * Persists OkHttp cookies as SharedPreferences strings keyed by name, domain and path. Each entry
 * holds the URL the cookie came from and the cookie's header form, so Cookie.parse can rebuild it.
 * save writes or deletes one entry, and getAll rebuilds every stored cookie while deleting entries
 * that are expired or unreadable. All methods synchronize on the store.
 */
package com.tordero.network.base.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies of every host, kept in SharedPreferences so they last across restarts. A cookie
 * replaces the one with the same name, domain and path; expired cookies are dropped.
 */
public class CookieStore {

    private final SharedPreferences prefs;

    public CookieStore(Context context) {
        prefs = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    public synchronized void save(HttpUrl url, Cookie cookie) {
        String key = cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            prefs.edit().remove(key).apply();
        } else {
            // The URL is written first because Cookie.parse needs it to resolve the cookie's
            // domain and path; the newline splits the two again.
            prefs.edit().putString(key, url + "\n" + cookie).apply();
        }
    }

    public synchronized List<Cookie> getAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] parts = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl url = HttpUrl.parse(parts[0]);
            Cookie cookie = url == null || parts.length < 2 ? null : Cookie.parse(url, parts[1]);
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                prefs.edit().remove(entry.getKey()).apply();
            } else {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public synchronized void clear() {
        prefs.edit().clear().apply();
    }
}
