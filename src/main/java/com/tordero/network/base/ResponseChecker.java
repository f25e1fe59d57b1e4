/*
 * Decides whether an error response counts as code 5; it may receive null.
 */
package com.tordero.network.base;

import com.android.volley.NetworkResponse;

public interface ResponseChecker {
    boolean check(NetworkResponse networkResponse);
}
