/*
 * Keeps ordinary web pages inside the web view and hands every other URL scheme to the system as a
 * view intent. It also turns JavaScript alert() calls into toasts instead of dialogs.
 */
package com.tordero.shop.module.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tordero.base.util.Logger;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.webview.SHWebView;
import com.tordero.webview.WebChromeCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;

public class ExternalUrlWebViewClient extends WebChromeCallback {

    public ExternalUrlWebViewClient(Activity activity) {
        super(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(SHWebView view, String url) {
        // Only the exact lower-case prefixes stay in the page, so a link such as tel: goes to the
        // system.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger.error(e);
            }
            return true;
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean onJsAlert(SHWebView webView, String url, String message, JsResult result) {
        ToastUtil.showToast(message);
        // Confirming at once lets the page's alert() return, and returning true suppresses the
        // default dialog.
        result.confirm();
        return true;
    }
}
