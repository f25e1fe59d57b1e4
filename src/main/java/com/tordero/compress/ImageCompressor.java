/*
 * Shrinks a picture in two decode passes and saves the result as JPEG. The public compress runs
 * the private one on a new thread and relays the outcome to the listener through a main-looper
 * Handler. The private one reads the bounds, picks a power-of-two sample size, decodes the picture
 * and writes the file.
 */
package com.tordero.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a smaller JPEG copy of a picture file, off the main thread: the longer side is halved
 * until it is at most MAX_SIDE pixels, then saved at QUALITY.
 */
public class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 70;

    private final Context context;

    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * A null targetPath writes to a new file in the cache directory. The listener receives the
     * path written.
     */
    public void compress(final String srcPath, final String targetPath, final CompressListener listener) {
        // Posting through the main looper is what puts onSuccess and onError on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        // onStart runs on the calling thread, before the worker thread starts.
        listener.onStart();
        new Thread(() -> {
            try {
                String path = compress(srcPath, targetPath);
                handler.post(() -> listener.onSuccess(path));
            } catch (Exception e) {
                handler.post(() -> listener.onError(e));
            }
        }, "ImageCompressor").start();
    }

    private String compress(String srcPath, String targetPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The first pass fills only outWidth and outHeight. decode reopens the file for the second
        // pass because the first one consumes the stream.
        decode(srcPath, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side fits. A 4000 by 3000 picture tries 4000,
        // then 2000, then 1000, so sampleSize ends at 4 and the decode comes out at about 1000 by
        // 750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(srcPath, options);
        // An unreadable picture leaves the bounds at -1, so sampleSize stays 1 and this second
        // decode returns null, which becomes the IOException reported to onError.
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        File target = targetPath != null ? new File(targetPath)
                : new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return target.getPath();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
