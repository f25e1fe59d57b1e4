/*
 * Checks the server for a newer app version, downloads the APK into the app's external files
 * directory and asks the user to install it. performCheck queries the server only when the last
 * successful response is older than checkIntervalMs or force is set; otherwise it replays the
 * result last stored in DiskCache. Both paths end in downloadApk, which either reuses an existing
 * local file or starts a DownloadTask whose completion renames the temp file and calls
 * showUpdateDialog. The static fields downloadTask, downloadSubscription and showDialogAllowed are
 * shared by these steps and by the small listener and action classes, which call back into the
 * package-private methods here.
 */
package com.tordero.shop.module.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.core.util.DownloadTask;
import com.tordero.base.util.Logger;
import com.tordero.base.util.NetworkUtils;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.LifeState;
import com.tordero.shop.common.state.ToggleState;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.module.update.entities.UpdateInfo;
import com.tordero.shop.module.update.version.CheckVersionRequest;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import rx.Subscription;

public class UpdateChecker {
    /**
     * Compared with the server's resultType. A match with forceUpdateType removes the dialog's
     * close icon, and a type that matches neither this nor latestType is treated as no update.
     */
    public static int forceUpdateType = 2;
    public static int latestType = 1;
    /**
     * 自动升级检测间隔
     */
    public static int checkIntervalMs = 60 * 60 * 1000;
    /**
     * Assigned only while it is null, so later downloads reuse the single ToggleState subscription
     * that can cancel downloadTask.
     */
    static Subscription downloadSubscription;
    /**
     * Set while a download runs and reset to null on completion or cancellation; a new download
     * starts only when this is null or FINISHED.
     */
    static DownloadTask downloadTask;
    /**
     * 弹出自动升级弹窗控制
     */
    static boolean showDialogAllowed = true;

    /**
     * Silent, non-forced check: it shows no toasts and queries the server only after the interval
     * has passed.
     */
    public static void checkUpdate(final BaseActivity activity) {
        performCheck(activity, false, false);
    }

    public static void performCheck(final BaseActivity activity, final boolean force, final boolean showToast) {
        final long lastUpdate = DiskCache.getLong("APP", "update", 0l);
        final String currentVersion = ShopConfigHolder.getConfig().getVersionName();
        // Example: a last success at 10:00 and a call at 10:30 give 30 minutes, which is below the
        // one-hour interval, so unless force is set the cached result is replayed and the server
        // is not queried.
        if (force || System.currentTimeMillis() - lastUpdate >= checkIntervalMs) {
            new CheckVersionRequest(1, currentVersion).setCallback(new NetworkErrorHandler<SHResponse<UpdateInfo>>() {
                @Override
                public void onSuccess(SHResponse<UpdateInfo> response) {
                    // The timestamp is stored on every successful callback, even when the data is
                    // empty or the activity is no longer resumed, so checks within the next hour
                    // take the cached branch.
                    DiskCache.putLong("APP", "update", System.currentTimeMillis());
                    if (response.isSuccess && response.data != null) {
                        // If the activity has left the resumed state when the response arrives,
                        // the result is dropped: no toast, no download, and none of the update
                        // fields are stored.
                        if (activity.getLifeState() == LifeState.RESUMED) {
                            if (latestType == response.data.resultType ||
                                    forceUpdateType == response.data.resultType) {
                                // An empty updateUrl means there is no update. The stored URL is
                                // cleared only when showToast is set, so a silent check keeps any
                                // older stored URL.
                                if (TextUtils.isEmpty(response.data.updateUrl)) {
                                    if (showToast) {
                                        ToastUtil.showToast("已经是最新版本");
                                        DiskCache.putString("APP", "updateUrl", "");
                                    }
                                } else {
                                    // These four values feed the cached branch below; storing
                                    // currentVersion lets that branch ignore the entry once the
                                    // app version changes.
                                    DiskCache.putString("APP", "updateUrl", response.data.updateUrl);
                                    DiskCache.putString("APP", "updateDescribe", response.data.describe);
                                    DiskCache.putInt("APP", "updateType", response.data.resultType);
                                    DiskCache.putString("APP", "version", currentVersion);
                                    // Automatic checks download only on Wi-Fi, while a forced
                                    // check downloads on any network.
                                    if (NetworkUtils.isWifi(AppContextHolder.context) || force) {
                                        showDialogAllowed = true;
                                        downloadApk(activity, response.data.updateUrl, response.data.describe, response.data.resultType);
                                    }
                                }
                            } else if (showToast) {
                                ToastUtil.showToast("已经是最新版本");
                                DiskCache.putString("APP", "updateUrl", "");
                            }
                        }
                    } else if (showToast) {
                        ToastUtil.showToast("已经是最新版本");
                        DiskCache.putString("APP", "updateUrl", "");
                    }
                }
            }).execute();
        } else {
            String updateUrl = DiskCache.getString("APP", "updateUrl", "");
            String describe = DiskCache.getString("APP", "updateDescribe", "");
            int type = DiskCache.getInt("APP", "updateType", 0);
            String version = DiskCache.getString("APP", "version", "");
            // The cached entry is replayed only if this same app version stored it, no download is
            // running, a URL is stored, and the device is on Wi-Fi.
            if (currentVersion.equals(version) && (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) && !TextUtils.isEmpty(updateUrl) && NetworkUtils.isWifi(activity)) {
                // Replayed downloads run with the dialog suppressed, so showUpdateDialog returns
                // at once when the file is found or the download completes.
                showDialogAllowed = false;
                downloadApk(activity, updateUrl, describe, type);
            }
        }
    }

