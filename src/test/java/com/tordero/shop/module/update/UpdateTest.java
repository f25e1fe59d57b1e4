/*
 * Drives the update check of MainActivity against the stub server. Each test sets the version the
 * server reports, opens the main screen (its setup runs the check on resume) or calls
 * UpdateChecker.performCheck itself, then polls with waitFor on request counts, the static
 * UpdateChecker.downloadTask and the apk directory. setUp prepares the default case of an update
 * on Wi-Fi with mounted storage and a signed-in owner, and tearDown needs the activity that
 * openMain stored in main. Because downloadTask and the DiskCache keys "update" and "crashed"
 * outlive a single call, each step sets just what it needs before resuming again.
 */
package com.tordero.shop.module.update;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.tordero.core.cache.DiskCache;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.module.main.MainActivity;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.resources3.R2;
import com.tordero.testing.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import static com.tordero.shop.module.login.LoginTest.clickDialogText;
import static com.tordero.shop.module.login.LoginTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check of the main screens and the user tab. */
public class UpdateTest extends ServerTest {

    /**
     * count(CHECK) tells how many checks reached the server; the query carries 1.0.0, the
     * installed version that every setVersion pair in these tests is judged against.
     */
    static final String CHECK = "app/checkVersion?appType=1&appVersion=1.0.0";
    /**
     * count(APK) is the number of download requests for the package, failed ones included.
     */
    static final String APK = "apk/charityshop-1.1.0.apk";

