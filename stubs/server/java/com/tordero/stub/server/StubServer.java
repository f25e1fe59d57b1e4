/*
 * Stand-in for the shop's backend API (which can't be had): a small working server on the JDK's
 * com.sun.net.httpserver, state in memory, seeded from stubserver/seed.json; not the real backend.
 * Every base the app uses (API, web, login, HTTP-DNS) points here through -Dshop.server.
 */
package com.tordero.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** One endpoint. */
    public interface Handler {
        void handle(Call call) throws Exception;
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Handler> prefixRoutes = new HashMap<>();
    final Map<String, Long> delays = new ConcurrentHashMap<>();
    final Map<String, String[]> overrides = new ConcurrentHashMap<>();
    final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    HttpServer http;
    ExecutorService executor;
    String baseUrl;
    Store store;

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.baseUrl = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
        try {
            s.store = Store.load(s.baseUrl);
        } catch (IOException e) {
            s.http.stop(0);
            throw e;
        }
        AppApi.register(s);
        AccountApi.register(s);
        UserApi.register(s);
        ShopApi.register(s);
        DetailApi.register(s);
        SearchApi.register(s);
        TradeApi.register(s);
        WebPages.register(s);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::dispatch);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- test hooks ----

    /** The last SMS code generated for this phone number, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Delays every answer on this path (e.g. "api/shop/info") by ms; 0 removes the delay. */
    public void setDelay(String path, long ms) {
        if (ms <= 0) delays.remove(norm(path)); else delays.put(norm(path), ms);
    }

    /** Answers this path with a fixed status and body (e.g. 200 "not json"); null body removes it. */
    public void setReply(String path, int status, String contentType, String body) {
        if (body == null) overrides.remove(norm(path));
        else overrides.put(norm(path), new String[]{String.valueOf(status), contentType, body});
    }

    /** Sets a config key served by app/getCmsConfig; null removes it. */
    public void setConfig(String key, String value) {
        synchronized (store) {
            if (value == null) store.config.remove(key); else store.config.put(key, value);
        }
    }

    /** Versions the update check compares with: newer than latest → none, below min → forced. */
    public void setVersion(String latest, String min) {
        synchronized (store) {
            store.version.put("latest", latest);
            store.version.put("min", min);
        }
    }

    /** The bytes served as the APK that app/checkVersion points to. */
    public void setApk(byte[] apk) {
        synchronized (store) {
            store.apk = apk;
        }
    }

    /** Forgets every session, so the next call with an old cookie meets the login page. */
    public void expireSessions() {
        synchronized (store) {
            store.sessions.clear();
        }
    }

    /** "METHOD path?query" of every request so far. */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ---- routing ----

    /** Registers a path such as "api/shop/info"; a path ending in "*" matches a prefix. */
    void route(String path, Handler h) {
        if (path.endsWith("*")) prefixRoutes.put(norm(path.substring(0, path.length() - 1)), h);
        else routes.put(norm(path), h);
    }

    /** Joins "//x" to "/x" and drops a trailing slash: "//api/shop/sku/" → "api/shop/sku". */
    static String norm(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    void dispatch(HttpExchange ex) {
        Call call = new Call(this, ex);
        try {
            // "//api/x" reaches here parsed as authority "api" + path "/x": join them again
            java.net.URI uri = ex.getRequestURI();
            String path = norm((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + (uri.getRawPath() == null ? "" : uri.getRawPath()));
            String query = ex.getRequestURI().getRawQuery();
            requestLog.add(ex.getRequestMethod() + " /" + path + (query == null ? "" : "?" + query));
            Long delay = delays.get(path);
            if (delay != null) Thread.sleep(delay);
            String[] o = overrides.get(path);
            if (o != null) {
                call.send(Integer.parseInt(o[0]), o[1], o[2].getBytes("UTF-8"));
                return;
            }
            Handler h = routes.get(path);
            if (h == null) {
                String best = null;
                for (String pre : prefixRoutes.keySet()) {
                    if (path.startsWith(pre + "/") && (best == null || pre.length() > best.length())) best = pre;
                }
                if (best != null) {
                    call.rest = path.substring(best.length() + 1);
                    h = prefixRoutes.get(best);
                }
            }
            call.path = path;
            call.readParams();
            if (h == null) {
                call.status = 404;
                call.fail("not found: /" + path);
                return;
            }
            synchronized (store) {
                h.handle(call);
            }
        } catch (Call.LoginRequired e) {
            call.send(401, "text/html; charset=utf-8", WebPages.loginPage(this, null).getBytes(Call.UTF8));
        } catch (InterruptedException e) {
            // stopped while delaying
        } catch (Throwable t) {
            t.printStackTrace();
            call.status = 500;
            call.fail("server error: " + t);
        } finally {
            ex.close();
        }
    }
}
