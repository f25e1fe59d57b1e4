/*
 * Web view download listener that passes all five download arguments, unchanged and in the same
 * order, to WebFragmentHelper.downloadFile; the private constructor makes create the only way to
 * build one.
 */
package com.tordero.shop.module.web.fragment;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * {@link WebFragmentHelper#downloadFile(String, String, String, String, long)}
 */
final class DownloadStartListener implements DownloadListener {
    private final WebFragmentHelper presenter;

    private DownloadStartListener(WebFragmentHelper presenter) {
        this.presenter = presenter;
    }

    public static DownloadListener create(WebFragmentHelper presenter) {
        return new DownloadStartListener(presenter);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        presenter.downloadFile(url, userAgent, contentDisposition, mimeType, contentLength);
    }
}
