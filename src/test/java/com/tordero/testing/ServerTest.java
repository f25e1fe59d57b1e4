package com.tordero.testing;

import android.os.Looper;

import com.tordero.network.base.ResponseCallback;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.module.login.api.ShopLoginRequest;
import com.tordero.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric (the manifest's Application starts it) against a fresh stub
 * server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("shop.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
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
}
