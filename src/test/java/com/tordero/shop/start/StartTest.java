/*
 * Checks the app's start path and its app-wide hooks against the stub server that ServerTest runs.
 * Each test either signs in through loginAs or stays signed out. It then either runs the splash
 * screen and reads the page it opens, or feeds a push message, a connectivity broadcast, an image
 * address or an uncaught exception into the app and checks what that leaves behind. Asynchronous
 * work is awaited through waitFor, so the assertions only see finished requests and posted tasks.
 */
package com.tordero.shop.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.charityshop.R;
import com.tordero.core.cache.DiskCache;
import com.tordero.image.SHImageView;
import com.tordero.shop.module.splash.SplashActivity;
import com.tordero.shop.module.user.message.MessageActivity;
import com.tordero.testing.ServerTest;
import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends ServerTest {

    /** The page the splash screen moves on to. */
    static Intent splashTarget() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // past the 500 ms start, well before the 10 s fallback; then the answers decide
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // One-element holder so the lambda can keep what it found: next() takes the started intent
        // off Robolectric's queue, so calling it again afterwards would return null.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = next()) != null);
        return next[0];
    }

    @Test
    public void loggedOutUserGoesToLogin() {
        // No loginAs here, so the splash runs with no signed-in user.
        assertEquals("shopapp://page.example/login", splashTarget().getDataString());
    }

    @Test
    public void ownerWithBannersSeesTheGuide() {
        loginAs("wx-owner");
        Intent next = splashTarget();
        assertEquals("shopapp://page.example/guide", next.getDataString());
        // The splash is expected to pass the banners on as parallel image and link lists, two of
        // each for the wx-owner seed.
        assertEquals(2, next.getStringArrayListExtra("images").size());
        assertEquals(2, next.getStringArrayListExtra("links").size());
        assertTrue(UserPrefs.hasShop());
    }

    @Test
    public void buyerWithoutBannersGoesToBuyerHome() {
        loginAs("wx-buyer");
        // These are set after loginAs, so they apply over the shop data it saved and steer the
        // splash to the buyer page.
        UserPrefs.setShopId(201);
        UserPrefs.setParentShopId(200);
        UserPrefs.setBuyer(true);
        assertEquals("shopapp://page.example/buyer", splashTarget().getDataString());
    }

    @Test
    public void pushMessagesReachTheirHandlers() {
        com.umeng.message.a.a config = new com.umeng.message.a.a();
        // Only the fields n and u are set; delivery is expected to copy the map's single entry
        // into ConfigStore under the same key.
        config.n = "config";
        config.u = Collections.singletonMap("showComments", "false");
        assertTrue(PushAgent.deliverMessage(config));
        assertEquals("false", ConfigStore.getString("showComments"));

        com.umeng.message.a.a notification = new com.umeng.message.a.a();
        // Clicking a notification that carries a page link is expected to open the main page and
        // pass that link on as the redirect extra.
        notification.o = "shopapp://page.example/search";
        assertTrue(PushAgent.clickNotification(notification));
        Intent main = next();
        assertEquals("shopapp://page.example/main", main.getDataString());
        assertEquals("shopapp://page.example/search", main.getStringExtra("redirect"));
    }

    @Test
    public void connectivityChangeReachesTheResumedViewModel() {
        loginAs("wx-owner");
        Application app = app();
        MessageActivity page = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // the list has answered: a request still running would swallow the reconnect's refresh
        waitFor(() -> count("/api/msg/notice") == 1
                && page.findViewById(R.id.user_message_loading).getVisibility() == View.GONE);

        // Changing the shadow's network sends no broadcast by itself, so the test sends
        // CONNECTIVITY_ACTION as the system would. The page is then expected to fetch the notice
        // list a second time and show the toast for a mobile connection.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> count("/api/msg/notice") == 2);
        assertEquals("您正在使用数据流量", toast());

        // A null active network reads as no connection, which should give the network_unavailable
        // toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> app.getString(R.string.network_unavailable).equals(toast()));
    }

    @Test
    public void imageViewsLoadUrlsAndFiles() throws Exception {
        Application app = app();
        SHImageView remote = new SHImageView(app);
        remote.setImageUrl(server.baseUrl() + "img/banner_12x8.png");
        // Loading runs off the main thread, so only a BitmapDrawable shows that the downloaded
        // image has been decoded and set.
        waitFor(() -> remote.getDrawable() instanceof BitmapDrawable);
        assertEquals(12, ((BitmapDrawable) remote.getDrawable()).getBitmap().getWidth());

        File file = new File(app.getCacheDir(), "local.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(5, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        SHImageView local = new SHImageView(app);
        local.setImageUrl("file://" + file.getAbsolutePath());
        waitFor(() -> local.getDrawable() instanceof BitmapDrawable);
        assertEquals(3, ((BitmapDrawable) local.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void aCrashIsRememberedForTheNextStart() {
        // Calling the default handler directly instead of throwing keeps the test thread alive;
        // the app must have installed a handler at start, or this line fails with a
        // NullPointerException.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        assertTrue(DiskCache.getBoolean("APP", "crashed", false));
    }
}
