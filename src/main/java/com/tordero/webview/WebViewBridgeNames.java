/*
 * Single source of the JS interface name that SHWebView registers; page scripts must use the same
 * string.
 */
package com.tordero.webview;

/**
 * Name under which pages reach the app's JS interface (window.&lt;name&gt;).
 */
public class WebViewBridgeNames {

    public static String getInterfaceName() {
        return "ShopJSBridge";
    }
}
