/*
 * Runs a web page screen. initData finds the title bar, pull-to-refresh container, share layout
 * and web view, then wires their callbacks; it must run before refreshView, which reads the
 * fragment arguments, syncs cookies and loads the link only once. Page callbacks and script bridge
 * methods update shared fields such as shareInfo, pageFinished, noPullRefresh, lastUrl and
 * cookieList. Bridge methods pass UI work to the Handler as message codes, so it runs on the
 * thread that built this helper. Downloads run in an AsyncTask that writes into external storage,
 * reports progress to a shared dialog and counter, and then opens the file with the stored MIME
 * type.
 */
package com.tordero.shop.module.web.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ScrollView;

import com.tordero.analytics.Analytics;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.UrlConfig;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.placeholder.EmptyHolder;
import com.tordero.shop.common.httpdns.HttpDnsManager;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.share.InviteShareView;
import com.tordero.shop.common.user.UserCookieSync;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingDialog;
import com.tordero.shop.common.view.SHSwipeToRefresh;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.module.share.ShareContentType;
import com.tordero.shop.module.share.ShareManager;
import com.tordero.shop.module.web.UrlRouter;
import com.tordero.shop.module.web.WebActivity;
import com.tordero.shop.module.web.ExternalUrlWebViewClient;
import com.tordero.shop.module.web.entities.ShareInfo;
import com.tordero.shop.web.R;
import com.tordero.webview.SHWebView;
import com.tordero.webview.WebViewBridgeNames;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.message.UmengMessageCallbackHandlerService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds on BaseViewModel, whose context, activity, findView, getArguments and showToast members
 * are used throughout without being declared here.
 */
public class WebFragmentHelper extends BaseViewModel {

    /**
     * The link from the "link" argument. Pull-to-refresh re-syncs cookies for this URL, not for
     * the page currently shown.
     */
    private String url;
    private SHWebView webView;
    private ActivityTitleBar titleBar;
    private SHSwipeToRefresh swipeRefresh;
    private ProgressDialog downloadDialog;
    private View rootView2;
    /**
     * URL of the last page that finished loading. It is logged next to the failing URL when a
     * login page shows up.
     */
    String lastUrl;
    Dialog tipDialog;
    /**
     * Set in onPageStarted and subtracted in onPageFinished to get the load duration that is
     * reported.
     */
    long pageStartTime;

    /**
     * Created in refreshView's load branch with link set to the loaded URL. It is null before that
     * branch runs. The page title fills it only while its title is empty, and the script bridge
     * merges non-empty fields into it.
     */
    ShareInfo shareInfo;
    InviteShareView sharePanel;
    ScrollView shareInviteLayout;

    /**
     * Read from "left_menu", which defaults to true. When true, the left button stays visible and
     * shows the close label whenever history exists.
     */
    boolean leftMenu;

    /**
     * Cookie list passed into every syncCookies call. It is read again in refreshView and
     * onResume.
     */
    List<String> cookieList;

    public void setListener(WebFragment.WebFragmentListener listener) {
        this.listener = listener;
    }

    WebFragment.WebFragmentListener listener;

    /**
     * Held from openFileChooser until onActivityResult with request code 9998 delivers the picked
     * Uri, then cleared so it is answered only once.
     */
    ValueCallback<Uri> filePathCallback;

    ShopDialog confirmDialog;