    private static void downloadApk(final BaseActivity activity, String url, final String describe, final int updateType) {
        if (!TextUtils.isEmpty(url)) {
            // The local name is the version name plus the URL's last path segment with any query
            // removed. For example, version 2.1.0 and .../shop.apk?v=3 give 2.1.0shop.apk, so each
            // app version keeps its own copy.
            String apkFile = ShopConfigHolder.getConfig().getVersionName() + url.substring(url.lastIndexOf("/") + 1);
            int length = apkFile.indexOf("?");
            if (length > 0) {
                apkFile = apkFile.substring(0, length);
            }
            String updateUrl = url;
            // Without mounted external storage, or when the name does not end in .apk, nothing is
            // downloaded and the dialog receives the remote URL with isLocalFile set to false.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && apkFile.endsWith(".apk")) {
                final File downloadDir = activity.getExternalFilesDir("apk");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                File update = new File(downloadDir, apkFile);
                final String fineUri = "file://" + downloadDir.getAbsolutePath() + File.separator + apkFile;
                // A file already present from an earlier download goes straight to the dialog; if
                // it fails the archive or signature check there, it is deleted, so a later check
                // downloads it again.
                if (update.exists()) {
                    showUpdateDialog(activity, describe, fineUri, updateType, true);
                } else if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                    if (downloadSubscription == null) {
                        downloadSubscription = EventBus.getInstance().subscribe(ToggleState.class, CancelDownloadAction.getInstance(), ErrorAction.getInstance());
                    }
                    // The download writes to a .tmp name that is renamed only on completion, so
                    // the existence check above does not take a partial file for a finished one.
                    final String tmpFileName = apkFile + ".tmp";
                    downloadTask = new DownloadTask(updateUrl, downloadDir.getAbsolutePath(), tmpFileName, DownloadCompleteRunnable.create(downloadDir, tmpFileName, apkFile, activity, describe, fineUri, updateType));
                    downloadTask.execute();
                }
            } else {
                showUpdateDialog(activity, describe, updateUrl, updateType, false);
            }
        }
    }

    /**
     * A ToggleState with visible false cancels the running download and clears downloadTask, so a
     * later check can start a fresh download.
     */
    static void onDownloadEvent(ToggleState toggleState) {
        if (!toggleState.visible && downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask = null;
        }
    }

    static void ignoreError(Throwable throwable) {
    }

    static void onDownloadComplete(File downloadDir, String tmpFileName, String fileName, BaseActivity activity, String describe, String fineUri, int updateType) {
        File apk = new File(downloadDir, tmpFileName);
        // Moves the finished .tmp file to the name downloadApk looks for, then shows the dialog
        // for the local file and releases downloadTask for later checks.
        apk.renameTo(new File(downloadDir, fileName));
        showUpdateDialog(activity, describe, fineUri, updateType, true);
        downloadTask = null;
    }

    private static void showUpdateDialog(final BaseActivity activity, String describe, final String apkPath, final int updateType, final boolean isLocalFile) {
        Logger.log(apkPath);
        // When this is false, nothing is shown and the downloaded file stays on disk for the next
        // check to find.
        if (showDialogAllowed) {
            // the local apk is given as a file:// uri; the archive check and delete need the plain path
            String localPath = apkPath.startsWith("file://") ? apkPath.substring("file://".length()) : apkPath;
            // A local file must parse as an archive and carry the same signature set as the
            // installed app. Otherwise the failure is sent to Analytics and the file is deleted,
            // so it will be downloaded again.
            if (isLocalFile && !(isValidApk(activity, localPath) && hasSameSignatures(activity, localPath))) {
                Analytics.onEvent("download_apk_failed");
                new File(localPath).delete();
                return;
            }
            final ShopDialog dialog = new ShopDialog();
            // The dialog is made non-cancelable, so its buttons are the exits: confirm is always
            // present, and the close icon appears unless updateType equals forceUpdateType.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("新版本来啦").setMessage(describe).setRightText("立即更新").setRightClickListener(DialogConfirmListener.create(dialog, isLocalFile, apkPath, activity));
            dialog.setCancelable(false);
            if (forceUpdateType != updateType) {
                dialog.setCloseIcon("&#xe646;").setCloseClickListener(DialogDismissListener.create(dialog));
            }
            dialog.showSafely(activity);
        }
    }

    static void onUpdateConfirmed(ShopDialog dialog, boolean isLocalFile, String apkPath, BaseActivity activity, View view) {
        dialog.dismissAllowingStateLoss();
        // A local APK goes to the system installer through an ACTION_VIEW intent with the
        // package-archive MIME type; a remote URL goes to Navigator instead.
        if (isLocalFile) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(apkPath), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Navigator.startUri(activity, apkPath);
        }
        dialog.dismissAllowingStateLoss();
    }

    static void onUpdateDismissed(ShopDialog dialog, View view) {
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Returns true only if the package manager can parse the file as an archive; a null result or
     * any exception gives false.
     */
    public static boolean isValidApk(Context context, String apkFilePath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (Exception e) {
            // an archive that cannot be read counts as invalid
        }
        return false;
    }

    /**
     * Compares the signatures as sets, so order and duplicates do not matter. An archive with no
     * signatures, a null lookup, or any exception returns false.
     */
    private static boolean hasSameSignatures(Context context, String apkFilePath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || installed.signatures == null
                    || archive.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }
}
