/*
 * Measures wall-clock time around chain.proceed, then logs the URL, status code and milliseconds
 * and returns the response untouched; when proceed throws, nothing is logged.
 */
package com.tordero.network.base.interceptor;

import com.tordero.base.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs each request of the image client with its status and time.
 */
public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        long start = System.currentTimeMillis();
        Response response = chain.proceed(chain.request());
        Logger.log("HttpInterceptor", chain.request().url().toString(), String.valueOf(response.code()),
                (System.currentTimeMillis() - start) + "ms");
        return response;
    }
}