    /**
     * What codes for the Handler below. Bridge methods post them so that the view and dialog work
     * happens on the Handler's thread.
     */
    final int MSG_SHARE_INVITE = 1;
    final int MSG_SHARE_INFO = 2;
    final int MSG_SHARE_MENU = 3;
    final int MSG_CHARITY_SHARE = 4;
    final int MSG_CHARITY_WITHDRAW = 5;
    /**
     * Built without a Looper argument, so it is bound to the looper of the thread that constructs
     * this helper. onDestroy removes every pending message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The invite panel is created lazily. The layout is set to INVISIBLE, which keeps
                // it laid out but not shown. The panel's first child is then handed to
                // ShareManager as the view to share.
                case MSG_SHARE_INVITE:
                    ShareInfo result = (ShareInfo) msg.obj;
                    if (sharePanel == null) {
                        shareInviteLayout.setVisibility(View.INVISIBLE);
                        sharePanel = new InviteShareView(context, shareInviteLayout);
                    }
                    sharePanel.bindQrcode(result.link);
                    ShareManager.getInstance().setShareInfo(result.link, result.imgUrl, result.title, result.desc).shareView(shareInviteLayout.getChildAt(0), activity);
                    Analytics.onEvent("share_invitation");
                    break;
                case MSG_SHARE_INFO:
                    // msg.obj is the raw JSON from c_share. If it cannot be parsed, the stored
                    // shareInfo is shared instead.
                    ShareInfo shareInfo = JsonUtils.fromJson((String) msg.obj, ShareInfo.class);
                    if (shareInfo == null) {
                        shareLink(WebFragmentHelper.this.shareInfo.title, WebFragmentHelper.this.shareInfo.desc, WebFragmentHelper.this.shareInfo.link, WebFragmentHelper.this.shareInfo.imgUrl);
                    } else {
                        // The analytics check looks at the stored link, not the parsed one. The
                        // share itself uses the parsed fields.
                        if (WebFragmentHelper.this.shareInfo.link.contains("shop.m.retail.example/shop/invitationApp")) {
                            Analytics.onEvent("share_charity_invitation_from_btn");
                        }
                        shareLink(shareInfo.title, shareInfo.desc, shareInfo.link, shareInfo.imgUrl);
                    }
                    break;
                case MSG_SHARE_MENU:
                    setupRightMenu();
                    break;
                case MSG_CHARITY_SHARE:
                    Analytics.onEvent("share_charity");
                    Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
                    // The raw JSON string from shopc_send_donateShare is passed through unparsed
                    // as the "charity" extra, with share type 5.
                    intent.putExtra("charity", (String) msg.obj);
                    intent.putExtra("shareType", 5);
                    Navigator.startIntent(activity, intent);
                    break;
                case MSG_CHARITY_WITHDRAW:
                    Analytics.onEvent("charity_withdraw");
                    // If the package is installed, a tip dialog is shown and its launch intent is
                    // started; onStop dismisses that dialog. Any failure while starting is only
                    // logged. If it is not installed, a dialog offers the download page.
                    if (DeviceUtils.isAppInstalled(context, "com.tordero.shop")) {
                        Analytics.onEvent("charity_withdraw_open");
                        tipDialog = LoadingDialog.create(activity, "即将打开优品铺标准版进行提现");
                        tipDialog.show();
                        try {
                            PackageManager packageManager = context.getPackageManager();
                            Intent openIntent = packageManager.getLaunchIntentForPackage("com.tordero.shop");
                            Navigator.startIntent(activity, openIntent);
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    } else {
                        final ShopDialog dialog = new ShopDialog();
                        dialog.setMessage("请到优品铺标准版app内进行提现操作哦！")
                                .setRightText("去下载")
                                .setRightClickListener(v -> onWithdrawDownloadClick(dialog, v));
                        dialog.showSafely(activity);
                    }
                    break;
            }
        }

        // Opens the app download URL and then dismisses the dialog, allowing state loss so the
        // dismiss does not depend on whether the activity state was already saved.
        final void onWithdrawDownloadClick(ShopDialog dialog, View v) {
            Analytics.onEvent("charity_withdraw_download");
            Navigator.startUrl(activity, UrlBuilder.getAppDownloadUrl());
            dialog.dismissAllowingStateLoss();
        }
    };

    /**
     * True turns pull-to-refresh off. It comes from the "pullToRefresh" argument in refreshView,
     * and page script can set it to true after a load. Page script never turns it back off.
     */
    boolean noPullRefresh = false;
    /**
     * Guards webView.loadUrl so that only the first refreshView call loads the link.
     */
    boolean hasLoaded = false;
    /**
     * When true, links clicked after the current page has finished open in a new web screen
     * instead of this one.
     */
    boolean newPage = false;
    /**
     * MIME type of the latest download request, read later by buildOpenFileIntent.
     */
    String mimeType;
    /**
     * Only the latest download task is kept. Starting another download cancels it.
     */
    DownloadTask downloadTask;
    /**
     * Maps a URL to its page title, so onPageStarted can show a known title before the page
     * reports it again.
     */
    Map<String, String> pageTitles = new HashMap<>();
    boolean transparent = false;

