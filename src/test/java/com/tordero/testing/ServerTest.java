/*
 * Base class for the Robolectric tests that talk to the stub server. One server serves the whole
 * test class: it starts before any test and its address is published as the shop.server system
 * property. Each test snapshots the request count, so count and since only see that test's own
 * requests. Tests sign in with loginAs and open pages. They then wait with waitFor on conditions
 * built from count, next, toast and the view finders before asserting.
 */
package com.tordero.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordero.charityshop.R;
import com.tordero.network.base.ResponseCallback;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.login.api.ShopLoginRequest;
import com.tordero.shop.module.main.MainActivity;
import com.tordero.shop.module.main.MainTest;
import com.tordero.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.IntStream;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric (the manifest's Application starts it) against a fresh stub
 * server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    /** Requests made before the test began (one server serves the whole class). */
    static int seen;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 leaves the choice of port to the server; the property is set once here, before
        // any test of the class runs.
        server = StubServer.start(0);
        System.setProperty("shop.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void markRequests() {
        // The server keeps every request for the whole class; with, say, 5 earlier requests, seen
        // becomes 5 and since() starts at the sixth.
        seen = server.requests().size();
    }

    /** Signs in through the real request and keeps the user as the login screen does. */
    public static void loginAs(String code) {
        final ShopLoginRequest request = new ShopLoginRequest();
        final SHResponse<ShopInfo>[] result = new SHResponse[1];
        request.addStringParam("code", code);
        request.setCallback(new ResponseCallback<SHResponse<ShopInfo>>() {
            @Override
            public void onSuccess(SHResponse<ShopInfo> data) {
                result[0] = data;
            }

            @Override
            public void onError(int state) {
                // If the callback runs on the main looper inside waitFor, this AssertionError
                // passes straight out of waitFor, which only catches Exception.
                throw new AssertionError("sign-in failed: " + state);
            }
        });
        request.execute();
        waitFor(() -> result[0] != null);
        UserPrefs.setLogin(true);
        UserPrefs.saveShopInfo(result[0].data);
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads).
     */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is 30 s of real time. idle() runs only tasks already due and never moves
        // the looper clock, so delayed posts need idleMainLooper with a duration. The 10 ms sleep
        // gives network threads time to answer, and an exception from the condition becomes an
        // AssertionError.
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Runs the main looper once. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next page started, once the main looper has run. */
    public static Intent next() {
        idle();
        // getNextStartedActivity removes the intent it returns, so each started page is seen once,
        // in order, and null means none is waiting.
        return shadowOf(app()).getNextStartedActivity();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The requests since the test began. */
    public static List<String> since() {
        List<String> all = server.requests();
        return all.subList(seen, all.size());
    }

    /** Requests since the test began whose line holds the path. */
    public static long count(String path) {
        // This is a plain substring match, so "day=1" would also count a line holding "day=12".
        return since().stream().filter(r -> r.contains(path)).count();
    }

    /** A tap; ShopButton and ShopIconView answer touches only. */
    public static void tap(View v) {
        if (v instanceof ShopButton || v instanceof ShopIconView) {
            // A down and an up at (1,1) make a press; a plain View posts its click on the up,
            // which the idle() below then runs.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        } else {
            v.performClick();
        }
        idle();
    }

    public static void click(Activity a, int id) {
        // The id must be found: a null view fails in tap at performClick.
        tap(a.findViewById(id));
    }

    /** The view showing this text, or null. */
    public static View find(View v, String text) {
        // Searches depth-first from v itself and takes the first match in child order; the whole
        // text must be equal, and text must not be null.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of this type, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        // v itself counts first, then its children depth-first.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** All texts under the view, each followed by '|'. */
    public static String texts(View v) {
        // Hidden views are included: a group with TextViews "A" and "B" gives "A|B|", and an empty
        // TextView still adds "|".
        StringBuilder s = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    /** The owner's home tab, once its figures and its four day lists are in. */
    public static MainActivity home() {
        loginAs("wx-owner");
        MainActivity main = MainTest.open(MainTest.mainIntent()).get();
        View loading = main.findViewById(R.id.home_loading_view);
        // rangeClosed(-1, 2) covers days -1, 0, 1 and 2, and each needs one sku request since this
        // test began.
        waitFor(() -> loading.getVisibility() == View.GONE && MainTest.answered()
                && IntStream.rangeClosed(-1, 2).allMatch(day -> count("get_activity_skus?day=" + day) > 0));
        return main;
    }
}
