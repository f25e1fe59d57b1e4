/*
 * Completion callback for the APK DownloadTask. It captures, when the download starts, every value
 * the finishing step needs, so that step does not depend on UpdateChecker's static fields for
 * them. onComplete hands all of them to UpdateChecker.onDownloadComplete.
 */
package com.tordero.shop.module.update;

import com.tordero.core.util.DownloadTask;
import com.tordero.shop.common.base.BaseActivity;

import java.io.File;

final class DownloadCompleteRunnable implements DownloadTask.Callback {
    private final File downloadDir;
    private final String tmpFileName;
    private final String fileName;
    private final BaseActivity activity;
    private final String describe;
    private final String fineUri;
    private final int updateType;

    private DownloadCompleteRunnable(File downloadDir, String tmpFileName, String fileName, BaseActivity activity, String describe, String fineUri, int updateType) {
        this.downloadDir = downloadDir;
        this.tmpFileName = tmpFileName;
        this.fileName = fileName;
        this.activity = activity;
        this.describe = describe;
        this.fineUri = fineUri;
        this.updateType = updateType;
    }

    public static DownloadTask.Callback create(File downloadDir, String tmpFileName, String fileName, BaseActivity activity, String describe, String fineUri, int updateType) {
        return new DownloadCompleteRunnable(downloadDir, tmpFileName, fileName, activity, describe, fineUri, updateType);
    }

    @Override
    public void onComplete() {
        UpdateChecker.onDownloadComplete(downloadDir, tmpFileName, fileName, activity, describe, fineUri, updateType);
    }
}