    /**
     * Can be called before initData. applyTransparency does nothing while webView is null, and
     * initData calls it again at its end.
     */
    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        applyTransparency();
    }

    private void applyTransparency() {
        // Only ever makes things transparent. Passing false later does not restore the
        // backgrounds.
        if (webView != null && transparent) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setBackgroundColor(Color.TRANSPARENT);
            rootView2.setBackgroundColor(Color.TRANSPARENT);
            swipeRefresh.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public WebFragmentHelper(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    public void initData() {
        // Views are looked up first because the listeners below and setupWebView use titleBar,
        // swipeRefresh and webView.
        rootView2 = findView(R.id.web_root_view);
        shareInviteLayout = (ScrollView) findView(R.id.share_invite_layout);
        titleBar = (ActivityTitleBar) findView(R.id.web_title_bar);
        swipeRefresh = (SHSwipeToRefresh) findView(R.id.web_swipe_refresh);
        webView = (SHWebView) findView(R.id.web_webview);

        titleBar.setLeftIConClickListener(this::onBackIconClick);
        titleBar.setLeftTextClickListener(this::onCloseClick);

        // Returning true from isScrollable tells the container that the child can still scroll up,
        // so the pull gesture is ignored. That happens when the page is scrolled down or pull is
        // turned off.
        swipeRefresh.setCanChildScrollUpCallback(new SHSwipeToRefresh.ScrollCallback() {
            @Override
            public boolean isScrollable() {
                return webView.getWebScrollY() > 0 || noPullRefresh;
            }

            @Override
            public int getScrollOffset() {
                return webView.getWebScrollY();
            }

            @Override
            public int getScrollRange() {
                // Content height times scale gives on-screen pixels; for example, 2000 times 1.5
                // is 3000.
                return (int) (webView.getContentHeight() * webView.getScale());
            }
        });
        setupWebView();
        swipeRefresh.setOnRefreshListener(this::onPullRefresh);
        // The spinner colour is the redPink resource.
        int color = context.getResources().getColor(R.color.redPink);
        swipeRefresh.setColorSchemeColors(color);
        applyTransparency();
    }

    final void onBackIconClick(View view) {
        handleBack();
    }

    final void onCloseClick(View view) {
        activity.finish();
    }

    /**
     * Cookies are synced again for the original link before the reload, so the reload uses the
     * current cookie list.
     */
    final void onPullRefresh() {
        Analytics.onEvent("h5_pull_to_refresh");
        UserCookieSync.syncCookies(AppContextHolder.context, url, cookieList);
        webView.reload();
    }

    private void setupWebView() {
        webView.setDownloadListener(this::downloadFile);
        // All page events flow through this client. Besides the overrides, its base class handles
        // whatever is passed to super.
        webView.setWebViewCallBack(new ExternalUrlWebViewClient(activity) {


            @Override
            public void onReceivedTitle(SHWebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The page title is used for sharing only when neither the arguments nor script
                // have set one. The title is cached under the web view's current URL, not under a
                // URL passed in.
                if (TextUtils.isEmpty(shareInfo.title)) {
                    shareInfo.title = title;
                }
                titleBar.setTitle(title);
                pageTitles.put(WebFragmentHelper.this.webView.getUrl(), title);

            }

            @Override
            public void onPageStarted(SHWebView view, String s, android.graphics.Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                // pageFinished goes false for the whole load, so redirects during loading stay in
                // this view even when newPage is set.
                pageStartTime = System.currentTimeMillis();
                String title = pageTitles.get(s);
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setTitle(title);
                }
                pageFinished = false;
            }

            @Override
            public void onPageFinished(SHWebView view, String s) {
                super.onPageFinished(view, s);
                // Stops the spinner started by refreshView or by a pull.
                swipeRefresh.setRefreshing(false);
                // 判断cookie过期
                checkLoginCookie(s);

                // Injects script that reads a data attribute on the element with id 'content' and
                // passes it to the bridge method not_enable_pull_to_refresh. If that element is
                // missing, the script throws and the flag stays as it was.
                view.loadUrl("javascript:window." + WebViewBridgeNames.getInterfaceName() +
                        ".not_enable_pull_to_refresh(document.getElementById('content').getAttribute('data-sjshop-nopullrefresh'));");
                // With history, the left button shows, with no text unless leftMenu is set, in
                // which case it shows the close label. Without history, it is hidden only when
                // leftMenu is false.
                if (view.canGoBack()) {
                    titleBar.setLeftVisible(true);
                    if (!leftMenu) {
                        titleBar.setLeftText("");
                    } else {
                        titleBar.setLeftText("关闭");
                    }
                } else if (!leftMenu) {
                    titleBar.setLeftVisible(false);
                }

                // The listener's onWebClosed is called after every finished page, not only when
                // the screen closes.
                if (null != listener) {
                    listener.onWebClosed();
                }
                pageFinished = true;
                lastUrl = s;

                // The value sent is the elapsed time in milliseconds; for example, a start at 1000
                // and a finish at 3500 reports 2500.
                Map<String, String> params = new HashMap<>();
                params.put("url", s);
                Analytics.onEventWithValue("webview_duration", params, (int) (System.currentTimeMillis() - pageStartTime));
            }

            // Checks run in this order: the same URL reloads; a URL that routes natively is handed
            // off; with newPage set and a finished page, a new web screen opens. Otherwise cookies
            // are synced and the base class decides.
            @Override
            public boolean shouldOverrideUrlLoading(SHWebView view, String url) {
                Logger.debug("shouldOverrideUrlLoading url：", url);
                if (null != listener) {
                    listener.onPageUrlChanged(view, url);
                }
                if (url.equals(view.getUrl())) {
                    view.reload();
                    return true;
                } else {
                    if (openIntentUrl(url)) {
                        return true;
                    } else if (newPage && pageFinished) {
                        Navigator.openWebView(context, url, true);
                        return true;
                    }

                    UserCookieSync.syncCookies(AppContextHolder.context, url, cookieList);

                    return super.shouldOverrideUrlLoading(view, url);


                }
            }

            @Override
            public void onLoadResource(SHWebView webView, String url) {
                // Cookies are synced for every sub-resource URL as well, not only for navigations.
                UserCookieSync.syncCookies(AppContextHolder.context, url, cookieList);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                super.openFileChooser(filePathCallback, acceptType, capture);
                // Kept so onActivityResult can answer it when the chooser returns.
                WebFragmentHelper.this.filePathCallback = filePathCallback;
            }

            @Override
            public WebResourceResponse shouldInterceptUrl(SHWebView view, String url) {
                if (!TextUtils.isEmpty(url) && Uri.parse(url).getScheme() != null) {
                    String scheme = Uri.parse(url).getScheme().trim();
                    Logger.debug(UmengMessageCallbackHandlerService.TAG, "url: " + url);
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        if (url.contains(".css")) {
                            try {
                                URL preUrl = new URL(url);
                                String hostIp = HttpDnsManager.getInstance().getIpByHost(preUrl.getHost());
                                if (TextUtils.isEmpty(hostIp)) {
                                    return null;
                                }
                                Logger.debug(UmengMessageCallbackHandlerService.TAG, "Get IP: " + hostIp + " for host: " + preUrl.getHost() + " from HTTPDNS successfully!");
                                String newUrl = url.replaceFirst(preUrl.getHost(), hostIp);
                                URL url1 = new URL(newUrl);
                                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                                conn.setRequestProperty("Host", preUrl.getHost());
                                Logger.debug(UmengMessageCallbackHandlerService.TAG, "ContentType: " + conn.getContentType());
                                // The charset is always declared as UTF-8, whatever the server
                                // sends. Reading the content type opens the connection.
                                return new WebResourceResponse(conn.getContentType(), "UTF-8", conn.getInputStream());
                            } catch (Exception e) {
                                Logger.error(e);
                            }

                        }
                    }
                }
                return null;

            }

            // Same IP-based fetch for ".css" URLs as shouldInterceptUrl, but only for GET
            // requests. All of the original request headers are also copied onto the connection
            // after Host is set.
            @Override
            public WebResourceResponse shouldInterceptRequest(SHWebView webView, WebResourceRequest request) {
                if (request != null && request.getUrl() != null && request.getMethod().equalsIgnoreCase("get")) {
                    String scheme = request.getUrl().getScheme().trim();
                    Map<String, String> headers = request.getRequestHeaders();
                    String urladdr = request.getUrl().toString();
                    Logger.debug(UmengMessageCallbackHandlerService.TAG, "request.getUrl().toString(): " + urladdr);
                    if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                        boolean isCss = urladdr.contains(".css");
                        try {
                            if (isCss) {
                                URL preUrl = new URL(urladdr);
                                String hostIp = HttpDnsManager.getInstance().getIpByHost(preUrl.getHost());
                                if (TextUtils.isEmpty(hostIp)) {
                                    return null;
                                }
                                Logger.debug(UmengMessageCallbackHandlerService.TAG, "Get IP: " + hostIp + " for host: " + preUrl.getHost() + " from HTTPDNS successfully!");
                                String newUrl = urladdr.replaceFirst(preUrl.getHost(), hostIp);
                                URL url1 = new URL(newUrl);
                                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                                conn.setRequestProperty("Host", preUrl.getHost());
                                Iterator<String> keys = headers.keySet().iterator();
                                while (keys.hasNext()) {
                                    String k = keys.next();
                                    conn.setRequestProperty(k, headers.get(k));
                                }

                                Logger.debug(UmengMessageCallbackHandlerService.TAG, "ContentType: " + conn.getContentType());

                                return new WebResourceResponse(conn.getContentType(), "UTF-8", conn.getInputStream());
                            }
                        } catch (Exception e) {
                            Logger.error(e);
                        }
                    }
                }
                return null;
            }

        });

        // The same progress_bar drawable is also used for the download dialog.
        webView.setProgressbarDrawable(context.getResources().getDrawable(R.drawable.progress_bar));
        // Methods marked @JavascriptInterface can be called by page script under the bridge name;
        // onDestroy removes that interface again. Each one either sets a flag or posts to the
        // Handler, except the pay method, which starts an intent directly.
        webView.addJsInterface(new EmptyHolder() {

            @JavascriptInterface
            public void not_enable_pull_to_refresh(String disable) {
                // Only a case-insensitive "true" sets the flag. A null or any other value from a
                // missing attribute leaves it unchanged.
                if ("true".equalsIgnoreCase(disable)) {
                    noPullRefresh = true;
                }
            }

            @JavascriptInterface
            public String shopc_share_inviteOpenShop(String info) {
                if (!TextUtils.isEmpty(info)) {
                    // The JSON is parsed here, and the parsed object travels in the message. Empty
                    // or unparseable input is dropped without a message.
                    ShareInfo result = JsonUtils.fromJson(info, ShareInfo.class);
                    if (result != null) {
                        handler.sendMessage(Message.obtain(handler, MSG_SHARE_INVITE, result));
                    }
                }
                return null;
            }

            @JavascriptInterface
            public String shopc_close(String info) {
                // The activity finishes only when it is a WebActivity. The listener's onPageRetry
                // is called in either case.
                if (activity!=null && activity instanceof WebActivity) {
                    activity.finish();
                }
                if (listener != null) {
                    listener.onPageRetry();
                }
                return null;
            }


            @JavascriptInterface
            public void shopc_send_shareInfo(String info) {
                Logger.log(info);
                ShareInfo shareInfo = JsonUtils.fromJson(info, ShareInfo.class);
                if (shareInfo != null && WebFragmentHelper.this.shareInfo != null) {
                    if (!TextUtils.isEmpty(shareInfo.title)) {
                        WebFragmentHelper.this.shareInfo.title = shareInfo.title;
                    }
                    if (!TextUtils.isEmpty(shareInfo.desc)) {
                        WebFragmentHelper.this.shareInfo.desc = shareInfo.desc;
                    }
                    if (!TextUtils.isEmpty(shareInfo.link)) {
                        WebFragmentHelper.this.shareInfo.link = shareInfo.link;
                    }
                    if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                        WebFragmentHelper.this.shareInfo.imgUrl = shareInfo.imgUrl;
                    }
                    if (handler!=null) {
                        handler.sendEmptyMessage(MSG_SHARE_MENU);
                    }
                }
            }

            //打开支付统一入口
            @JavascriptInterface
            public void drdc_send_forOpenShopPay(String payInfo) {
                // The pay data string is passed on unparsed as "payData", with fromType 1.
                Logger.log(payInfo);
                Intent intent = IntentRouter.getPageIntent(SHActivityType.PAY);
                intent.putExtra("payData", payInfo);
                intent.putExtra("fromType", 1);
                Navigator.startIntent(activity, intent);
            }

            @JavascriptInterface
            public void shopc_send_donateShare(String info) {
                // Logs the string and forwards it raw; MSG_CHARITY_SHARE puts it into the share
                // intent.
                Logger.log(info);
                if (handler!=null) {
                    handler.sendMessage(handler.obtainMessage(MSG_CHARITY_SHARE, info));
                }
            }

            @JavascriptInterface
            public void shopc_open_shopApp(String info) {
                if (handler!=null) {
                    handler.sendEmptyMessage(MSG_CHARITY_WITHDRAW);
                }
            }

            @JavascriptInterface
            public void c_share(String info) {
                // Parsing waits until the Handler runs, where an unparseable string falls back to
                // the stored share info.
                Logger.log(info);
                if (handler!=null) {
                    handler.sendMessage(handler.obtainMessage(MSG_SHARE_INFO, info));
                }
            }
        });

        if (!ShopConfigHolder.getConfig().isDevMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SHWebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * If external storage is not mounted, the URL goes to the system viewer as ACTION_VIEW.
     * Otherwise the MIME type is stored, any running task is cancelled with interruption, and a
     * new task downloads the URL.
     */
    final void downloadFile(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            Navigator.startIntent(activity, intent);
        } else {
            mimeType = mimetype;

            if (downloadTask != null) {
                downloadTask.cancel(true);
            }
            downloadTask = new DownloadTask();
            downloadTask.execute(new String[]{url});
        }
    }

    @Override
    public void refreshView() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            finishActivity();
            return;
        }
        url = bundle.getString("link");
        if (TextUtils.isEmpty(url)) {
            finishActivity();
            return;
        }
        newPage = bundle.getBoolean("newPage", false);
        // With "right_menu", the share panel is built up front and the share icon is shown.
        // Otherwise the share layout takes no space.
        if (bundle.getBoolean("right_menu", false)) {
            shareInviteLayout.setVisibility(View.INVISIBLE);
            sharePanel = new InviteShareView(context, shareInviteLayout);
            setupRightMenu();
        } else {
            shareInviteLayout.setVisibility(View.GONE);
        }
        leftMenu = bundle.getBoolean("left_menu", true);

        // With leftMenu false, the left button follows the web history, which is empty before the
        // first load.
        if (leftMenu) {
            titleBar.setLeftVisible(true);
        } else {
            if (webView.canGoBack()) {
                titleBar.setLeftVisible(true);
            } else {
                titleBar.setLeftVisible(false);
            }
        }

        String title = bundle.getString("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }

        boolean force = bundle.getBoolean("force", false);
        // Unless "force" is set, a link that routes natively is opened that way and this screen
        // finishes without loading anything.
        if (force || !openIntentUrl(url)) {
            // "pullToRefresh" defaults to true, so noPullRefresh is false unless that argument is
            // false.
            noPullRefresh = !bundle.getBoolean("pullToRefresh", true);
            Logger.debug("load url：", url);
            shareInfo = new ShareInfo();
            shareInfo.link = url;
            // Takes a fresh cookie list, calls clearWebCookies, then syncs cookies for the link
            // before anything loads.
            cookieList = UserCookieSync.getCookieList();
            UserCookieSync.clearWebCookies(AppContextHolder.context);
            UserCookieSync.syncCookies(AppContextHolder.context, url, cookieList);


            // A 24dp spinner end offset converted to pixels; for example, at density 3 it is 72
            // px.
            int end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
            swipeRefresh.setProgressViewOffset(false, 0, end);

            // Later calls update the title bar and flags but never load again.
            if (!hasLoaded) {
                lastUrl = url;
                webView.loadUrl(url);
                if (!noPullRefresh) {
                    swipeRefresh.setRefreshing(true);
                }
            }

            hasLoaded = true;
        } else {
            activity.finish();
        }
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return null;
    }

    @Override
    public boolean consumeBackPressed() {
        handleBack();
        return true;
    }

    @Override
    public ActivityTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * Returns true when the URL was handled outside the web view. A non-blank alias from
     * resolveAlias is opened trimmed through Navigator. Otherwise routeUrl's intent, if any, is
     * started.
     */
    private boolean openIntentUrl(String url) {
        String actualUrl = UrlRouter.resolveAlias(url);
        if (!TextUtils.isEmpty(actualUrl) && !TextUtils.isEmpty(actualUrl.trim())) {
            Navigator.startUrl(activity, actualUrl.trim());
            return true;
        }
        Intent intent = UrlRouter.routeUrl(url);
        if (intent != null) {
            activity.startActivity(intent);
            return true;
        }

        return false;
    }

    boolean pageFinished;

    /**
     * Called for every finished page. Reaching a login host means the session has expired, so the
     * user is told, the event is logged, the user is logged out and the login screen opens.
     */
    public void checkLoginCookie(String url) {
        String netLoginUrl = UrlConfig.getLoginHost("http://login.shop.retail-net.example/");
        String comLoginUrl = UrlConfig.getLoginHost("http://login.shop.retail.example/");

        // Charity mode swaps both login hosts. Each host comes from UrlConfig with the literal as
        // its default.
        if (ShopConfigHolder.getConfig().isCharityMode()) {
            netLoginUrl = UrlConfig.getLoginHost("http://login.charityshop.retail-net.example/");
            comLoginUrl = UrlConfig.getLoginHost("http://login.charityshop.retail.example/");
        }
        if (url.startsWith(netLoginUrl) || url.startsWith(comLoginUrl)) {
            showToast("您的登录信息已过期，请重新登录");
            String title = "h5_login_cookie_overdue:";
            Logger.debug(title, url, "lastUrl", lastUrl);
            Analytics.onEvent("h5_login_cookie_overdue");
            UserPrefs.logout();
            Navigator.startLogin(activity);
        }
    }

    /**
     * Goes back one history step when possible and returns whether it did. webView is null after
     * onDestroy.
     */
    public boolean initPresenter() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * The pay confirm page is matched by exact equality with the web base URL plus "pay/confirm".
     * There, a confirm dialog is built once, reused and asked first. Elsewhere, back steps through
     * history, then finishes.
     */
    private void handleBack() {
        if ((UrlConfig.getWebBaseUrl() + "pay/confirm").equals(webView.getUrl())) {
            if (confirmDialog == null) {
                confirmDialog = new ShopDialog();
                confirmDialog.setMessage("是否放弃申请？");
                confirmDialog.setTitle("提示");
                confirmDialog.setRightText("确定")
                        .setRightClickListener(this::onDialogConfirm)
                        .setLeftText("取消")
                        .setLeftClickListener(this::onDialogCancel);
            }
            confirmDialog.showSafely(activity);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
    }

    /**
     * Confirming drops the pending application by finishing the activity.
     */
    final void onDialogConfirm(View v) {
        confirmDialog.dismissAllowingStateLoss();
        activity.finish();
    }

    void onDialogCancel(View v) {
        confirmDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        // Re-reads the cookie list so later syncs use any login that changed while the screen was
        // away, and closes any leftover share progress dialog.
        super.onResume();
        webView.onResume();
        ShareManager.getInstance().dismissProgressDialog();
        cookieList = UserCookieSync.getCookieList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            ViewGroup vp = (ViewGroup) webView.getParent();
            vp.removeView(webView);
            webView.removeAllViews();
            // webview 不能再使用了
            webView.setWebViewCallBack(null);
            webView.removeJavascriptInterface(WebViewBridgeNames.getInterfaceName());

            webView.destroy();
            webView = null;
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9998) {
            if (data != null) {
                Logger.debug("fileChooser", "intent is" + data.toString());
                Logger.debug("fileChooser", "bundle is" + data.getDataString());
            }
            if (null != filePathCallback) {
                filePathCallback.onReceiveValue(data != null ? data.getData() : null);
                filePathCallback = null;
            }
        }
    }

    /**
     * Share type 2 with LINK content. The avatar argument travels as the "imgUrl" extra.
     */
    final void shareLink(String title, String desc, String link, String avatar) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
        intent.putExtra("shareType", 2);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("link", link);
        intent.putExtra("imgUrl", avatar);
        intent.putExtra("contentType", ShareContentType.LINK);
        Navigator.startIntent(activity, intent);
    }

    /**
     * Turns the right title bar button into a white share icon whose click shares the stored
     * shareInfo.
     */
    final void setupRightMenu() {
        titleBar.setRightVisible(true);
        titleBar.setRightIcon("&#xe61f;");
        titleBar.setRightPressedIcon("&#xe61e;");
        titleBar.setRightTextColor(context.getResources().getColor(R.color.white));
        titleBar.setRightNormalIconColor(context.getResources().getColor(R.color.white));
        titleBar.setRightPressedIconColor(context.getResources().getColor(R.color.white));
        titleBar.setRightClickListener(this::onShareClick);
    }

    /**
     * Always shares the stored shareInfo, which shopc_send_shareInfo may have updated from page
     * script.
     */
    void onShareClick(View view) {
        Analytics.onEvent("share_webview");
        if (shareInfo.link.contains("shop.m.retail.example/shop/invitationApp")) {
            Analytics.onEvent("share_charity_invitation_from_bar");
        }
        shareLink(shareInfo.title, shareInfo.desc, shareInfo.link, shareInfo.imgUrl);
    }

    /**
     * The dialog is built on first use, cannot be cancelled by the user, and nulls its own field
     * when dismissed. A reused dialog has its byte counter reset to 0.
     */
    private void showProgress() {
        if (downloadDialog == null) {
            downloadDialog = new ProgressDialog(activity);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.setMessage("马上完成，请稍等...");
            downloadDialog.setIndeterminate(false);
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar));
            downloadDialog.setOnDismissListener(this::onProgressDismiss);
        } else {
            progress = 0;
            downloadDialog.setProgress(progress);
        }

        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }
    }

    /**
     * Raw AsyncTask. The untyped overrides cast and delegate to the typed methods: URL strings in,
     * Integer chunk sizes as progress, and a file name or null as the result.
     */
    public class DownloadTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadInBackground((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDownloadFinished((String) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Integer[]) values);
        }

        /**
         * The file name is the last path segment with the query removed, then URL-decoded; for
         * example, ".../a/My%20Doc.pdf?v=1" gives "My Doc.pdf". A decoded name that leads outside
         * the storage root, such as "..%2Fx" becoming "../x", is rejected with null.
         */
        protected String downloadInBackground(String... params) {
            String downloadUrl = params[0];
            String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
            int index = fileName.indexOf("?");
            if (index >= 0) {
                fileName = fileName.substring(0, index);
            }
            fileName = URLDecoder.decode(fileName);
            Logger.debug("tag", "fileName=" + fileName);
            File root = Environment.getExternalStorageDirectory();
            File file = new File(root, fileName);
            if (!isInsideFolder(root, file)) {
                Logger.debug("tag", "Invalid file name.");
                return null;
            }
            // An existing file with that name is deleted and replaced.
            if (file.exists()) {
                Logger.debug("tag", "The file has already exists.");
                file.delete();
            }

            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.connect();

                // Only a 200 response is saved. Its content length, or -1 when unknown, becomes
                // the dialog maximum.
                if (conn.getResponseCode() == 200) {
                    int fileLength = conn.getContentLength();//文件大小
                    downloadDialog.setMax(fileLength);
                    InputStream is = conn.getInputStream();
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        try {
                            FileOutputStream outstream = new FileOutputStream(file);
                            byte[] buffer = new byte[2048];
                            int count = -1;
                            // Copies in 2048-byte chunks and publishes each chunk's byte count,
                            // which updateProgress adds to the total.
                            while ((count = is.read(buffer)) != -1) {
                                outstream.write(buffer, 0, count);
                                publishProgress(new Integer[]{count});//更新进度
                            }

                            outstream.flush();
                            outstream.close();
                        } catch (FileNotFoundException e) {
                            Logger.error(e);
                            is.close();
                            return null;
                        } catch (IOException e) {
                            Logger.error(e);
                            is.close();
                            return null;
                        }

                    } else {
                        Logger.debug("tag", "NO SDCard.");
                    }
                    is.close();
                    return fileName;
                } else {
                    // On a non-200 response, a network error is shown, the dialog closes, and null
                    // is returned.
                    showToast("网络错误");
                    dismissProgress();
                }
            } catch (Exception e) {
                Logger.error(e);
            }

            return null;
        }

        /**
         * Canonical paths resolve ".." and links before the prefix test. The separator is appended
         * so a sibling such as "/sdcard0" does not match the base "/sdcard". Any IOException
         * counts as outside.
         */
        private boolean isInsideFolder(File base, File file) {
            try {
                String basePath = base.getCanonicalPath();
                if (!basePath.endsWith(File.separator)) {
                    basePath = basePath + File.separator;
                }
                return file.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                Logger.error(e);
                return false;
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the main thread after the download. It closes the dialog, then either shows an
         * error for a null name or rebuilds the file from the same root and name and opens it.
         */
        protected void onDownloadFinished(String fileName) {
            super.onPostExecute(fileName);
            //这里执行安装操作,,调起手机相关功能
            dismissProgress();
            if (fileName == null) {
                showToast("连接错误！请稍后再试！");
            } else {
                Analytics.onEvent("download_finished");
                File root = Environment.getExternalStorageDirectory();
                File f = new File(root, fileName);
                Log.i("tag", "Path=" + f.getAbsolutePath());
                Intent intent = buildOpenFileIntent(f);
                Navigator.startIntent(activity, intent);

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Each value is the byte count of one chunk, added to the running total; for example,
         * chunks of 2048, 2048 and 512 give 4608.
         */
        protected void updateProgress(Integer... values) {
            if (values != null && values.length > 0) {
                progress += values[0];
            }
            downloadDialog.setProgress(progress);
            super.onProgressUpdate(values);
        }
    }


    /**
     * Running byte total shared by the task and the dialog. showProgress resets it only when it
     * reuses an existing dialog.
     */
    int progress = 0;

    /**
     * Clearing the field makes the next showProgress build a new dialog.
     */
    void onProgressDismiss(DialogInterface dialog) {
        downloadDialog = null;
    }

    /**
     * Null-checked because both the non-200 path and onDownloadFinished call it.
     */
    private void dismissProgress() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }

    /**
     * Points a view intent at the file Uri with the MIME type from the latest download request.
     * NEW_TASK is added to the flags.
     */
    public Intent buildOpenFileIntent(File file) {
        Uri data = Uri.fromFile(file);
        String type = mimeType;

        Log.i("tag", "type=" + type);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setDataAndType(data, type);
        return intent;
    }
}
