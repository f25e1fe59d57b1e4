/*
 * Runs the app's share flow to Weixin chat, the Weixin timeline and QQ through one process-wide
 * singleton. Each public share method first checks the network. Then, except for poster views, it
 * shows a ShareDialogFragment, and the tapped index (0 chat, 1 timeline, 2 QQ) goes to a private
 * dispatch method for a ShareInfo, a View or a Bitmap. Dispatch posts a ShareTypeEvent, checks the
 * target client, logs analytics, shows a loading dialog and hands off to WeixinShareHelper or
 * QqShareHelper. The loading dialog lives in the shared progressDialog field, which the EventBus
 * subscription made in the constructor closes when a ShareResponseEvent arrives.
 */
package com.tordero.shop.module.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.base.util.NetworkUtils;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.util.ImageUtil;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.common.view.LoadingDialog;
import com.tordero.shop.module.web.entities.ShareInfo;
import com.tordero.shop.module.share.event.ShareResponseEvent;
import com.tordero.shop.module.share.event.ShareTypeEvent;
import com.tordero.shop.resources.R;
import com.tordero.shop.wxapi.WeixinHelper;

import java.io.File;

import rx.functions.Action1;

/**
 * Only one instance exists, built when the class loads. Callers reach it through getInstance and
 * share its progressDialog and imagePath fields, so a new share replaces the state left by the one
 * before.
 */
public class ShareManager {

    /**
     * Called only from the INSTANCE initializer, so exactly one ShareResponseEvent subscription is
     * made by this class.
     */
    private ShareManager() {

        //这是统一的分享这个response处理
        EventBus.getInstance().subscribe(ShareResponseEvent.class, new Action1() {
            @Override
            public void call(Object o) {
                // The subscription is keyed on ShareResponseEvent.class, so the raw Object is cast
                // back to that type before the loading dialog is closed.
                onShareResponse((ShareResponseEvent) o);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                // The second action receives errors from the subscription, cast to Throwable.
                onError((Throwable) o);
            }
        });

    }

    /**
     * Created eagerly at class initialization, which the JVM runs once, so getInstance needs no
     * locking or null check.
     */
    private static ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set together by setShareInfo. imagePath is also overwritten with the fixed QQ image path by
     * every QQ image share.
     */
    String content = " ";
    String link = "";
    String title;
    String imagePath;

    /**
     * Closes the loading dialog opened by a dispatch method once a share result event is posted.
     * The null and isShowing checks let it run safely when no share is in progress or the dialog
     * is already closed.
     */
    final void onShareResponse(ShareResponseEvent event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    static void onError(Throwable e) {
    }

    /**
     * Holds the most recent loading dialog. It is replaced on each share that reaches the
     * hand-off, and only clearProgressDialog sets it back to null.
     */
    Dialog progressDialog;

    /**
     * Closes the dialog but keeps the reference, so the field still points at the old dialog
     * object afterwards.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores all four values at once, replacing any earlier ones, and returns this so the call can
     * be chained after getInstance().
     */
    public ShareManager setShareInfo(String title, String imagePath, String content, String link) {
        this.title = title;
        this.imagePath = imagePath;
        this.content = content;
        this.link = link;
        return this;
    }

    /**
     * Shares a prepared ShareInfo. Offline, it shows a toast and returns before any chooser is
     * shown.
     */
    public void shareResult(final Activity activity, final ShareInfo result, final ShareContentType
            type) {

        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            ToastUtil.showToastById(R.string.unable_share_without_network);
            return;
        }

        ShareDialogFragment fragment = new ShareDialogFragment();
        // The listener captures activity, result and type, so the tapped index is routed with the
        // same arguments the caller passed in.
        fragment.setListener(new ShareDialogFragment.OnShareListener() {
            public void onShare(int i) {
                dispatchResultShare(type, activity, result, i);
            }
        });
        fragment.showDialog(activity);

    }

