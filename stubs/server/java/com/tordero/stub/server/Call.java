/*
 * Stand-in backend (stubs/server): one request and its answer — query, form, multipart or JSON
 * parameters, the session user by cookie, and the app's envelope {"isSuccess","msg","data"}.
 */
package com.tordero.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

class Call {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /** Thrown by user() when no valid session cookie came: answered with the login page (401). */
    static class LoginRequired extends RuntimeException {
    }

    final StubServer server;
    final HttpExchange ex;
    final Map<String, String> params = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    String path;
    /** What follows the prefix of a prefix route ("shop/sku/101.html" → "101.html"). */
    String rest = "";
    int status = 200;
    boolean sent;

    Call(StubServer server, HttpExchange ex) {
        this.server = server;
        this.ex = ex;
    }

    // ---- request ----

    void readParams() throws IOException {
        parseForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = header("Content-Type");
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json")) {
            JSONObject o = JSON.parseObject(new String(body, UTF8));
            for (String k : o.keySet()) params.put(k, o.getString(k));
        } else {
            parseForm(new String(body, UTF8));
        }
    }

    private void parseForm(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Parts split on the boundary in ISO-8859-1, so file bytes stay as they were. */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, LATIN1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String data = part.substring(headEnd + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            if (attr(head, "filename") != null) {
                files.put(name, data.getBytes(LATIN1));
                int t = head.toLowerCase().indexOf("content-type:");
                fileTypes.put(name, t < 0 ? "application/octet-stream" : head.substring(t + 13).split("\r\n")[0].trim());
            } else {
                params.put(name, new String(data.getBytes(LATIN1), UTF8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(LATIN1), UTF8) : null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    boolean wantsHtml() {
        return header("Accept").contains("text/html");
    }

    String str(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    int num(String name, int def) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    boolean bool(String name, boolean def) {
        String v = str(name);
        return v.isEmpty() ? def : Boolean.parseBoolean(v);
    }

    /** The session user, or null. */
    JSONObject userOrNull() {
        String cookie = header("Cookie");
        for (String c : cookie.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("SESSION")) {
                Integer id = server.store.sessions.get(kv[1]);
                if (id != null) return server.store.user(id);
            }
        }
        return null;
    }

    /** The session user; without one the answer is the login page (HTTP 401). */
    JSONObject user() {
        JSONObject u = userOrNull();
        if (u == null) throw new LoginRequired();
        return u;
    }

    /** Starts a session for the user: the cookie goes back on the answer. */
    void login(JSONObject user) {
        String token = server.store.newSession(user.getIntValue("id"));
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
    }

    // ---- answer ----

    void ok(Object data) {
        envelope(true, "", data);
    }

    void fail(String msg) {
        envelope(false, msg, null);
    }

    void envelope(boolean success, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("isSuccess", success);
        o.put("msg", msg);
        o.put("data", data);
        json(o);
    }

    void json(Object o) {
        send(status, "application/json; charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8));
    }

    void html(String page) {
        send(status, "text/html; charset=utf-8", page.getBytes(UTF8));
    }

    void redirect(String location) {
        ex.getResponseHeaders().add("Location", location);
        send(302, "text/html; charset=utf-8", new byte[0]);
    }

    void send(int code, String type, byte[] body) {
        if (sent) return;
        sent = true;
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        } catch (IOException e) {
            // the client went away
        }
    }
}