    /**
     * Set only by openMain and used by tearDown, so every test must call openMain or tearDown
     * fails on a null.
     */
    ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // With the app at 1.0.0, a latest 1.1.0 means an update exists but is not forced.
        server.setVersion("1.1.0", "1.0.0");
        // Mounted storage and Wi-Fi are the conditions under which a background download is
        // expected. Other tests switch one of them off to see it skipped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        network(ConnectivityManager.TYPE_WIFI);
        loginAs("wx-owner");
    }

    @After
    public void tearDown() {
        // Pending work is settled first, then the activity is run down in the order pause, stop,
        // destroy.
        MainTest.settle();
        main.pause().stop().destroy();
    }

    /**
     * Makes the given ConnectivityManager type the active, connected network. It is static so a
     * test can switch from TYPE_WIFI to TYPE_MOBILE midway.
     */
    static void network(int type) {
        Application app = app();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The main screen; its resume checks for an update. */
    MainActivity openMain() {
        // setup() runs create, start and resume, so the update check has already begun when this
        // returns.
        main = Robolectric.buildActivity(MainActivity.class, IntentRouter.getPageIntent(SHActivityType.MAIN)).setup();
        return main.get();
    }

    /** Waits for the download to be over: fetched and handled. */
    static void downloaded(int times) {
        // Both conditions are needed: the count shows the fetch reached the server, and a null
        // downloadTask shows its result was handled. times is cumulative over the test, e.g. 2
        // after the second fetch.
        waitFor(() -> count(APK) == times && UpdateChecker.downloadTask == null);
    }

    static File apkDir() {
        // Holds the kept package; one entry means a download was kept, none means it was dropped.
        return app().getExternalFilesDir("apk");
    }

    @Test
    public void checksAtMostHourly() {
        openMain();
        downloaded(1);
        // within the hour no request; on Wi-Fi the kept update is fetched again, quietly, and kept
        main.pause().resume();
        downloaded(2);
        // One check and one config fetch in all: the resume inside the interval made no new
        // request.
        assertEquals(1, count(CHECK));
        assertEquals(1, count("app/getCmsConfig"));
        assertEquals(1, apkDir().list().length);
        // an hour later the server is asked again; the kept file is checked before it is offered
        DiskCache.putLong("APP", "update", System.currentTimeMillis() - UpdateChecker.checkIntervalMs);
        main.pause().resume();
        // The directory ending empty, together with no dialog below, shows the newly fetched copy
        // was dropped rather than offered.
        waitFor(() -> count(CHECK) == 2 && apkDir().list().length == 0);
        assertEquals(2, count(APK));
        assertEquals("", dialogText());

        // not on Wi-Fi: asked, nothing fetched
        network(ConnectivityManager.TYPE_MOBILE);
        // A stored time of 0 makes the check due at once. The wait then needs the time to be
        // written again, which marks the check as done.
        DiskCache.putLong("APP", "update", 0);
        main.pause().resume();
        waitFor(() -> count(CHECK) == 3 && DiskCache.getLong("APP", "update", 0) > 0);
        assertEquals(2, count(APK));
        // Mobile data: the check ran but no download task was started.
        assertEquals(null, UpdateChecker.downloadTask);
        // after a crash the next resume checks at once, within the hour
        DiskCache.putBoolean("APP", "crashed", true);
        main.pause().resume();
        waitFor(() -> count(CHECK) == 4);
        // The crash flag is cleared by the early check, so it causes one immediate check only.
        assertFalse(DiskCache.getBoolean("APP", "crashed", true));
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        // no storage: the dialog offers the link itself
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With the app at 1.0.0, the pair 1.2.0 and 1.1.0 makes the update forced, while 1.1.0 and
        // 1.0.0 below does not.
        server.setVersion("1.2.0", "1.1.0");
        openMain();
        waitFor(() -> dialogText().contains("新版本来啦"));
        assertTrue(dialogText().contains("1. 新增特卖日历"));
        // The update dialog lives under the tag ChatDialog. With its close view GONE and
        // isCancelable false, neither the close button nor back can dismiss it.
        ShopDialog dialog = (ShopDialog) main.get().getFragmentManager().findFragmentByTag("ChatDialog");
        assertEquals(View.GONE, dialog.getView().findViewById(R2.Id.view_dialog_close).getVisibility());
        assertFalse(dialog.isCancelable());
        clickDialogText("立即更新");
        // No storage means no download: the update button hands the package's server URL to
        // another app.
        assertEquals(server.baseUrl() + APK, next().getDataString());

        // an update that is not forced can be closed
        server.setVersion("1.1.0", "1.0.0");
        // The check is run by hand on the same activity so that the dialog now comes from a
        // non-forced answer.
        UpdateChecker.performCheck(main.get(), true, false);
        waitFor(() -> dialogText().contains("新版本来啦"));
        dialog = (ShopDialog) main.get().getFragmentManager().findFragmentByTag("ChatDialog");
        dialog.getView().findViewById(R2.Id.view_dialog_close).performClick();
        waitFor(() -> dialogText().isEmpty());
    }

    @Test
    public void aCheckDuringADownloadDoesNotFetchItTwice() {
        // A 4 s delay keeps the first download running while the second check arrives; the finally
        // removes it again.
        server.setDelay(APK, 4000);
        try {
            openMain();
            waitFor(() -> count(APK) == 1);
            // the user asks while the file is still coming: the running download is left to finish
            UpdateChecker.performCheck(main.get(), true, false);
            // The second check must be answered before the download is allowed to end, so the two
            // overlap.
            waitFor(() -> count(CHECK) == 2 && MainTest.answered());
            waitFor(() -> UpdateChecker.downloadTask == null);
            // One request only: the check found the running downloadTask and started no second
            // one.
            assertEquals(1, count(APK));
        } finally {
            server.setDelay(APK, 0);
        }
    }

    @Test
    public void aFailedDownloadIsFetchedAgainLater() {
        // Every package request answers 500, so each download fails.
        server.setReply(APK, 500, "text/plain", "down");
        try {
            openMain();
            // over() accepts a FINISHED task as well as null, so the wait does not depend on a
            // failed task being cleared.
            waitFor(() -> count(APK) == 1 && over());
            // a failed download does not stop the user's check, nor the next resume, from fetching again
            UpdateChecker.performCheck(main.get(), true, false);
            waitFor(() -> count(APK) == 2 && over());
        } finally {
            // Status 0 with nulls removes the canned reply; the resume below then fetches a third
            // time, successfully.
            server.setReply(APK, 0, null, null);
        }
        main.pause().resume();
        waitFor(UpdateTest::over);
        assertEquals(3, count(APK));
    }

    /** No download running: none started, or the last one ended. */
    static boolean over() {
        return UpdateChecker.downloadTask == null || UpdateChecker.downloadTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    @Test
    public void askedCheckSaysLatest() {
        // The server's latest equals the app's 1.0.0, so there is no update.
        server.setVersion("1.0.0", "0.9.0");
        openMain();
        // the user tab's check shows the answer
        UpdateChecker.performCheck(main.get(), true, true);
        waitFor(() -> "已经是最新版本".equals(toast()));
        assertEquals(0, count(APK));
        assertEquals("", dialogText());
    }

    @Test
    public void onlyAnApkSignedLikeTheAppIsKept() throws Exception {
        // the app's own APK as the build makes it: it parses, but carries no signature of the app
        Properties config = new Properties();
        // The Android build's unit-test config names the path of the app's resource APK.
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        byte[] apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        Application app = app();
        File copy = File.createTempFile("update", ".apk");
        Files.write(copy.toPath(), apk);
        // isValidApk accepts the real package, which parses, and rejects a four-byte file that
        // cannot be parsed.
        assertTrue(UpdateChecker.isValidApk(app, copy.getPath()));
        Files.write(copy.toPath(), new byte[]{'P', 'K', 5, 6});
        assertFalse(UpdateChecker.isValidApk(app, copy.getPath()));

        // Serving the real package: it is fetched once, but without the app's signature it is
        // neither kept nor offered.
        server.setApk(apk);
        openMain();
        downloaded(1);
        assertEquals(0, apkDir().list().length);
        assertEquals("", dialogText());
    }
}
