// Stand-in for the X5 WebResourceRequest: hands on to the android.webkit one; not the real SDK.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/**
 * Passes on only the url, method and headers; the android.webkit request also answers
 * isForMainFrame, hasGesture and isRedirect.
 */
public class WebResourceRequest {
    final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }

    public String getMethod() {
        return request.getMethod();
    }

    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}
