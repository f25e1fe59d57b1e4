/*
 * Fixes the method to POST, so parameters go in the request body.
 */
package com.tordero.network.base;

import com.android.volley.Request;

public abstract class PostRequest<T> extends BaseRequest<T> {
    @Override
    protected int getMethod() {
        return Request.Method.POST;
    }
}
