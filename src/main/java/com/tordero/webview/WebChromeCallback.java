/*
 * Base class of no-op hooks that SHWebView's clients call; subclasses override only the events
 * they need. Every default keeps the web view's own behaviour, except openFileChooser, which
 * starts a system content picker from the held Activity.
 */
package com.tordero.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;

/**
 * Page callbacks of an SHWebView, fed from its WebViewClient and WebChromeClient.
 */
public class WebChromeCallback {
    /**
     * Activity that starts the picker and so receives its result.
     */
    protected Activity activity;

    public WebChromeCallback(Activity activity) {
        this.activity = activity;
    }

    public void onReceivedTitle(SHWebView webView, String title) {
    }

    public void onPageStarted(SHWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(SHWebView view, String url) {
    }

    /**
     * false keeps the url in the web view.
     */
    public boolean shouldOverrideUrlLoading(SHWebView view, String url) {
        return false;
    }

    public void onLoadResource(SHWebView webView, String url) {
    }

    public WebResourceResponse shouldInterceptUrl(SHWebView view, String url) {
        // Null means no replacement response, so the web view loads the url normally.
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(SHWebView webView, WebResourceRequest request) {
        return null;
    }

    /**
     * false shows the web view's own dialog.
     */
    public boolean onJsAlert(SHWebView webView, String url, String message, JsResult result) {
        return false;
    }

    /**
     * Opens the system chooser with request code 9998; the page's onActivityResult hands the
     * chosen file to the callback.
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // GET_CONTENT with the OPENABLE category limits choices to content that can be opened as a
        // stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // A null chooser title lets the system use its default.
        activity.startActivityForResult(Intent.createChooser(intent, null), 9998);
    }
}
