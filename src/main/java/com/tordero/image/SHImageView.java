/*
 * Loads one image per view: loadImage records the requested address, rewrites http addresses
 * through the shared CompressCallback and checks a static LruCache before handing work to a small
 * daemon thread pool. Workers read a file or fetch through the static OkHttpClient, decode it with
 * BitmapFactory, fill the cache and post the bitmap to the main thread. The client, callback,
 * cache and pool are shared by every instance, so init must run before the first http load.
 */
package com.tordero.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.tordero.image.option.callback.CompressCallback;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Image view that loads http(s) URLs (through the client given to init, off the main thread),
 * file:// paths and resource ids. A failed load leaves the current image (the placeholder) as it is.
 */
public class SHImageView extends ImageView {

    private static OkHttpClient client;
    private static CompressCallback compressCallback;
    // 解码后的图片按字节数缓存, 最多占可用内存的 1/8
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counting bytes makes the limit a byte budget: with a 256 MB heap the cache holds at
            // most 32 MB of bitmaps before it evicts the least recently used.
            return value.getByteCount();
        }
    };
    /**
     * Three workers cap how many loads run at once; daemon threads don't keep the process alive.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "SHImageView");
        thread.setDaemon(true);
        return thread;
    });

    // 最近一次请求的地址; 较早的请求返回时不再覆盖
    private String url;
    private boolean compressPng2Jpg;

    public SHImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public SHImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局未指定 scaleType 时默认 centerCrop
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public static void init(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setCompressCallback(CompressCallback callback) {
        compressCallback = callback;
    }

    public static void clearCache() {
        cache.evictAll();
    }

    /**
     * Height follows the image's aspect ratio when the layout height is wrap_content.
     */
    public void setWrapContentEnable(boolean enable) {
        setAdjustViewBounds(enable);
    }

    public void setCompressPng2Jpg(boolean compressPng2Jpg) {
        this.compressPng2Jpg = compressPng2Jpg;
    }

    public void setImageUrl(String url) {
        loadImage(url, true);
    }

    public void setImageRes(int resId) {
        // Clearing url makes any load still in flight fail its match check and drop its bitmap, so
        // the resource is not replaced later.
        url = null;
        setImageResource(resId);
    }

    /**
     * isHigh loads the compressed full-size picture; otherwise the picture sized to this view.
     */
    public void loadImage(final String url, boolean isHigh) {
        // Set before the empty check, so an empty or null url also cancels pending loads: their
        // posted url.equals(this.url) check fails and the current image stays.
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String target = url;
        if (url.startsWith("http") && compressCallback != null) {
            target = isHigh ? compressCallback.getCompressedUrl(url, compressPng2Jpg)
                    : compressCallback.getSizedUrl(url, getWidth(), getHeight(), compressPng2Jpg);
        }
        // The rewritten address is the cache key, so the full and sized copies of one image are
        // cached separately.
        final String key = target;
        Bitmap cached = cache.get(key);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = decode(key);
            if (bitmap == null) {
                return;
            }
            // The bitmap is cached even when the view has moved on, so a later request for the
            // same key is a hit.
            cache.put(key, bitmap);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Compares the address this call was given, not the cache key, with the view's
                // latest request; a newer setImageUrl or setImageRes made in between wins.
                if (url.equals(this.url)) {
                    setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(String target) {
        try {
            if (!target.startsWith("http")) {
                try (InputStream in = new FileInputStream(target.startsWith("file://") ? target.substring(7) : target)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            try (Response response = client.newCall(new Request.Builder().url(target).build()).execute()) {
                if (!response.isSuccessful()) {
                    return null;
                }
                byte[] bytes = response.body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            // Any failure, whether I/O, a bad status or decoding, ends in null, and the caller
            // then leaves the view unchanged.
            return null;
        }
    }
}
