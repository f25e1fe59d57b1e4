/*
 * Runs real requests against the local test server from ServerTest and checks what reaches the
 * callbacks: remote config and its listeners, data of the wrong shape, session cookies, error
 * codes and HTTP DNS lookups. Each request goes through run(), which attaches a recording callback
 * and waits until data or an error has arrived. Tests that change server replies or HttpClient
 * fields put them back afterwards, so later tests see the defaults.
 */
package com.tordero.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tordero.network.base.HttpClient;
import com.tordero.network.base.ResponseCallback;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.config.ConfigListener;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.config.request.CmsConfigRequest;
import com.tordero.shop.common.httpdns.HttpDnsManager;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.request.ShopRequest;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.testing.ServerTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RequestTest extends ServerTest {

    /**
     * Records what reaches a request's callback.
     */
    static class Result<T> implements ResponseCallback<T> {
        /**
         * Both start null and done() turns true once either is set, so a success carrying null
         * data would never count as done.
         */
        T data;
        Integer error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
        }

        @Override
        public void onError(int state) {
            error = state;
        }

        boolean done() {
            return data != null || error != null;
        }
    }

    /** A request to any path of the API, with JSONObject data. */
    static ShopRequest<JSONObject> apiRequest(final String path) {
        // Anonymous request whose data class is JSONObject; getDataType gives null, leaving
        // getDataClass as the only type supplied.
        return new ShopRequest<JSONObject>() {
            @Override
            protected Class<JSONObject> getDataClass() {
                return JSONObject.class;
            }

            @Override
            protected TypeReference<JSONObject> getDataType() {
                return null;
            }

            @NonNull
            @Override
            protected String getUrl() {
                // The path is appended with no separator added, so callers write it without a
                // leading slash.
                return UrlConfig.getApiBaseUrl() + path;
            }
        };
    }

    /**
     * Replaces the request's callback with the recorder and blocks in waitFor until it has data or
     * an error.
     */
    static <T> Result<T> run(com.tordero.network.base.BaseRequest<T> request) {
        final Result<T> result = new Result<>();
        request.setCallback(result);
        request.execute();
        waitFor(result::done);
        return result;
    }

    @Test
    public void legacyRequestAndConfigStore() {
        // The server holds the value as a string; the listener reads it back from ConfigStore when
        // the update lands.
        server.setConfig("showComments", "false");
        final List<String> heard = new ArrayList<>();
        ConfigStore.addListener(new ConfigListener() {
            @Override
            public void onConfigUpdated() {
                heard.add(ConfigStore.getString("showComments"));
            }
        });
        ConfigStore.fetchRemote(true);
        waitFor(() -> !heard.isEmpty());
        assertEquals("false", heard.get(0));
        // The string "false" is read as boolean false, winning over the default true.
        assertFalse(ConfigStore.getBoolean("showComments", true));

        // CmsConfigRequest hits the same app/getCmsConfig endpoint through the request layer and
        // yields the wrapped SHResponse.
        SHResponse<JSONObject> legacy = run(new CmsConfigRequest()).data;
        assertEquals("false", legacy.data.getString("showComments"));

        // a key without a value is passed over and the keys after it still come in
        server.setReply("app/getCmsConfig", 200, "application/json",
                "{\"isSuccess\":true,\"msg\":\"\",\"data\":{\"x\":null,\"showComments\":\"true\"}}");
        // Cleared so waitFor waits for the notice of the new fetch, not the earlier one.
        heard.clear();
        ConfigStore.fetchRemote(true);
        waitFor(() -> !heard.isEmpty());
        // The default reply is restored before the assert, so a failing assert still leaves it in
        // place for later tests.
        server.setReply("app/getCmsConfig", 200, null, null);
        assertEquals("true", heard.get(0));
    }

    @Test
    public void dataOfAnotherShapeComesAsNull() {
        // a list where the request wants an object: the answer arrives with no data
        String list = "{\"isSuccess\":true,\"msg\":\"\",\"data\":[1,2]}";
        // The envelope reports success while data is the JSON array [1,2].
        server.setReply("api/shape", 200, "application/json", list);
        SHResponse<JSONObject> reply = run(apiRequest("api/shape")).data;
        assertTrue(reply.isSuccess);
        // The success flag survives while data comes through as null.
        assertNull(reply.data);

        server.setReply("app/getCmsConfig", 200, "application/json", list);
        SHResponse<JSONObject> legacy = run(new CmsConfigRequest()).data;
        // Reply restored before asserting, as in the config test.
        server.setReply("app/getCmsConfig", 200, null, null);
        assertNull(legacy.data);
    }

    @Test
    public void sessionCookieGoesBack() {
        // Before login the shop-info call fails with code 5, the same code an expired session
        // gives below.
        assertEquals(Integer.valueOf(5), run(apiRequest("api/shop/shopInfo")).error);
        loginAs("wx-owner");
        // Login leaves cookies in the shared HttpClient, and the next call succeeds with them.
        assertTrue(HttpClient.getInstance().getCookies().size() > 0);
        SHResponse<JSONObject> info = run(apiRequest("api/shop/shopInfo")).data;
        assertTrue(info.isSuccess);
        // At least the refused call, the login and the successful call reached the server.
        assertTrue(server.requests().size() >= 3);
    }

    @Test
    public void errorCodesReachTheCallback() throws Exception {
        // A body that is not JSON reaches the callback as code 2.
        server.setReply("api/broken", 200, "application/json", "not json");
        assertEquals(Integer.valueOf(2), run(apiRequest("api/broken")).error);

        // An expired session gives code 5 and also logs the user out locally.
        server.expireSessions();
        assertEquals(Integer.valueOf(5), run(apiRequest("api/shop/info")).error);
        assertFalse(UserPrefs.isLogin());

        ShopRequest<JSONObject> slow = apiRequest("api/slow");
        // The server waits 3000 ms while the client allows 500 and no retries, so the call ends
        // with code 3.
        server.setDelay("api/slow", 3000);
        setField("timeoutMs", 500);
        setField("maxRetries", 0);
        // finally restores 30 s and 3 retries, because HttpClient is one instance shared with the
        // tests that follow.
        try {
            assertEquals(Integer.valueOf(3), run(slow).error);
        } finally {
            setField("timeoutMs", 30 * 1000);
            setField("maxRetries", 3);
        }

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Robolectric shadow reports no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        Result<SHResponse<JSONObject>> offline = new Result<>();
        ShopRequest<JSONObject> request = apiRequest("api/shop/info");
        request.setCallback(offline);
        request.execute();
        // No waitFor here: code -1 is checked at once, so with no network the callback runs inside
        // execute.
        assertEquals(Integer.valueOf(-1), offline.error);
    }

    /**
     * Reflection writes a private int field of the HttpClient instance; the name must match the
     * declared field exactly, or NoSuchFieldException fails the test.
     */
    static void setField(String name, int value) throws Exception {
        java.lang.reflect.Field field = HttpClient.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(HttpClient.getInstance(), value);
    }

    @Test
    public void httpDnsResolvesThroughTheServer() {
        final HttpDnsManager dns = HttpDnsManager.getInstance();
        // The first lookup gives null; a later one returns the address once it has been resolved
        // in the background.
        assertEquals(null, dns.getIpByHost("api.mall.example"));
        waitFor(() -> dns.getIpByHost("api.mall.example") != null);
        assertEquals("127.0.0.1", dns.getIpByHost("api.mall.example"));
        // Proves the lookup went to the test server's httpdns endpoint with the host as the query.
        assertNotNull(server.requests().stream().filter(r -> r.contains("/httpdns?host=api.mall.example")).findFirst().orElse(null));
    }
}
