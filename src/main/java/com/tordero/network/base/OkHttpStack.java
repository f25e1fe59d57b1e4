/*
 * Adapts Volley to OkHttp. The constructor derives a client whose DNS asks NetworkManager.httpDns
 * first. executeRequest copies each Volley request's URL, headers, body and method onto an OkHttp
 * call built with that request's timeout. The status, headers and body stream come back to Volley
 * as an HttpResponse.
 */
package com.tordero.network.base;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.tordero.network.NetworkManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Volley's HTTP stack over an OkHttpClient (which carries the cookie jar). Hosts resolve through
 * NetworkManager.httpDns when it has an answer.
 */
public class OkHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        // newBuilder keeps the given client's settings, such as its cookie jar and interceptors,
        // and only swaps the DNS.
        this.client = client.newBuilder().dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                // httpDns is read on every lookup, so a resolver set later still takes effect.
                String ip = NetworkManager.httpDns == null ? null : NetworkManager.httpDns.getIpByHost(hostname);
                if (ip != null) {
                    return Arrays.asList(InetAddress.getAllByName(ip));
                }
                // With no IP and no fallback, the host fails to resolve; with httpDns unset, the
                // system DNS is always used.
                if (NetworkManager.httpDns != null && !NetworkManager.httpDns.isFallbackToSystemDns()) {
                    throw new UnknownHostException(hostname);
                }
                return Dns.SYSTEM.lookup(hostname);
            }
        }).build();
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeout = request.getTimeoutMs();
        // A per-call copy applies the request's current timeout, which Volley's retry policy can
        // raise between attempts, to connect, read and write alike.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // header() replaces earlier values, so an additional header such as a Volley cache
        // validator wins over the request's own header of the same name.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        RequestBody requestBody = body == null ? null
                : RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
        switch (request.getMethod()) {
            case Request.Method.POST:
                // OkHttp requires a body for POST and PUT, so an empty one is sent when getBody
                // gives null.
                builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
                break;
            case Request.Method.DELETE:
                builder.delete(requestBody);
                break;
            // Any method other than POST, PUT and DELETE is sent as GET, without a body.
            default:
                builder.get();
                break;
        }
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), headers);
        }
        // contentLength is -1 when the length is unknown; the body stream is handed over still
        // open.
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
