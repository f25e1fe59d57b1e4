/*
 * Base for typed HTTP requests sent through the shared Volley queue. Subclasses supply the URL,
 * the method and a TypeReference for parsing. Callers add parameters, set a ResponseCallback, then
 * call execute. execute checks connectivity, builds an ApiRequest, applies HttpClient's timeout
 * and retry settings and queues the request. GET parameters go into the query string; multipart or
 * JSON requests send the whole RequestParams; other requests send the string map. The listeners
 * clear the running flag and report either onSuccess or a numeric onError code. Results that
 * arrive after cancel, or after a new execute, are dropped.
 */
package com.tordero.network.base;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.tordero.base.util.Logger;
import com.tordero.network.NetworkManager;
import com.tordero.network.base.params.RequestParams;
import com.tordero.base.util.NetworkUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest<T> {

    private String tag = "BaseRequest";
    protected ResponseCallback<T> callback;
    protected ResponseChecker checker;
    protected Request volleyRequest;
    /**
     * Holds both string and file parameters; getParams exposes only the string part, so files
     * reach the server only on the multipart or JSON path.
     */
    RequestParams params = new RequestParams();
    /**
     * Set in the constructor, not in execute, so the logged elapsed time includes any wait before
     * execute: built at 1000 ms and answered at 1500 ms logs 500.
     */
    long startTime = 0l;
    long responseTime = 0l;
    /**
     * True from execute until the first result is handled; both listeners discard a result when it
     * is false.
     */
    boolean running;

    public BaseRequest() {
        super();
        running = false;
        startTime = System.currentTimeMillis();
    }

    public BaseRequest<T> setCallback(ResponseCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void setChecker(ResponseChecker checker) {
        this.checker = checker;
    }

    /**
     * Null before execute and after cancel; for GET it includes the appended query string.
     */
    public String getRequestUrl() {
        if (volleyRequest == null) {
            return null;
        } else {
            return volleyRequest.getUrl();
        }
    }

    @NonNull
    protected abstract String getUrl();

    protected abstract TypeReference<T> getTypeReference();

    protected abstract int getMethod();

    private String buildUrl(String url, Map<String, String> params) {
        if (params != null) {
            Uri.Builder realUrl = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                realUrl = realUrl.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = realUrl.build().toString();
            Logger.log(tag, "RealUrl:", url);
        }

        return url;

    }

    /**
     * Clearing running first makes any result still in flight a no-op. Cancelling by tag also
     * cancels every other queued request with the same URL.
     */
    public void cancel() {
        running = false;
        if (volleyRequest != null) {
            HttpClient.getInstance().cancelByTag(volleyRequest);
            volleyRequest = null;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Calling it again while a request is running cancels the earlier request first. With no
     * network, onError(-1) is called synchronously and nothing is queued. An empty URL sends
     * nothing and calls no callback.
     */
    public void execute() {
        if (isRunning()) {
            cancel();
        }
        running = true;
        if (!NetworkUtils.isNetworkAvailable(HttpClient.getAppContext())) {
            if (running && callback != null) {
                callback.onError(-1);
            }
            running = false;
            return;
        }
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            request(url);
        }

    }

    private void request(String url) {
        doRequest(url, null);
    }


    /**
     * A non-empty tag is applied to the ApiRequest, but HttpClient.addRequest replaces it with the
     * URL when the request is queued.
     */
    private void doRequest(String url, String tag) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        int method = getMethod();
        // A null parsed response is reported as onError(4). Otherwise the response passes through
        // processResult before onSuccess, and the elapsed time is logged afterwards.
        Response.Listener<T> listener = new Response.Listener<T>() {
            @Override
            public void onResponse(final T response) {
                if (!running || callback == null) {
                    running = false;
                    return;
                }
                running = false;
                if (response == null) {
                    Logger.log(getUrl(), "parse error！！");
                    callback.onError(4);
                    return;
                }
                Logger.log(BaseRequest.this.tag, response.getClass().toString());
                Logger.log(BaseRequest.this.tag, response.toString());
                callback.onSuccess(processResult(response));
                responseTime = System.currentTimeMillis();
                Logger.log(BaseRequest.this.tag, String.valueOf(responseTime - startTime));
            }
        };
        // First builds a diagnostic log line from the URL, the HttpDns IP for its host and the
        // error message. A response body equal to "success", ignoring case, is reported straight
        // away as onError(5), before the running check.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.log(error);
                StringBuilder strErr = new StringBuilder();
                // An exception while building the log line is only logged, so the error still gets
                // classified below.
                try {
                    //请求错误，HttpDns_ip
                    if (error.networkResponse != null) {
                        String result = new String(error.networkResponse.data,
                                HttpHeaderParser.parseCharset(error.networkResponse.headers));
                        if ("success".equalsIgnoreCase(result)) {
                            callback.onError(5);
                            running = false;
                            return;
                        } else if (volleyRequest != null) {
                            strErr.append(volleyRequest.getUrl());
                            if (NetworkManager.httpDns != null) {
                                strErr.append("httpdnsip:");
                                Uri uri = Uri.parse(volleyRequest.getUrl());
                                if (uri != null) {
                                    String host = uri.getHost();
                                    String ip = NetworkManager.httpDns.getIpByHost(host);
                                    if (ip != null)
                                        strErr.append(ip);
                                }
                            }
                            strErr.append(error.getMessage());
                            strErr.append(result);
                        }
                    } else {
                        strErr.append(volleyRequest.getUrl());
                        if (NetworkManager.httpDns != null) {
                            strErr.append("httpdnsip:");
                            Uri uri = Uri.parse(volleyRequest.getUrl());
                            if (uri != null) {
                                String host = uri.getHost();
                                String ip = NetworkManager.httpDns.getIpByHost(host);
                                if (ip != null)
                                    strErr.append(ip);
                            }
                        }
                        strErr.append(error.getMessage());
                    }
                    Logger.error(strErr.toString());
                } catch (Exception e) {
                    Logger.log(e);
                }
                if (!running || callback == null) {
                    running = false;
                    return;
                }
                running = false;
                // The order matters: ParseError gives 2 and TimeoutError gives 3 before the
                // checker is asked. A server error that the checker accepts gives 5, and anything
                // else gives 4.
                if (error instanceof ParseError) {
                    callback.onError(2);
                } else if (error instanceof TimeoutError) {
                    callback.onError(3);
                } else if (checker != null && checker.check(error.networkResponse)) {
                    callback.onError(5);
                } else {
                    callback.onError(4);
                }
            }
        };

        ApiRequest request;
        // A null map from an overridden getParams is replaced by an empty one, so the logging and
        // buildUrl never see null.
        Map<String, String> tempParams = getParams();
        if (tempParams == null) {
            tempParams = new HashMap<>();
        }
        Logger.log(this.tag, "request:", url);
        Logger.log(this.tag, "request params:", tempParams.toString());
        // Chooses the request body by method. GET turns tempParams into query parameters. A
        // non-GET request that is multipart or has isJsonBody set sends the RequestParams object.
        // Any other request, such as a POST with only string parameters, sends the tempParams map.
        if (method == Request.Method.GET) {
            //if get method , must concat params worth an item to url as query params.
            request = new ApiRequest<>(method, buildUrl(url, tempParams), getTypeReference(), listener,
                    errorListener, this.checker);
        } else if (params.isMultipart() || isJsonBody()) {
            request = new ApiRequest<>(method, url, params, getTypeReference(), listener,
                    errorListener, this.checker);
        } else {
            request = new ApiRequest<>(method, url, tempParams, getTypeReference(), listener,
                    errorListener, this.checker);
        }

        if (!TextUtils.isEmpty(tag)) {
            request.setTag(tag);
        }

        volleyRequest = request;

        try {
            if (volleyRequest == null) {
                if (running && callback != null) {
                    callback.onError(-2);
                }
                running = false;
                return;
            } else {
                // Uses timeoutMs and maxRetries from HttpClient (30000 and 3 by default). With a
                // multiplier of 1.0, Volley's DefaultRetryPolicy doubles the timeout on each
                // retry: 30000, 60000, 120000, 240000 ms.
                volleyRequest.setRetryPolicy(new DefaultRetryPolicy(HttpClient.getInstance().getTimeoutMs(),
                        HttpClient.getInstance().getMaxRetries(), 1.0F));
                HttpClient.getInstance().addRequest(volleyRequest);
            }
        } catch (Throwable t) {
            Logger.log(t);
            if (running && callback != null) {
                callback.onError(4);
            }
            running = false;
        }
    }

    public BaseRequest<T> addStringParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Ints and booleans are stored as their string forms, for example "42" or "true"; each adder
     * returns this for chaining.
     */
    public BaseRequest<T> addIntParam(String key, int value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public BaseRequest<T> addBooleanParam(String key, boolean value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public BaseRequest<T> addFileParam(String key, File file) {
        params.put(key, file);
        return this;
    }

    public void clearParams() {
        params.clear();
    }

    /**
     * Overridable source of the string parameters, used both for the GET query string and for the
     * form body.
     */
    protected Map<String, String> getParams() {
        return params.getStringParams();
    }

    ;

    /**
     * Applied only to a non-null parsed response, just before onSuccess; the default returns it
     * unchanged.
     */
    protected T processResult(T data) {
        return data;
    }

    ;

    /**
     * Returning true sends a non-GET request through the RequestParams constructor of ApiRequest
     * instead of the string-map one.
     */
    protected boolean isJsonBody() {
        return false;
    }

    ;
}
