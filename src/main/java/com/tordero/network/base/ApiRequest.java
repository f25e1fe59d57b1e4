/*
 * Carries one API call through Volley. A constructor stores either form params, which getParams
 * returns, or a RequestParams body, which getBodyContentType and getBody turn into JSON or
 * multipart bytes. After the stack runs, parseNetworkResponse first asks the ResponseChecker
 * whether to fail the call, then decodes the text with fastjson into T through the TypeReference.
 * deliverResponse passes the result to the listener on Volley's delivery thread.
 */
package com.tordero.network.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tordero.network.base.params.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * The Volley request behind BaseRequest: GET with the query in the URL, a form POST, or a
 * multipart (files) or JSON body from RequestParams. The body is parsed with fastjson into the
 * request's type; a response the checker accepts (an expired login) is delivered as an error.
 */
public class ApiRequest<T> extends Request<T> {

    /**
     * The same string goes into the Content-Type header and between parts; the two must match.
     */
    private static final String BOUNDARY = "----ApiRequestBoundary";

    private final TypeReference<T> typeReference;
    private final Response.Listener<T> listener;
    private final ResponseChecker checker;
    private Map<String, String> formParams;
    private RequestParams bodyParams;

    public ApiRequest(int method, String url, TypeReference<T> typeReference, Response.Listener<T> listener,
                      Response.ErrorListener errorListener, ResponseChecker checker) {
        super(method, url, errorListener);
        this.typeReference = typeReference;
        this.listener = listener;
        this.checker = checker;
    }

    public ApiRequest(int method, String url, Map<String, String> params, TypeReference<T> typeReference,
                      Response.Listener<T> listener, Response.ErrorListener errorListener, ResponseChecker checker) {
        this(method, url, typeReference, listener, errorListener, checker);
        this.formParams = params;
    }

    public ApiRequest(int method, String url, RequestParams params, TypeReference<T> typeReference,
                      Response.Listener<T> listener, Response.ErrorListener errorListener, ResponseChecker checker) {
        this(method, url, typeReference, listener, errorListener, checker);
        this.bodyParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // When the map is set, Volley's default getBody url-encodes it as the body; null means no
        // form body.
        return formParams;
    }

    @Override
    public String getBodyContentType() {
        if (bodyParams == null) {
            return super.getBodyContentType();
        }
        // Files decide the format: any file makes the body multipart, otherwise the text params go
        // out as one JSON object.
        return bodyParams.isMultipart() ? "multipart/form-data; boundary=" + BOUNDARY : "application/json; charset=UTF-8";
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        if (bodyParams == null) {
            return super.getBody();
        }
        if (!bodyParams.isMultipart()) {
            // Only the text params are sent; put("a", "1") gives the body {"a":"1"}.
            return JSON.toJSONString(bodyParams.getStringParams()).getBytes(java.nio.charset.Charset.forName("UTF-8"));
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> entry : bodyParams.getStringParams().entrySet()) {
                // Each text part is a boundary line, a Content-Disposition naming the field, a
                // blank line, then the raw value.
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n");
            }
            for (Map.Entry<String, File> entry : bodyParams.getFileParams().entrySet()) {
                write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // File bytes are copied into memory in 8 KB chunks, so the whole upload is held in
                // one array; the stream is closed even when a read fails.
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
                write(out, "\r\n");
            }
            // Text parts always come before file parts; the closing boundary with its trailing --
            // ends the body.
            write(out, "--" + BOUNDARY + "--\r\n");
            return out.toByteArray();
        } catch (IOException e) {
            // A file that cannot be opened or read makes the whole body null, which OkHttpStack
            // sends as an empty POST or PUT body.
            return null;
        }
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Runs on Volley's network thread before parsing; when the checker returns true, the body
        // is never parsed and the error listener gets a VolleyError wrapping this response.
        if (checker != null && checker.check(response)) {
            return Response.error(new VolleyError(response));
        }
        try {
            // Uses the charset from the Content-Type header, or UTF-8 when none is given.
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            T result = JSON.parseObject(body, typeReference);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A fastjson failure or an unknown charset becomes a ParseError for the error
            // listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
