/*
 * Sends shares to WeChat in two ways. A webpage share subscribes to ShareToWeixinEvent, then
 * either downloads the thumbnail on a new thread, which posts the event that onShareEvent turns
 * into sendWebpage, or calls sendWebpage at once with the fallback bitmap. An image share runs
 * shareView, shareBitmap and shareImage in turn: capture a view, save it to a file, optionally
 * compress that file, then sendImage. The static subscription is the only state shared between
 * calls. Both send methods pick the chat or timeline scene from WXType.
 */
package com.tordero.shop.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.module.web.entities.ShareInfo;
import com.tordero.shop.module.share.event.ShareResponseEvent;
import com.tordero.shop.module.share.event.ShareToWeixinEvent;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.WeixinHelper.WXType;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import rx.Subscription;

/**
 * 描述 微信分享的帮助类
 */
public class WeixinShareHelper {

    /**
     * Set by share and cleared by onShareEvent; while set, each ShareToWeixinEvent triggers one
     * webpage send.
     */
    static Subscription subscription;

    /**
     * Config key read by shareImage; when missing, the default of true turns compression on.
     */
    static String compressKey = "shareCompress";

    /**
     * 微信分享的入口方法
     *
     * @param result  分享的结果
     * @param fail    没有图片链接时使用的缩略图
     */
    public static void share(Context context, ShareInfo result, Bitmap fail, WXType type) {
        // Each call replaces any earlier subscription, so the context and type captured here
        // serve the pending share.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Subscribing before the download thread starts means the listener is in place before
        // loadImageAndShare can post its event.
        subscription = EventBus.getInstance().subscribe(ShareToWeixinEvent.class, ShareEventAction.create(context, type), ShareErrorAction.getInstance());
        // With no image URL the share is sent at once and the new subscription stays registered
        // until the next share call replaces it.
        if (!TextUtils.isEmpty(result.imgUrl)) {
            new Thread(ShareImageTask.create(result)).start();
        } else {
            sendWebpage(context, fail, result, type);
        }

    }

    static void onShareEvent(Context context, WXType type, ShareToWeixinEvent event) {
        sendWebpage(context, event.thumbData, event.shareResult, type);
        // Unsubscribing after the send keeps a later ShareToWeixinEvent from sending again with
        // this context and type.
        subscription.unsubscribe();
        subscription = null;
    }

    static void logError(Throwable e) {
        Logger.error(e);
    }

    /**
     * 加载分享的缩略图
     */
    static void loadImageAndShare(ShareInfo result) {
        // Blocking download, which is why share runs this method on its own thread.
        Bitmap bitmap = ImageUtil.downloadBitmap(result.imgUrl);
        if (bitmap == null) {
            // On a failed download only ShareResponseEvent(false) is posted, so onShareEvent never
            // runs and nothing is sent to WeChat.
            EventBus.getInstance().post(new ShareResponseEvent(false));
        } else {
            //压缩图片到32K
            Bitmap compressBitmap = ImageUtil.compressBitmapToSize(Bitmap.createScaledBitmap(bitmap, 120, 120, true), 32L);
            EventBus.getInstance().post(new ShareToWeixinEvent(compressBitmap, result));
        }
    }

    private static void sendWebpage(Context context, Bitmap thumb, ShareInfo shareResult, WXType type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareResult.link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (TextUtils.isEmpty(shareResult.title)) {
            // Title and description are changed on shareResult itself, so the caller's object
            // keeps the default or cut text.
            shareResult.title = "我的达人店";
        } else {
            // A 600-character title is cut to 500; one of exactly 500 is cut to the same 500
            // characters, so nothing changes.
            if (shareResult.title.length() >= 500) {
                shareResult.title = shareResult.title.substring(0, 500);
            }
        }
        msg.title = shareResult.title;
        if (TextUtils.isEmpty(shareResult.desc)) {
            shareResult.desc = "我的达人店";
        } else if (shareResult.desc.length() >= 1024) {
            // The cutoff is 1024 but the cut keeps 1000: a 1023-character description passes
            // whole, while a 1024-character one drops to 1000.
            shareResult.desc = shareResult.desc.substring(0, 1000);
        }
        msg.description = shareResult.desc;
        //压缩图片至20K
        thumb = ImageUtil.compressBitmapToSize(thumb, 20L);
        msg.thumbData = ImageUtil.bitmapToBytes(thumb, false);
        // Compression repeats with target 10 until the byte array is under 32,000 bytes; for
        // example, 35,000 bytes runs another pass, 31,999 ends the loop.
        while (msg.thumbData.length >= 32 * 1000) {
            thumb = ImageUtil.compressBitmapToSize(thumb, 10);
            msg.thumbData = ImageUtil.bitmapToBytes(thumb, false);
        }
        // The bitmap held in thumb is recycled once its bytes are in thumbData, so it must not be
        // drawn afterwards.
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeixinHelper.appendTimestamp("webpage");
        req.message = msg;
        // WEIXIN goes to a chat session; every other type goes to the timeline.
        if (type == WeixinHelper.WXType.WEIXIN) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WeixinHelper.getApi(context).sendReq(req);
    }

    /**
     * 截屏并分享
     */
    public static void shareView(Context context, View view, WXType type) {
        Bitmap bitmap = ImageUtil.captureViewBitmap(view);
        shareBitmap(context, bitmap, type);
    }


    /**
     * 将已有的bitmap保存并进行压缩并分享
     */
    public static void shareBitmap(Context context, Bitmap bitmap, WXType type) {
        // The saved file's path is what shareImage compresses and sends, not the bitmap itself.
        String path = ImageUtil.saveBitmapToShareDir(context, bitmap);
        shareImage(context, path, type);
    }

    public static void shareImage(final Context context, final String path, final WXType type) {
        boolean override = ConfigStore.getBoolean(compressKey, true);
        if (!override) {
            sendImage(context, path, type);
        } else {
            try {
                // Every outcome except onStart sends the image: a compressed result is first
                // copied over the original path, while an error callback or a thrown exception
                // sends the uncompressed file.
                new com.tordero.compress.ImageCompressor(context).compress(path, null, new com.tordero.compress.CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ImageUtil.copyFile(s, path);
                        sendImage(context, path, type);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(throwable);
                        sendImage(context, path, type);
                    }
                });
            } catch (Exception e) {
                Logger.error(e);
                sendImage(context, path, type);
            }
        }
    }

    private static void sendImage(Context context, String path, WXType type) {
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);   // 设置图片的路径
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap bmp = ImageUtil.decodeFile(path);
        // The thumbnail keeps the aspect ratio at 80 pixels wide: a 1080x1920 image gives 80 by
        // 1920*80/1080 = 142 pixels, using integer division.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 80, bmp.getHeight() * 80 / bmp.getWidth(), true);
        //压缩图片至32K以内
        thumbBmp = ImageUtil.compressBitmapToSize(thumbBmp, 32);
        msg.thumbData = ImageUtil.bitmapToBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WeixinHelper.appendTimestamp("img");
        req.message = msg;
        if (type == WeixinHelper.WXType.WEIXIN) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WeixinHelper.getApi(context).sendReq(req);
    }
}
