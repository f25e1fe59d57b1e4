/*
 * WebView subclass that configures itself in the constructor, lays a thin horizontal progress bar
 * over its top, and installs its own client and chrome client that forward page events to an
 * optional WebChromeCallback. The callback may be set or replaced at any time, because each
 * forwarder reads the field when its event arrives and falls back to the default behaviour when it
 * is null. Static helpers write or wipe cookies in the process-wide CookieManager.
 */
package com.tordero.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.util.List;

/**
 * The app's web view: JavaScript on, one JS interface, a progress bar on top, cookie sync, and a
 * WebChromeCallback fed from its clients.
 */
public class SHWebView extends WebView {
    /**
     * Null until setWebViewCallBack; every forwarder checks it.
     */
    WebChromeCallback callback;
    ProgressBar progressBar;

    public SHWebView(Context context) {
        this(context, null);
    }

    public SHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Horizontal style, so setProgress from 0 to 100 fills a bar instead of showing a spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView lays out its children as an AbsoluteLayout, so this pins the 3dp bar at x 0, y 0
        // across the full width.
        addView(progressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
    }

    public void setWebViewCallBack(WebChromeCallback callback) {
        this.callback = callback;
    }

    public void setProgressbarDrawable(Drawable drawable) {
        progressBar.setProgressDrawable(drawable);
    }

    public void addJsInterface(Object object) {
        // A page loaded after this call reaches the object under the name from WebViewBridgeNames.
        addJavascriptInterface(object, WebViewBridgeNames.getInterfaceName());
    }

    public int getWebScrollY() {
        return getScrollY();
    }

    /**
     * Writes each "name=value;domain=..." cookie for url.
     */
    public static void syncCookies(Context context, String url, List<String> cookies) {
        // CookieManager is one instance for the whole process, so cookies written here serve every
        // web view.
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String cookie : cookies) {
            // Each string is set as is against url; the domain part inside the string decides
            // which hosts receive it.
            manager.setCookie(url, cookie);
        }
        // flush writes the cookies to storage at once rather than at the next periodic save.
        manager.flush();
    }

    public static void clearCookies(Context context) {
        CookieManager manager = CookieManager.getInstance();
        // A null callback means the result of the removal is not observed; flush then stores the
        // emptied cookie jar.
        manager.removeAllCookies(null);
        manager.flush();
    }

    class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // True only when a callback exists and claims the url; otherwise the web view loads it
            // itself.
            return callback != null && callback.shouldOverrideUrlLoading(SHWebView.this, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (callback != null) {
                callback.onPageStarted(SHWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callback != null) {
                callback.onPageFinished(SHWebView.this, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (callback != null) {
                callback.onLoadResource(SHWebView.this, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The platform request is wrapped in the com.tencent.smtt request type that the
            // callback takes.
            WebResourceResponse response = callback == null ? null
                    : callback.shouldInterceptRequest(SHWebView.this, new com.tencent.smtt.export.external.interfaces.WebResourceRequest(request));
            // none: the url form (shouldInterceptUrl) gets its turn
            return response != null ? response : super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Without a callback this returns null, and the web view fetches the resource itself.
            return callback == null ? null : callback.shouldInterceptUrl(SHWebView.this, url);
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from 0 to 100 fills the bar; it is hidden at 100 and shown again by any
            // lower value, so a new load brings it back.
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (callback != null) {
                callback.onReceivedTitle(SHWebView.this, title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Without a callback, or when the callback declines, false lets the web view show its
            // own alert.
            return callback != null && callback.onJsAlert(SHWebView.this, url, message,
                    new com.tencent.smtt.export.external.interfaces.JsResult(result));
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            if (callback == null) {
                return false;
            }
            // Only the first accepted type is passed on; an empty list gives an empty string,
            // which openFileChooser turns into any type. Capture becomes "*" when the input asks
            // for it.
            String[] types = params.getAcceptTypes();
            // Wraps the single chosen Uri into the array the platform callback wants; no choice is
            // passed on as null.
            callback.openFileChooser(uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri}),
                    types.length > 0 ? types[0] : "", params.isCaptureEnabled() ? "*" : "");
            // True tells the web view the request is taken over, so its callback must be answered
            // with a choice or null.
            return true;
        }
    }
}
