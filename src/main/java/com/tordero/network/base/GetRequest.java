/*
 * Fixes the method to GET, so parameters become query parameters.
 */
package com.tordero.network.base;

import com.android.volley.Request;

public abstract class GetRequest<T> extends BaseRequest<T> {
    @Override
    protected int getMethod() {
        return Request.Method.GET;
    }
}