    /**
     * Index 0 shares result to Weixin chat, 1 to the Weixin timeline and 2 to QQ as a link. Any
     * other index only posts the ShareTypeEvent and does nothing more.
     */
    private void dispatchResultShare(ShareContentType type, Activity activity, ShareInfo result, int i) {
        // Posted before any availability check, so listeners learn the chosen index even when the
        // share stops at a toast.
        EventBus.getInstance().post(new ShareTypeEvent(i));
        switch (i) {
            case 0:
                // A non-empty reason means Weixin cannot be used. The toast shows it, and break
                // skips analytics, the dialog and the share.
                String reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }
                Analytics.onEvent("share_to_weixin");
                // Worked example: type GOODS logs share_to_weixin and then share_goods_weixin. A
                // null type, or any other value, logs only share_to_weixin.
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_weixin");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_weixin");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_weixin");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_weixin");
                }
                // The dialog is shown before the hand-off and stays up until a ShareResponseEvent
                // or a dismiss or clear call closes it.
                showProgress(activity, "正在分享到微信...");
                // The configured shop icon is passed alongside result for the Weixin message.
                WeixinShareHelper.share(activity, result, ShopConfigHolder.getConfig().getIcon(), WeixinHelper.WXType.WEIXIN);
                break;
            case 1:
                String timelineReason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(timelineReason)) {
                    ToastUtil.showToast(timelineReason);
                    break;
                }
                Analytics.onEvent("share_to_moments");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_moments");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_moments");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_moments");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_moments");
                }
                showProgress(activity, "正在分享到朋友圈...");
                WeixinShareHelper.share(activity, result, ShopConfigHolder.getConfig().getIcon(), WeixinHelper.WXType.TIMELINE);
                break;
            case 2:
                // QQ has no reason string, only an installed check. If the client is missing, a
                // fixed toast is shown and the share is skipped.
                if (!QqShareHelper.isQqInstalled(AppContextHolder.context)) {
                    ToastUtil.showToast("您还没有安装QQ客户端，请先安装");
                    break;
                }
                Analytics.onEvent("share_to_qq");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_qq");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_qq");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_qq");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_qq");
                }
                showProgress(activity, "正在分享到QQ...");
                // With no image URL, the launcher icon asset is copied to share/qqshareicon.png
                // and its path is written back into result. The caller's ShareInfo is changed,
                // so later shares of the same object skip this copy.
                if (TextUtils.isEmpty(result.imgUrl)) {
                    String share_icon_path = activity.getApplicationContext().getExternalFilesDir
                            ("share").getAbsolutePath() + File.separator + "qqshareicon.png";
                    ImageUtil.copyAssetToFile(activity, "ic_launcher.png", share_icon_path);
                    result.imgUrl = share_icon_path;
                }
                QqShareHelper.shareLinkToQq(activity, result);
                break;
        }
    }

    /**
     * Same flow as shareResult, but the content is a rendered View. No ShareContentType is given,
     * so only the per-platform analytics events are logged.
     */
    public void shareView(final View view, Activity activity) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            ToastUtil.showToast(AppContextHolder.context.getString(R.string.unable_share_without_network));
            return;
        }
        // Taken from the activity before the chooser opens and captured by the listener, so the
        // capture and file work use the application context.
        final Context applicationContext = activity.getApplicationContext();
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setListener(new ShareDialogFragment.OnShareListener() {
            @Override
            public void onShare(int type) {
                dispatchViewShare(activity, applicationContext, view, type);
            }
        });
        fragment.showDialog(activity);
    }

    private void dispatchViewShare(Activity activity, Context applicationContext, View
            view, int type) {
        // As in dispatchResultShare, the event goes out before the client checks.
        EventBus.getInstance().post(new ShareTypeEvent(type));
        switch (type) {
            case 0:
                String reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }
                Analytics.onEvent("share_to_weixin");
                // Builds the dialog inline, the same way showProgress does, storing it in
                // progressDialog.
                progressDialog = LoadingDialog.create(activity, "正在分享到微信...");
                progressDialog.show();
                WeixinShareHelper.shareView(applicationContext, view, WeixinHelper.WXType.WEIXIN);
                break;
            case 1:
                String timelineReason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(timelineReason)) {
                    ToastUtil.showToast(timelineReason);
                    break;
                }
                Analytics.onEvent("share_to_moments");
                progressDialog = LoadingDialog.create(activity, "正在分享到朋友圈...");
                progressDialog.show();
                WeixinShareHelper.shareView(applicationContext, view, WeixinHelper.WXType.TIMELINE);
                break;
            // QQ is given a file rather than a view, so the view is first saved as an image and
            // then copied to a fixed path.
            case 2:
                if (!QqShareHelper.isQqInstalled(applicationContext)) {
                    ToastUtil.showToast("您还没有安装QQ客户端，请先安装");
                    break;
                }

                Analytics.onEvent("share_to_qq");
                showProgress(activity, "正在分享到QQ...");

                // Every QQ image share writes to the fixed name qqshare.png, so each one
                // overwrites the file left by the previous share.
                String qq_share_path = applicationContext.getExternalFilesDir("share")
                        .getAbsolutePath()
                        + File.separator + "qqshare.png";

                // saveViewAsImage returns the path of the file it wrote. copyFile runs before
                // shareImageToQq, so QQ reads the finished copy at imagePath.
                String tempFile = ImageUtil.saveViewAsImage(applicationContext, view);
                ImageUtil.copyFile(tempFile, qq_share_path);

                imagePath = qq_share_path;

                QqShareHelper.shareImageToQq(activity, imagePath);
                break;

        }
    }
    
    /**
     * Shares an already-built Bitmap. The same bitmap object is used for whichever index the user
     * taps.
     */
    public void shareBitmap(final Bitmap bitmap, final Activity activity, final ShareContentType type) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            ToastUtil.showToast(AppContextHolder.context.getString(R.string.unable_share_without_network));
            return;
        }

        final Context applicationContext = activity.getApplicationContext();
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setListener(new ShareDialogFragment.OnShareListener() {
            @Override
            public void onShare(int i) {
                dispatchBitmapShare(type, activity, applicationContext, bitmap, i);
            }
        });
        fragment.showDialog(activity);
    }

    private void dispatchBitmapShare(ShareContentType type, Activity activity, Context applicationContext,
                                     Bitmap bitmap, int i) {
        EventBus.getInstance().post(new ShareTypeEvent(i));
        switch (i) {
            case 0:
                String reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }
                Analytics.onEvent("share_to_weixin");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_weixin");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_weixin");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_weixin");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_weixin");
                }

                showProgress(activity, "正在分享到微信...");
                WeixinShareHelper.shareBitmap(applicationContext, bitmap, WeixinHelper.WXType.WEIXIN);
                break;
            case 1:
                String timelineReason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(timelineReason)) {
                    ToastUtil.showToast(timelineReason);
                    break;
                }
                Analytics.onEvent("share_to_moments");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_moments");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_moments");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_moments");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_moments");
                }

                showProgress(activity, "正在分享到朋友圈...");
                WeixinShareHelper.shareBitmap(applicationContext, bitmap, WeixinHelper.WXType.TIMELINE);
                break;
            // Worked example: type POSTER and index 2 with QQ installed logs share_to_qq and
            // share_poster_qq, shows the dialog, then saves the bitmap and copies it to
            // share/qqshare.png.
            case 2:
                if (!QqShareHelper.isQqInstalled(applicationContext)) {
                    ToastUtil.showToast("您还没有安装QQ客户端，请先安装");
                    break;
                }

                Analytics.onEvent("share_to_qq");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_qq");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_qq");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_qq");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_qq");
                }

                showProgress(activity, "正在分享到QQ...");

                String qq_share_path = applicationContext.getExternalFilesDir("share")
                        .getAbsolutePath()
                        + File.separator + "qqshare.png";
                // Same temp-then-copy steps as the view case, but the temp file comes from
                // saveBitmapToShareDir.
                String tempFile = ImageUtil.saveBitmapToShareDir(applicationContext, bitmap);
                ImageUtil.copyFile(tempFile, qq_share_path);

                imagePath = qq_share_path;

                QqShareHelper.shareImageToQq(activity, imagePath);
                break;
        }
    }

    /**
     * POSTER content bypasses the chooser and goes straight to the Weixin timeline, with no
     * ShareTypeEvent, client check or analytics. Other types open the chooser and go to
     * dispatchViewTypeShare.
     */
    public void shareViewWithType(final View view, final Activity activity, final ShareContentType type) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.context)) {
            ToastUtil.showToast(AppContextHolder.context.getString(R.string.unable_share_without_network));
            return;
        }
        final Context applicationContext = activity.getApplicationContext();

        //海报直接分享到朋友圈
        if (type == ShareContentType.POSTER) {
            showProgress(activity, "正在分享到朋友圈...");
            // The view is captured into a Bitmap at this moment, so what is shared is the view as
            // it is currently drawn.
            WeixinShareHelper.shareBitmap(applicationContext, ImageUtil.captureViewBitmap(view), WeixinHelper.WXType.TIMELINE);
        } else {
            //弹出分享dialog
            ShareDialogFragment fragment = new ShareDialogFragment();
            fragment.setListener(new ShareDialogFragment.OnShareListener() {
                @Override
                public void onShare(int i) {
                    dispatchViewTypeShare(type, activity, applicationContext, view, i);
                }
            });
            fragment.showDialog(activity);
        }

    }

    /**
     * Like dispatchBitmapShare, but the Weixin cases capture the view to a Bitmap at tap time, and
     * the QQ case saves the view to a file.
     */
    private void dispatchViewTypeShare(ShareContentType type, Activity activity, Context applicationContext,
                                       View view, int i) {
        EventBus.getInstance().post(new ShareTypeEvent(i));
        switch (i) {
            case 0:
                String reason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast(reason);
                    break;
                }
                Analytics.onEvent("share_to_weixin");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_weixin");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_weixin");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_weixin");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_weixin");
                }

                showProgress(activity, "正在分享到微信...");
                // Capturing after the tap, rather than when the chooser opened, means any change
                // to the view made in between is included.
                WeixinShareHelper.shareBitmap(applicationContext, ImageUtil.captureViewBitmap(view), WeixinHelper.WXType.WEIXIN);
                break;
            case 1:
                String timelineReason = WeixinHelper.getUnavailableReason(AppContextHolder.context);
                if (!TextUtils.isEmpty(timelineReason)) {
                    ToastUtil.showToast(timelineReason);
                    break;
                }
                Analytics.onEvent("share_to_moments");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_moments");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_moments");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_moments");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_moments");
                }

                showProgress(activity, "正在分享到朋友圈...");
                WeixinShareHelper.shareBitmap(applicationContext, ImageUtil.captureViewBitmap(view), WeixinHelper.WXType.TIMELINE);
                break;
            case 2:
                if (!QqShareHelper.isQqInstalled(applicationContext)) {
                    ToastUtil.showToast("您还没有安装QQ客户端，请先安装");
                    break;
                }

                Analytics.onEvent("share_to_qq");
                if (type == ShareContentType.SHOP) {
                    Analytics.onEvent("share_shop_qq");
                } else if (type == ShareContentType.GOODS) {
                    Analytics.onEvent("share_goods_qq");
                } else if (type == ShareContentType.LINK) {
                    Analytics.onEvent("share_link_qq");
                }else if (type==ShareContentType.POSTER){
                    Analytics.onEvent("share_poster_qq");
                }

                showProgress(activity, "正在分享到QQ...");

                String qq_share_path = applicationContext.getExternalFilesDir("share").getAbsolutePath
                        () + File.separator + "qqshare.png";

                String tempFile = ImageUtil.saveViewAsImage(applicationContext, view);
                ImageUtil.copyFile(tempFile, qq_share_path);

                imagePath = qq_share_path;

                QqShareHelper.shareImageToQq(activity, imagePath);
                break;

        }
    }

    /**
     * Unlike dismissProgressDialog, this also nulls the field, so the singleton stops holding the
     * dialog and the next share creates a fresh one.
     */
    public void clearProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Creates and shows a new LoadingDialog for activity and stores it over the field's earlier
     * value. onShareResponse and the dismiss and clear methods act on this stored dialog.
     */
    private void showProgress(Activity activity, String message) {
        progressDialog = LoadingDialog.create(activity, message);
        progressDialog.show();
    }
}
