/*
 * Robolectric test of the chat page, a web view loaded with a chat URL. It checks the default URL,
 * then drives the file chooser that the page's WebChromeClient opens. The chooser is answered once
 * as cancelled and once with a picture, both through the activity shadow. Finally it sets chatUrl
 * in the remote config and checks that a newly opened page loads that URL instead.
 */
package com.tordero.shop.module.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;

import com.tordero.charityshop.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.testing.ServerTest;
import com.tordero.webview.SHWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends ServerTest {

    static ChatActivity open() {
        return Robolectric.buildActivity(ChatActivity.class, IntentRouter.getPageIntent(SHActivityType.CHAT)).setup().get();
    }

    @Test
    public void chat() {
        loginAs("wx-owner");
        ChatActivity activity = open();
        SHWebView web = activity.findViewById(R.id.webView);
        // With no chatUrl configured, the page builds its URL from the server base and fixed query
        // parameters.
        assertEquals(server.baseUrl() + "shop/chat?source=2&type=1&entry=android公益版", shadowOf(web).getLastLoadedUrl());

        // the page asks for a file: the chooser goes out on 9998 and its answer comes back to the page
        Uri[][] chosen = new Uri[1][];
        int[] answers = new int[1];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        };
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { chosen[0] = uris; answers[0]++; }, params);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 9998 links the result to the pending callback, and receiveResult below
        // answers with the intent the shadow recorded.
        assertEquals(9998, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("image/*", ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // a cancelled pick answers null, so the page can ask again
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // answers counts callback calls, so answering the same callback twice would also fail this
        // check.
        assertEquals(1, answers[0]);
        assertNull(chosen[0]);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, params);
        chooser = shadowOf(activity).getNextStartedActivityForResult();
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // An OK result with a data URI reaches the page as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen[0]);

        // a configured chat page goes first
        server.setConfig("chatUrl", server.baseUrl() + "shop/chat?source=9");
        // The page reads chatUrl when it opens, so a new activity is built only after the fetched
        // value is stored.
        ConfigStore.fetchRemote(true);
        waitFor(() -> !ConfigStore.getString("chatUrl").isEmpty());
        web = open().findViewById(R.id.webView);
        assertEquals(server.baseUrl() + "shop/chat?source=9", shadowOf(web).getLastLoadedUrl());
    }
}
