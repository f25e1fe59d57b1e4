/*
 * Saves a list of images into the app's image directory on a pool of three threads and reports
 * progress through Listener. startDownload calls onStart, then hands each non-empty link to
 * saveImage. saveImage tries downloadImages up to twice and records the link's index when both
 * attempts fail. Every path, including empty links, ends in the synchronized countFinished. When
 * the count reaches the list size, allFinished reports onFinished with the directory or
 * onPartialFailure with the failed indices.
 */
package com.tordero.shop.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.tordero.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载图片并保存到手机中的类
 *
 */
public class ImageDownloader implements Serializable {
    /**
     * Three worker threads, so at most three images are fetched at once.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * The list constructor stores the caller's list itself, not a copy.
     */
    private List<String> sourceLinks = new ArrayList<>();
    private File parentDir;
    private Listener listener;
    private static final int MAX_RETRY_TIMES = 2;
    private static final String TAG = ImageDownloader.class.getSimpleName();
    /**
     * 需要重新下载的图片的下标
     */
    private List<Integer> failureIndexs = new ArrayList<>();
    /**
     * 完成的下载数
     */
    private int finishedCount = 0;
    private Context context;

    public ImageDownloader(Context context, @NonNull String sourceLink, @NonNull Listener listener) {
        this.context = context;
        this.listener = listener;
        sourceLinks.add(sourceLink);
        initFile();
    }

    public ImageDownloader(Context context, @NonNull List<String> list, @NonNull Listener listener) {
        this.context = context;
        this.listener = listener;
        this.sourceLinks = list;
        initFile();
    }

    /**
     * Creates the target directory up front so the FileOutputStream in downloadImages can open
     * files there.
     */
    private void initFile() {
        parentDir = ImageUtil.getImageDir(context);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
    }

    /**
     * 开始下载所有图片
     */
    public void startDownload() {
        if (executorService.isShutdown()) {
            Log.e(TAG, "线程已关闭");
            return;
        }
        listener.onStart();
        // An empty list calls onStart but never reaches countFinished, so neither finishing
        // callback fires.
        int len = sourceLinks.size();
        for (int i = 0; i < len; i++) {
            // Guards against the caller's list shrinking while the loop runs.
            if (i >= sourceLinks.size()) {
                break;
            }
            final String url = sourceLinks.get(i);
            // Empty links count as done at once without using a thread, so the total can still
            // reach the list size.
            if (TextUtils.isEmpty(url)) {
                countFinished();
                continue;
            }
            final int index = i;
            // index is copied to a final local so the lambda can report which link failed.
            executorService.execute(() -> saveImage(index, url));
        }
    }

    private void saveImage(int index, final String url) {
        int retryCount = 0;//重试次数
        // With MAX_RETRY_TIMES 2 a link gets two attempts: the first failure leaves retryCount 1
        // and the loop retries; the second makes it 2 and the index is recorded.
        while (!downloadImages(url)) {
            retryCount++;
            if (retryCount >= MAX_RETRY_TIMES) {
                synchronized (this) {
                    failureIndexs.add(index);
                }
                countFinished();
                return;
            }
        }
        countFinished();
    }

    /**
     * Synchronized because workers finish concurrently. The thread that brings the count equal to
     * the list size delivers the final callback on that worker thread.
     */
    private synchronized void countFinished() {
        finishedCount++;
        if (finishedCount == sourceLinks.size()) {
            allFinished();
        }
    }

    /**
     * 下载单个图片
     *
     * @return 下载成功返回true ，否则返回false；
     */
    private boolean downloadImages(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // The file name is the text after the last slash, so two links ending in the same name
        // write to the same file.
        String imageName = url.substring(url.lastIndexOf("/") + 1);
        File imageFile = new File(parentDir, imageName);
        // The "http" prefix also matches https links.
        if (url.startsWith("http")) {
            InputStream inputStream = null;
            FileOutputStream fos = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                fos = new FileOutputStream(imageFile);
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                ImageUtil.scanMediaFile(context, imageFile);
                return true;
            } catch (IOException e) {
                // onError runs for each failed attempt, so a link that fails twice reports two
                // errors before onPartialFailure.
                listener.onError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Logger.error(e);
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Logger.error(e);
                    }
                }
            }
            return false;
        } else {
            String sourceFile = url.substring(7);
            ImageUtil.copyFile(sourceFile, imageFile.getAbsolutePath());
            ImageUtil.scanMediaFile(context, imageFile);
            return true;
        }
    }

    /**
     * 全部完成
     */
    private void allFinished() {
        // Empty failures means every link was saved or skipped; otherwise the callback gets the
        // indices of the links that failed both attempts.
        if (failureIndexs.size() == 0) {
            listener.onFinished(parentDir.getAbsolutePath());
        } else {
            listener.onPartialFailure(failureIndexs);
        }
    }

    public interface Listener {
        void onStart();

        //全部完成
        void onFinished(String dirPath);

        //部分下载失败
        void onPartialFailure(List<Integer> failureItems);

        void onError(IOException e);
    }
}
