package com.tordero.network.base;

/**
 * onSuccess never receives null. Every failure arrives as an onError code.
 */
public interface ResponseCallback<T> {

    void onSuccess(T data);

    /**
     * state: -1 no network, -2 request not created, 2 parse error, 3 timeout,
     * 4 failed or empty response, 5 response body "success" or accepted by the checker
     */
    void onError(int state);
}
