// Stand-in for the X5 JsResult: wraps the android.webkit one; not the real SDK.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {
    final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    /**
     * Only confirm() is passed on; android.webkit.JsResult also has cancel(), which this stub
     * lacks.
     */
    public void confirm() {
        result.confirm();
    }
}
