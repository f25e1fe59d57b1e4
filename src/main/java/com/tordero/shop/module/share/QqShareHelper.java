/*
 * Shares images and links to QQ through the Tencent SDK and reports each outcome as a toast plus a
 * ShareResponseEvent on the event bus. Both share methods build a Bundle of QQShare parameters,
 * create the shared Tencent instance on first use, raise pendingShare and start the share with the
 * single static shareListener. The host activity must pass its results into onActivityResult so
 * the SDK can deliver them to that listener. Because of pendingShare, the listener reacts only to
 * shares started here, and only once for each.
 */
package com.tordero.shop.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordero.core.event.EventBus;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.module.web.entities.ShareInfo;
import com.tordero.shop.module.share.event.ShareResponseEvent;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

public class QqShareHelper {
    public static Tencent tencent;
    static String appId = "YOUR_QQ_APP_ID";//appid
    /**
     * Raised just before shareToQQ and cleared by the first listener callback, so a second or
     * stray callback shows no toast and posts no event.
     */
    private static boolean pendingShare = false;
    /**
     * Shared by both share methods and onActivityResult. Cancel and error post
     * ShareResponseEvent(false); completion posts true.
     */
    static IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (pendingShare) {
                pendingShare = false;
                ToastUtil.showToast("QQ分享已取消", true);
                EventBus.getInstance().post(new ShareResponseEvent(false));
            }
        }

        @Override
        public void onComplete(Object response) {
            if (pendingShare) {
                pendingShare = false;
                ToastUtil.showToast("QQ分享成功", true);
                EventBus.getInstance().post(new ShareResponseEvent(true));
            }
        }

        @Override
        public void onError(UiError error) {
            if (pendingShare) {
                pendingShare = false;
                ToastUtil.showToast("QQ分享错误", true);
                EventBus.getInstance().post(new ShareResponseEvent(false));
            }
        }
    };

    public static void shareImageToQq(Activity activity, String imagePath) {
        final Bundle params = new Bundle();
        // The image is passed under the local-URL key, so imagePath must point to a file on the
        // device.
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, imagePath);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, ShopConfigHolder.getConfig().getAppName());
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
        // Built once with the application context and reused by later shares. If creation yields
        // null, no share starts and pendingShare keeps its old value.
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, AppContextHolder.context);
        }
        if (tencent != null) {
            pendingShare = true;
            tencent.shareToQQ(activity, params, shareListener);
        }
    }

    public static void shareLinkToQq(Activity activity, ShareInfo result) {
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, ShopConfigHolder.getConfig().getAppName());
        // A null or empty title falls back to a fixed default title.
        params.putString(QQShare.SHARE_TO_QQ_TITLE, TextUtils.isEmpty(result.title) ? "我的达人店" : result.title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, result.desc);
        // Any value starting with http, including https, is sent as a remote image URL; anything
        // else goes as a local file path.
        if (result.imgUrl.startsWith("http")) {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, result.imgUrl);
        } else {
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, result.imgUrl);
        }
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, result.link);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if (tencent == null) {
            tencent = Tencent.createInstance(appId, AppContextHolder.context);
        }
        if (tencent != null) {
            pendingShare = true;
            tencent.shareToQQ(activity, params, shareListener);
        }
    }

    /**
     * Must be called from the host activity's result handling, or shareListener never learns how
     * the QQ screen ended.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Tencent.onActivityResultData(requestCode, resultCode, intent, shareListener);
    }

    /**
     * Walks every installed package and returns true at the first one whose name is the QQ
     * package. A null or empty list gives false.
     */
    public static boolean isQqInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
