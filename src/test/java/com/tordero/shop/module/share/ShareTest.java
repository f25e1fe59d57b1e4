/*
 * Opens ShareActivity with a shareType and string extras for each kind of share, taps the chooser
 * dialog's channels, and checks what reached WXApiStandIn, Tencent, the clipboard or the next
 * started page. open records every ActivityController in opened, so tearDown can pause, stop and
 * destroy them all. setUp clears the WeChat api and the QQ state, mounts storage and logs in.
 * Native graphics mode makes bitmaps really draw, which is what lets poster, card and QQ files be
 * checked for a non-zero length. In the tests, types 1 to 5 each lead to a chooser flow (5 only
 * with its card), while no extras, 0 and 9 close the screen.
 */
package com.tordero.shop.module.share;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXApiStandIn;
import com.tencent.tauth.Tencent;
import com.tencent.connect.share.QQShare;
import com.tordero.charityshop.R;
import com.tordero.charityshop.wxapi.WXEntryActivity;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.module.main.MainTest;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.testing.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each share type through ShareActivity, the chooser and the WeChat / QQ stand-ins.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends ServerTest {

    /**
     * The test application; the picture file, the external share folder, the clipboard and the
     * package manager are all reached through it.
     */
    final Application app = app();
    /**
     * Every controller open built, in order; the charity test uses index 0 to pause and resume its
     * screen.
     */
    final List<ActivityController<ShareActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        WXApiStandIn.reset();
        Tencent.reset();
        // the WeChat api keeps the application it was made with; each test has a new one
        ReflectionHelpers.setStaticField(WeixinHelper.class, "api", null);
        // Mounted storage lets share files go under getExternalFilesDir("share"), where the poster
        // and QQ checks look for them.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // All tests share as wx-owner.
        loginAs("wx-owner");
    }

    @After
    public void tearDown() {
        MainTest.settle();
        // Destroyed so their bus subscriptions don't answer the next test's events.
        for (ActivityController<ShareActivity> c : opened) {
            c.pause().stop().destroy();
        }
    }

    ShareActivity open(Bundle extras) {
        Intent intent = IntentRouter.getPageIntent(SHActivityType.SHARE);
        // A null bundle opens the page with no shareType at all, which typeDispatch relies on.
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<ShareActivity> c = Robolectric.buildActivity(ShareActivity.class, intent).setup();
        opened.add(c);
        // idle() lets the chooser dialog show before the caller looks for it.
        idle();
        return c.get();
    }

    static Bundle args(int type, String... pairs) {
        Bundle b = new Bundle();
        b.putInt("shareType", type);
        // pairs is read as key, value, key, value, so an odd length throws
        // ArrayIndexOutOfBoundsException at pairs[i + 1]. For example, args(2, "title", "t") gives
        // shareType 2 and title "t".
        for (int i = 0; i < pairs.length; i += 2) {
            b.putString(pairs[i], pairs[i + 1]);
        }
        return b;
    }

    /** Taps a view of the dialog on top (the sheet's icons answer touches only). */
    static void click(int id) {
        tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static SendMessageToWX.Req lastSent() {
        // Returns as soon as anything has been sent and gives the latest item, so a test that
        // expects a second send must first wait for size 2.
        waitFor(() -> !WXApiStandIn.sent().isEmpty());
        List<?> sent = WXApiStandIn.sent();
        return (SendMessageToWX.Req) sent.get(sent.size() - 1);
    }

    String picture() throws Exception {
        // A 300 by 400 red PNG saved in the app's files dir; its path goes in as localImgUrl.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(app.getFilesDir(), "shop.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getPath();
    }

    void installQq() {
        PackageInfo qq = new PackageInfo();
        // The package is registered with the package manager and Tencent is marked installed, so
        // the QQ channel counts as present.
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        Tencent.setInstalled(true);
    }

    static Bundle goods() {
        // Type 1 with an empty image and skuId 101, the id the SKU link and document page checks
        // expect.
        Bundle b = args(1, "title", "花语 补水面膜 10片", "price", "59.00", "brand", "花语", "image", "");
        b.putInt("skuId", 101);
        return b;
    }

    @Test
    public void goodsPosterGoesToMoments() {
        WXApiStandIn.setInstalled(true);
        ShareActivity activity = open(goods());
        Dialog sheet = ShadowDialog.getLatestDialog();
        LinearLayout thumbs = sheet.findViewById(R.id.share_image_container);
        // The sheet shows three thumbnails once it has loaded.
        waitFor(() -> thumbs.getChildCount() == 3);
        // the poster card is filled from the arguments and the fetched intro
        TextView name = activity.findViewById(R.id.share_good_name);
        TextView desc = activity.findViewById(R.id.share_good_desc);
        assertEquals("花语 补水面膜 10片", name.getText().toString());
        assertTrue(desc.getText().toString().contains("深层补水"));

        click(R.id.share_poster);
        SendMessageToWX.Req req = lastSent();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        File poster = new File(((WXImageObject) req.message.mediaObject).imagePath);
        // The poster is written into the external share folder and is not empty.
        assertEquals(app.getExternalFilesDir("share"), poster.getParentFile());
        assertTrue(poster.length() > 0);
        // Sharing the poster leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void goodsSheetLinkCopyAndImages() {
        WXApiStandIn.setInstalled(true);
        open(goods());
        // share_link picks the link form in the sheet before the WeChat tap, so a web page goes to
        // the chat instead of an image.
        click(R.id.share_link);
        click(R.id.share_weixin);
        SendMessageToWX.Req req = lastSent();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(UrlBuilder.getSkuUrl(101), ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        ShareActivity activity = open(goods());
        // Copy puts the SKU URL on the clipboard, shows a toast and closes the screen.
        click(R.id.share_copy_link);
        assertEquals("链接复制成功", toast());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(UrlBuilder.getSkuUrl(101), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());

        open(goods());
        click(R.id.share_images);
        Intent next = next();
        assertEquals("shopapp://page.example/document", next.getDataString());
        assertEquals(101, next.getIntExtra("skuId", 0));
        assertTrue(new File(next.getStringExtra("postUrl").substring("file://".length())).length() > 0);
    }

    @Test
    public void linkGoesToWeixinAndClosesOnResponse() {
        WXApiStandIn.setInstalled(true);
        ShareActivity activity = open(args(2, "title", "邀请", "desc", "来开店", "link", "http://127.0.0.1/invite", "imgUrl", ""));
        click(R.id.share_weixin);
        SendMessageToWX.Req req = lastSent();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("邀请", req.message.title);
        assertEquals("http://127.0.0.1/invite", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertFalse(activity.isFinishing());

        // WeChat answers through WXEntryActivity; its ShareResponseEvent closes the screen
        Robolectric.buildActivity(WXEntryActivity.class, next()).setup();
        // Closing waits on the response event, so it is polled rather than asserted right away.
        waitFor(activity::isFinishing);
        assertEquals("分享成功", toast());
    }

    @Test
    public void linkWithImageGoesToMomentsAfterOneWithout() {
        WXApiStandIn.setInstalled(true);
        open(args(2, "title", "邀请", "link", "http://127.0.0.1/invite", "imgUrl", ""));
        click(R.id.share_weixin);
        assertEquals(SendMessageToWX.Req.WXSceneSession, lastSent().scene);
        // a later link with an image, to Moments, goes to Moments
        open(args(2, "title", "邀请", "link", "http://127.0.0.1/invite", "imgUrl", server.baseUrl() + "img/invite.png"));
        click(R.id.share_moments);
        // lastSent returns as soon as anything was sent, so the second share is waited for
        // explicitly.
        waitFor(() -> WXApiStandIn.sent().size() == 2);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastSent().scene);
    }

    @Test
    public void shopGoesToWeixinMomentsAndQq() throws Exception {
        WXApiStandIn.setInstalled(true);
        installQq();
        String picture = picture();
        // The same bundle serves three opens, one per channel.
        Bundle shop = args(4, "title", "我的店", "desc", "来逛逛", "link", UrlBuilder.getShopUrl(), "imgUrl", "", "localImgUrl", picture);

        open(shop);
        click(R.id.share_weixin);
        assertEquals(UrlBuilder.getShopUrl(), ((WXWebpageObject) lastSent().message.mediaObject).webpageUrl);

        open(shop);
        click(R.id.share_moments);
        waitFor(() -> WXApiStandIn.sent().size() == 2);
        SendMessageToWX.Req req = lastSent();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // Moments gets the shop as an image, while WeChat chat got the web page.
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        ShareActivity activity = open(shop);
        click(R.id.share_qq);
        // The QQ share closes the screen at once.
        assertTrue(activity.isFinishing());
        Bundle sent = Tencent.shared().get(0);
        assertEquals(QQShare.SHARE_TO_QQ_TYPE_IMAGE, sent.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE));
        File qq = new File(sent.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL));
        // QQ is given a copy named qqshare.png with the same byte length as the picture.
        assertEquals("qqshare.png", qq.getName());
        assertEquals(new File(picture).length(), qq.length());
    }

    @Test
    public void charityCardGoesAsImageAndClosesOnReturn() {
        WXApiStandIn.setInstalled(true);
        ShareActivity activity = open(args(5, "charity", "{\"iconUrl\":\"\",\"shareTxt\":\"一起做公益\",\"imgUrl\":\"\"}"));
        TextView content = activity.findViewById(R.id.share_charity_content);
        // The card text comes from shareTxt in the charity JSON.
        assertEquals("一起做公益", content.getText().toString());

        click(R.id.share_weixin);
        SendMessageToWX.Req req = lastSent();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(new File(((WXImageObject) req.message.mediaObject).imagePath).length() > 0);

        // back from WeChat without an answer: SharedEvent(true) closes the screen on resume
        opened.get(0).pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareManagerSendsAViewToQq() {
        installQq();
        ShareActivity activity = open(args(5));
        // shareView is handed the detail layout; after idle, the QQ tap sends a non-empty
        // qqshare.png from the external share folder.
        ShareManager.getInstance().shareView(activity.findViewById(R.id.share_detail_layout), activity);
        idle();
        click(R.id.share_qq);
        File qq = new File(Tencent.shared().get(0).getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL));
        assertEquals(new File(app.getExternalFilesDir("share"), "qqshare.png"), qq);
        assertTrue(qq.length() > 0);
    }

    @Test
    public void typeDispatch() throws Exception {
        // No extras, type 0 and type 9 all close the screen at once.
        assertTrue(open(null).isFinishing());
        assertTrue(open(args(0)).isFinishing());
        assertTrue(open(args(9)).isFinishing());
        // charity without its card stays open, with no chooser
        Dialog before = ShadowDialog.getLatestDialog();
        // The latest dialog is the same before and after, so type 5 without a card showed no
        // chooser.
        assertFalse(open(args(5)).isFinishing());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // 3: a local picture goes through the chooser as a bitmap
        WXApiStandIn.setInstalled(true);
        open(args(3, "localImgUrl", picture()));
        // Type 3 turns the local picture into a WeChat image message.
        click(R.id.share_weixin);
        assertTrue(lastSent().message.mediaObject instanceof WXImageObject);
        // cancel closes the chooser and the screen
        ShareActivity activity = open(args(2, "link", "http://127.0.0.1/x", "imgUrl", ""));
        click(R.id.share_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingAppsToastAndSendNothing() {
        // one channel through each chooser listener: link, shop, charity
        open(args(2, "title", "t", "link", "http://127.0.0.1/x", "imgUrl", ""));
        // WeChat is never marked installed in this test, so its taps only show the not-installed
        // toast.
        click(R.id.share_weixin);
        assertEquals(app.getString(R.string.weixin_not_installed), toast());
        open(args(4, "link", "http://127.0.0.1/x", "imgUrl", ""));
        click(R.id.share_moments);
        assertEquals(app.getString(R.string.weixin_not_installed), toast());
        open(args(5, "charity", "{\"shareTxt\":\"t\"}"));
        // QQ is not installed here, so the charity QQ tap only shows a toast.
        click(R.id.share_qq);
        assertEquals("您还没有安装QQ客户端，请先安装", toast());
        assertTrue(WXApiStandIn.sent().isEmpty());
        assertTrue(Tencent.shared().isEmpty());
    }

    @Test
    public void noNetworkClosesWithToast() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the screen sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(open(args(2, "link", "http://127.0.0.1/x")).isFinishing());
        assertEquals(app.getString(R.string.unable_share_without_network), toast());
        // The screen closes before any chooser is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
