/*
 * Streams one HTTP response body into a file. doInBackground opens the connection, copies the body
 * in 8 KB chunks and reports success as a Boolean; onPostExecute turns true into the callback.
 */
package com.tordero.core.util;

import android.os.AsyncTask;

import com.tordero.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载. Downloads url into dir/fileName on a background thread; the callback runs on the
 * main thread, and only when the whole body was written. A cancelled or failed download calls
 * nothing.
 */
public class DownloadTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        void onComplete();
    }

    private final String url;
    private final String dir;
    private final String fileName;
    private final Callback callback;

    public DownloadTask(String url, String dir, String fileName, Callback callback) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 ends the task as a failure before the file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // dir must already exist. The file is created or overwritten, and both streams close
            // on every exit from this block.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Cancellation is checked once per chunk, so a cancel takes effect within one
                    // read.
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.error(e);
            return false;
        } finally {
            if (conn != null) {
                // The connection is released on every path, whether the download succeeded or not.
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // A cancelled task never reaches this method, since AsyncTask calls onCancelled instead of
        // onPostExecute.
        if (ok) {
            callback.onComplete();
        }
    }
}
