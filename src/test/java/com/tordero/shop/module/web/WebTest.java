/*
 * Runs WebActivity on pages from the stub server, playing the web view's part by hand. fetch gets
 * a page over HTTP with the web view's cookies. show feeds it through the WebViewClient and
 * WebChromeClient callbacks in the order of a real load, and call invokes a ShopJSBridge method
 * the way page script would. open builds the activity from key/value extras, and text pulls one
 * regex group out of HTML and undoes four entities. Tests then read started intents with next(),
 * toasts, dialogs and ShadowWebView counters.
 */
package com.tordero.shop.module.web;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.widget.TextView;

import com.tordero.charityshop.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.SHSwipeToRefresh;
import com.tordero.shop.module.main.MainTest;
import com.tordero.testing.ServerTest;
import com.tordero.webview.SHWebView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages of the stub server in WebActivity. Robolectric's WebView loads nothing: the page's side
 * (callbacks, bridge calls, downloads) is played here the way the web view plays it.
 */
public class WebTest extends ServerTest {

    @After
    public void settle() {
        MainTest.settle();
    }

    static WebActivity open(Object... extras) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.WEBVIEW);
        // Extras come as pairs: even indexes are keys, a Boolean value goes in as a boolean extra,
        // and any other value is cast to String. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException, e.g. open("link", url, "right_menu", true).
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** GETs a stub server URL with the web view's cookies for it. */
    static byte[] fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so a redirecting page returns its own answer rather than its
        // target's.
        conn.setInstanceFollowRedirects(false);
        // The cookie held by the web view's CookieManager, such as SESSION, lets the server see
        // the signed-in user.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        conn.setRequestProperty("Accept", "text/html");
        // For codes of 400 and up the body is on the error stream; getInputStream would throw.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end; the loop also stops on 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    static String text(String html, String regex) {
        Matcher m = Pattern.compile(regex).matcher(html);
        // Returns group 1 of the first match, or null when nothing matches. &amp; is undone last,
        // so &amp;lt; becomes &lt; and not <.
        return m.find() ? m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
    }

    /**
     * The web view showing a page: it enters the history, starts, gets its title, finishes, and the
     * page answers the script run at the end (not_enable_pull_to_refresh).
     */
    static void show(SHWebView web, String url) throws Exception {
        String html = new String(fetch(url), "UTF-8");
        ShadowWebView shadow = shadowOf(web);
        // The URL enters the history before the callbacks run, so the page counts can be read from
        // it. Then come started, title and finished, in the order of a real load.
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onReceivedTitle(web, text(html, "<title>(.*?)</title>"));
        shadow.getWebViewClient().onPageFinished(web, url);
        // onPageFinished must have run the not_enable_pull_to_refresh script, which shows up as
        // the last loaded URL.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:window.ShopJSBridge.not_enable_pull_to_refresh("));
        // the shadow takes the script for the page's url: the page stays where it is
        ReflectionHelpers.setField(shadow, "originalUrl", url);
        // The page's answer is the value of data-sjshop-nopullrefresh, or null when the page has
        // none.
        call(web, "not_enable_pull_to_refresh", text(html, "data-sjshop-nopullrefresh=\"(.*?)\""));
        idle();
    }

    /** A page calling window.ShopJSBridge.method(arg). */
    static void call(SHWebView web, String method, String arg) throws Exception {
        // The object the activity registered under the name ShopJSBridge.
        Object bridge = shadowOf(web).getJavascriptInterface("ShopJSBridge");
        // The method must take exactly one String, as every bridge call here passes one argument.
        java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
        // the web view reaches the @JavascriptInterface methods of any class
        m.setAccessible(true);
        // Only methods carrying @JavascriptInterface can be reached from a page, so a method
        // without it fails here.
        assertNotNull(m.getAnnotation(android.webkit.JavascriptInterface.class));
        m.invoke(bridge, arg);
        idle();
    }

    static String dialogText(Activity activity, String tag) {
        // Idles first so a dialog just posted is added. The cast fails if the tag names no
        // DialogFragment.
        idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return texts(dialog.getDialog().getWindow().getDecorView());
    }

    @Test
    public void webPage() throws Exception {
        loginAs("wx-owner");
        String base = server.baseUrl();
        // Without a link extra the page finishes at once.
        assertTrue(open().isFinishing());

        WebActivity activity = open("link", base + "bridge", "right_menu", true);
        SHWebView web = activity.findViewById(R.id.web_webview);
        ActivityTitleBar bar = activity.findViewById(R.id.web_title_bar);
        // setup asks the web view to load the link. Nothing renders, so show plays the load next.
        assertEquals(base + "bridge", shadowOf(web).getLastLoadedUrl());
        // The session cookie is already in the CookieManager by the time setup returns.
        assertTrue(CookieManager.getInstance().getCookie(base).contains("SESSION="));
        show(web, base + "bridge");
        assertEquals("JS 桥", bar.getTitleTextView().getText().toString());

        // the page's alert shows as a toast and is answered, so the page goes on
        boolean[] confirmed = new boolean[1];
        // JsResult gets a listener, and confirmed[0] being set shows the alert was confirmed so
        // the page's script can go on.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, base + "bridge", "已保存", new JsResult(r -> confirmed[0] = true)));
        idle();
        assertEquals("已保存", toast());
        assertTrue(confirmed[0]);

        SHSwipeToRefresh swipe = activity.findViewById(R.id.web_swipe_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // right_menu true gave the bar a share button. The share carries type 2, the page's title
        // and its link.
        bar.findViewById(R.id.title_bar_right).performClick();
        Intent share = next();
        assertEquals(IntentRouter.getPageUrl(SHActivityType.SHARE), share.getDataString());
        assertEquals(2, share.getIntExtra("shareType", 0));
        assertEquals("JS 桥", share.getStringExtra("title"));
        assertEquals(base + "bridge", share.getStringExtra("link"));

        // a link followed in the page, then back walks the history
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "shop?shopId=201"));
        show(web, base + "shop?shopId=201");
        TextView close = bar.findViewById(R.id.title_bar_left_text);
        // With a second page in the history, the bar's left text becomes the close label.
        assertEquals("关闭", close.getText().toString());
        activity.onBackPressed();
        // Back goes one step back in the history rather than finishing.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // leaving the open-shop confirm page asks first
        show(web, base + "pay/confirm");
        activity.onBackPressed();
        // On pay/confirm, back asks first whether to give up the application and does not leave
        // the page.
        assertTrue(dialogText(activity, "ChatDialog").contains("是否放弃申请？"));
        assertFalse(activity.isFinishing());
        // The close label finishes the page whatever the history holds.
        close.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlRouting() throws Exception {
        loginAs("wx-owner");
        String base = server.baseUrl();
        // a goods link opens the goods page instead
        WebActivity goods = open("link", base + "shop/sku/101.html");
        Intent detail = next();
        assertEquals(IntentRouter.getPageUrl(SHActivityType.DETAIL), detail.getDataString());
        assertEquals("101", detail.getStringExtra("id"));
        assertTrue(goods.isFinishing());
        // a goods link without ".html" matches no page and stays in the web view
        assertNull(UrlRouter.routeUrl(base + "shop/sku/101"));

        // an alias opens its page instead
        assertTrue(open("link", base + "invitation?inviteCode=XM201").isFinishing());
        Intent alias = next();
        assertEquals(IntentRouter.getPageUrl(SHActivityType.WEBVIEW), alias.getDataString());
        // The alias is replaced by another link, inviteStatement, in a new web page.
        assertEquals(base + "inviteStatement", alias.getStringExtra("link"));

        WebActivity activity = open("link", base + "u/trade.html");
        SHWebView web = activity.findViewById(R.id.web_webview);
        show(web, base + "u/trade.html");
        // true: the web view does not load the pay link. The pay page starts instead, with
        // orderNumber as an extra and hasHaiTao turned into the boolean isHaiTao.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "pay/option?orderNumber=N7&hasHaiTao=true"));
        Intent pay = next();
        assertEquals(IntentRouter.getPageUrl(SHActivityType.PAY), pay.getDataString());
        assertEquals("N7", pay.getStringExtra("orderNumber"));
        assertTrue(pay.getBooleanExtra("isHaiTao", false));
        // tel: links leave the web view as a system ACTION_VIEW intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent tel = next();
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals("tel:10086", tel.getDataString());

        // newPage: a link followed after the page has loaded opens in a new web page
        web = open("link", base + "u/trade.html", "newPage", true).findViewById(R.id.web_webview);
        show(web, base + "u/trade.html");
        // With newPage, the same link that stayed in place in webPage now opens a new web page
        // carrying newPage again.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "shop?shopId=201"));
        Intent newPage = next();
        assertEquals(base + "shop?shopId=201", newPage.getStringExtra("link"));
        assertTrue(newPage.getBooleanExtra("newPage", false));

        // configured pages (a bad pattern is skipped) go before the goods rule, the query as extras
        server.setConfig("interceptPages", "[{\"url\":\"[\",\"page\":\"shop\"},{\"url\":\".*/shop/sku/9.*\",\"page\":\"search\"}]");
        // fetchRemote(true) fetches the changed config. The waitFor then polls until routeUrl sees
        // the search mapping.
        ConfigStore.fetchRemote(true);
        // The pattern "[" is skipped, and the second entry wins over the goods rule for sku 9. Its
        // query q=tea comes back as an extra.
        waitFor(() -> IntentRouter.buildPageUrl("search").equals(UrlRouter.routeUrl(base + "shop/sku/9.html?q=tea").getDataString()));
        assertEquals("tea", UrlRouter.routeUrl(base + "shop/sku/9.html?q=tea").getStringExtra("q"));

        // the session ended: the page lands on the login host
        server.expireSessions();
        // The login URL carries the page as a Uri-encoded service parameter.
        String login = base + "login?service=" + Uri.encode(base + "u/trade.html");
        // Reaching the login host after expireSessions shows a toast, logs out and opens the login
        // page.
        show(web, login);
        assertEquals("您的登录信息已过期，请重新登录", toast());
        assertFalse(UserPrefs.isLogin());
        assertEquals(IntentRouter.getPageUrl(SHActivityType.LOGIN), next().getDataString());
    }

    @Test
    public void jsBridge() throws Exception {
        loginAs("wx-owner");
        String base = server.baseUrl();
        // nopull=true makes the page ask for pull-to-refresh to be turned off.
        WebActivity activity = open("link", base + "bridge?nopull=true");
        SHWebView web = activity.findViewById(R.id.web_webview);
        SHSwipeToRefresh swipe = activity.findViewById(R.id.web_swipe_refresh);
        // canChildScrollUp is false until the page answers and true after. A swipe whose child can
        // scroll up starts no refresh.
        assertFalse(swipe.canChildScrollUp());
        show(web, base + "bridge?nopull=true");
        assertTrue(swipe.canChildScrollUp());

        // the page's buttons: method -> argument
        Map<String, String> calls = new LinkedHashMap<>();
        // Each button on the bridge page names a method and its argument. The arguments are
        // HTML-escaped, so text() with (.*) unescapes them.
        Matcher m = Pattern.compile("data-method=\"(.*?)\" data-arg=\"(.*?)\"").matcher(new String(fetch(base + "bridge"), "UTF-8"));
        while (m.find()) {
            calls.put(m.group(1), text(m.group(2), "(.*)"));
        }

        call(web, "c_share", calls.get("c_share"));
        Intent share = next();
        assertEquals(2, share.getIntExtra("shareType", 0));
        assertEquals("公益好物", share.getStringExtra("title"));
        assertEquals(base + "shop/sku/101.html", share.getStringExtra("link"));

        // The share info sent by the page replaces the title the right button shares.
        call(web, "shopc_send_shareInfo", calls.get("shopc_send_shareInfo"));
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals("小满公益店", next().getStringExtra("title"));
        // share info that is not JSON leaves the share as it was
        call(web, "shopc_send_shareInfo", "oops");
        activity.findViewById(R.id.title_bar_right).performClick();
        assertEquals("小满公益店", next().getStringExtra("title"));

        // Donate share: type 5, with the page's argument passed through unchanged as charity.
        call(web, "shopc_send_donateShare", calls.get("shopc_send_donateShare"));
        Intent donate = next();
        assertEquals(IntentRouter.getPageUrl(SHActivityType.SHARE), donate.getDataString());
        assertEquals(5, donate.getIntExtra("shareType", 0));
        assertEquals(calls.get("shopc_send_donateShare"), donate.getStringExtra("charity"));

        // The open-shop payment goes to the pay page with the page's data as payData and fromType
        // 1.
        call(web, "drdc_send_forOpenShopPay", calls.get("drdc_send_forOpenShopPay"));
        Intent pay = next();
        assertEquals(IntentRouter.getPageUrl(SHActivityType.PAY), pay.getDataString());
        assertEquals(calls.get("drdc_send_forOpenShopPay"), pay.getStringExtra("payData"));
        assertEquals(1, pay.getIntExtra("fromType", 0));

        call(web, "shopc_share_inviteOpenShop", calls.get("shopc_share_inviteOpenShop"));
        // The invite share shows a ShareDialogFragment rather than starting an activity.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("ShareDialogFragment"));

        call(web, "shopc_open_shopApp", calls.get("shopc_open_shopApp"));
        // This call shows a ChatDialog pointing to another app for withdrawal.
        assertTrue(dialogText(activity, "ChatDialog").contains("请到优品铺标准版app内进行提现操作哦！"));

        call(web, "shopc_close", calls.get("shopc_close"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void download() throws Exception {
        loginAs("wx-owner");
        String base = server.baseUrl();
        WebActivity activity = open("link", base + "download");
        SHWebView web = activity.findViewById(R.id.web_webview);
        show(web, base + "download");
        // Pattern.quote makes the base URL's dots literal. The group is the path after base, and
        // base is put back in front.
        String file = base + text(new String(fetch(base + "download"), "UTF-8"), "href=\"" + Pattern.quote(base) + "(.*?)\"");
        // The file's bytes, to compare against what gets saved.
        byte[] body = fetch(file);

        // without storage the file goes to another app
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(web).getDownloadListener().onDownloadStart(file, "Mozilla/5.0", "", "application/pdf", body.length);
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(file, view.getDataString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage, a ProgressDialog shows while the file is saved under the
        // Content-Disposition name in the external storage root.
        shadowOf(web).getDownloadListener().onDownloadStart(file, "Mozilla/5.0", "attachment; filename=\"charity-guide.pdf\"",
                "application/pdf", body.length);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent[] open = new Intent[1];
        // next() in the lambda stores the intent in open[0], so the wait ends as soon as one is
        // started.
        waitFor(() -> (open[0] = next()) != null);
        assertFalse(progress.isShowing());
        File saved = new File(Environment.getExternalStorageDirectory(), "charity-guide.pdf");
        assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        assertEquals(Intent.ACTION_VIEW, open[0].getAction());
        assertEquals(Uri.fromFile(saved), open[0].getData());
        assertEquals("application/pdf", open[0].getType());

        // a file the server does not have
        shadowOf(web).getDownloadListener().onDownloadStart(base + "nofile/guide.pdf", "Mozilla/5.0", "", "application/pdf", 0);
        waitFor(() -> "连接错误！请稍后再试！".equals(toast()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "guide.pdf").exists());
    }
}
