/*
 * Image helpers that rewrite image URLs with size or format suffixes, turn views and bitmaps into
 * files, copy files, and download or build bitmaps. URL rewriting reads the compressImage and
 * compressImageWebp flags on every call. Saving a view runs captureViewBitmap, then
 * saveBitmapToShareDir, then compressBitmapToFile, whose quality loop uses the shared
 * maxFileSizeKb. saveBitmapToShareDir, saveBitmapToGallery and optionally bitmapToBytes recycle
 * the bitmap they are given.
 */
package com.tordero.shop.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.WriterException;
import com.tordero.core.util.DensityUtil;
import com.tordero.base.util.Logger;
import com.tordero.scan.encoding.QrCodeEncoder;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.config.ConfigStore;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtil {

    /**
     * Size target in KB for compressBitmapToFile, and because it is public and static a change
     * affects every later save. The check uses integer division, so with 300 any output below
     * 308,224 bytes passes.
     */
    public static int maxFileSizeKb = 300;

    /**
     * 获取指定宽高的image url
     * 缩略图格式： .{w}x{h}.{image_format}
     */
    public static String getSizedImageUrl(final String originUrl, int width, int height, boolean convertPngToJpg) {
        // When compression is off or the URL is empty, the input comes back untouched (not
        // trimmed), so it may still be null.
        String resultUrl = originUrl;
        boolean compress = ConfigStore.getBoolean("compressImage", true);
        if (compress && !TextUtils.isEmpty(resultUrl)) {
            resultUrl = resultUrl.trim();
            // If either size is not positive, the call falls back to the generic compressed form,
            // with convertPngToJpg false.
            if (height > 0 && width > 0) {
                // Only http(s) URLs containing "tordero.com" get a size suffix. Other URLs come
                // back trimmed but otherwise unchanged.
                if (resultUrl.startsWith("http") && resultUrl.contains("tordero.com")) {
                    // The WebP flag wins over the png checks. For example, width 200 and height
                    // 100 turn ".../a.jpg" into ".../a.jpg.200x100.webp".
                    if (ConfigStore.getBoolean("compressImageWebp", true)) {
                        resultUrl += String.format(".%dx%d.webp", width, height);
                    } else if (resultUrl.endsWith(".png")) {
                        if (convertPngToJpg) {
                            resultUrl += String.format(".%dx%d.jpg", width, height);
                        } else {
                            resultUrl += String.format(".%dx%d.png", width, height);
                        }
                    } else {
                        resultUrl += String.format(".%dx%d.jpg", width, height);
                    }
                }
            } else {
                resultUrl = getCompressedImageUrl(resultUrl);
            }
        }
        return resultUrl;
    }

    /**
     * 获取压缩图片的url
     */
    public static String getCompressedImageUrl(final String originUrl) {
        return getCompressedImageUrl(originUrl, false);
    }

    /**
     * 获取压缩图片的URL
     *
     * @param originUrl       原始图片地址
     * @param convertPngToJpg 是否把png图片转为jpg输出
     */
    public static String getCompressedImageUrl(final String originUrl, boolean convertPngToJpg) {
        String resultUrl = originUrl;
        boolean compress = ConfigStore.getBoolean("compressImage", true);
        if (compress && !TextUtils.isEmpty(resultUrl)) {
            resultUrl = resultUrl.trim();
            if (resultUrl.startsWith("http") && resultUrl.contains("tordero.com")) {
                if (ConfigStore.getBoolean("compressImageWebp", true)) {
                    resultUrl += ".x.webp";
                } else if (resultUrl.endsWith(".png")) {
                    if (convertPngToJpg) {
                        resultUrl += ".x.jpg";
                    }
                } else {
                    resultUrl += ".x.jpg";
                }
            }

        }


        return resultUrl;
    }

    /**
     * Creates a Bitmap from the given view, showing all the nested views.
     *
     * @param view View to render nested views.
     * @return Bitmap showing all the views of this View.
     */
    public static Bitmap captureViewBitmap(final View view) {
        Bitmap bitmap = null;
        if (view == null) {
            Logger.warn("view is null");
        } else {
            // Uses the measured size, so the view must have been measured. An unmeasured view
            // reports 0, which logs a warning and yields null.
            int viewHeight = view.getMeasuredHeight();
            int viewWidth = view.getMeasuredWidth();
            if (viewHeight <= 0) {
                Logger.warn("The height of view is 0");
            } else if (viewWidth <= 0) {
                Logger.warn("The width of view is 0");
            } else {
                // RGB_565 has no alpha channel and uses two bytes per pixel, so transparency is
                // lost and memory use is half that of ARGB_8888.
                bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * 把view保存为图片
     *
     * @return 保存文件的本地路径
     */
    public static String saveViewAsImage(Context context, final View view) {
        return saveViewAsImage(context, view, 100);
    }

    public static String saveBitmapToShareDir(Context context, Bitmap bitmap) {
        String parentPath;
        // Prefers the app-specific external "share" folder, and falls back to internal files
        // storage when no card is mounted or that folder is unavailable.
        if (DeviceUtils.isSdCardMounted()) {
            File dir = context.getApplicationContext().getExternalFilesDir("share");
            if (dir == null) {
                Logger.warn("SDCardMounted, getExternalFilesDir is null");
                parentPath = context.getFilesDir().getAbsolutePath();
            } else {
                parentPath = dir.getAbsolutePath();
            }

        } else {
            Logger.warn("SDCard not Mounted");
            parentPath = context.getFilesDir().getAbsolutePath();
        }

        String filename = System.currentTimeMillis() + ".png";
        String filePath = parentPath + File.separator + filename;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        // With a floor of 100 the quality loop cannot step down, so the bitmap is written once at
        // quality 100 whatever its size. The result is null if writing fails.
        filePath = compressBitmapToFile(bitmap, filePath, 100);
        // The bitmap is recycled whether or not writing succeeded, so callers must not use it
        // afterwards.
        bitmap.recycle();
        return filePath;
    }

    /**
     * 把view保存为图片
     *
     * @return 保存文件的本地路径
     */
    public static String saveViewAsImage(Context context, final View view, final int dest) {
        String filename;
        Bitmap viewBitmap = captureViewBitmap(view);
        // Null means the view could not be captured, and a failed save also comes back as null.
        if (viewBitmap == null) {
            filename = null;
        } else {
            filename = saveBitmapToShareDir(context, viewBitmap);
        }
        return filename;
    }

    /**
     * 压缩Bitmap到文件
     *
     * @param bitmap  要压缩的Bitmap
     * @param dest    最低的压缩质量
     * @param outPath 要保存的文件路径
     * @return 保存后的文件的本地地址
     */
    public static String compressBitmapToFile(Bitmap bitmap, String outPath, int dest) {
        String fileName;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Lowers quality by 10 while the output is over maxFileSizeKb and the quality is still
            // above dest. With dest 70 the tries are 100, 90, 80 and 70. With dest 75 they are the
            // same, so the last try can fall below dest by up to 9.
            while (baos.toByteArray().length / 1024 > maxFileSizeKb && options > dest) {
                baos.reset();
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }
            // The encoded bytes are settled in memory before outPath is opened.
            FileOutputStream fos = new FileOutputStream(outPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            fileName = outPath;

        } catch (OutOfMemoryError error) {
            Logger.error(error);
            fileName = null;
        } catch (Exception e) {
            Logger.error(e);
            fileName = null;
        }
        return fileName;
    }

    /**
     * 把bitmap压缩到指定文件大小
     * <p/>
     * 尽量少用此方法，因为该方法会创建Bitmap(可能造成内存溢出)
     */
    public static Bitmap compressBitmapToSize(Bitmap bitmap, long size) {
        // Quality drops by 5 while the output exceeds size KB. The first loop pass re-encodes at
        // 100, and the lowest quality tried is 5 because the loop breaks once options reaches 0.
        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputstream);
        int options = 100;
        while (outputstream.toByteArray().length / 1024 > size) {
            if (options <= 0) {
                break;
            }
            outputstream.reset();//清空outputstream
            //这里压缩options%，把压缩后的数据存放到outputstream中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputstream);
            options -= 5;
        }

        // Decodes the JPEG bytes into a new Bitmap and leaves the input bitmap as it is, not
        // recycled.
        ByteArrayInputStream inputstream = new ByteArrayInputStream(outputstream.toByteArray());
        return BitmapFactory.decodeStream(inputstream, null, null);
    }

    /**
     * 从 inFile 到 outFile
     *
     * @param inFile  输入文件
     * @param outFile 输出文件
     */
    public static void copyFile(String inFile, String outFile) {
        try {
            int bytesum = 0; // 已读取的总字节数
            int byteread; // 读取的字节数
            InputStream in = null;
            FileOutputStream out;

            File file = new File(inFile);
            // Copies only when inFile exists, and otherwise writes nothing and reports nothing. An
            // existing outFile is overwritten.
            if (file.exists()) {
                in = new FileInputStream(inFile);
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1444];
                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread;
                    System.out.println(bytesum);
                    out.write(buffer, 0, byteread);
                }
                in.close();
                out.close();
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 拷贝asset中的文件到指定的目录中
     *
     * @param context     应用
     * @param srcFilePath asset的路径
     * @param desFilePath 输出文件路径
     */
    public static void copyAssetToFile(Context context, String srcFilePath, String desFilePath) {
        try {
            int bytesum = 0;
            int byteread;
            // Skips the copy when the destination exists, so an older file is never replaced. Any
            // exception ends the copy without logging.
            if (!new File(desFilePath).exists()) {
                InputStream inStream = context.getResources().getAssets().open(srcFilePath); // 读入原文件
                OutputStream fs = new BufferedOutputStream(new FileOutputStream(desFilePath));
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Bitmap转成byte[]
     *
     * @param bitmap       Bitmap对象
     * @param needRecycled 是否需要回收Bitmap
     * @return byte[]
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Always encodes as JPEG at quality 100, so any transparency is lost. Recycling after this
        // point does not affect the bytes already in the stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycled) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 下载图片
     *
     * @param downloadPath 下载图片地址
     * @return 下载得到的Bitmap，失败时为null
     */
    public static Bitmap downloadBitmap(final String downloadPath) {
        // The whole response is read into memory before decoding. Because this does network I/O,
        // it must not run on the Android main thread.
        Bitmap result = null;
        try {
            URL newUrl = new URL(downloadPath);

            BufferedInputStream in = new BufferedInputStream(newUrl.openStream(),
                    1024);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(stream,
                    1024);
            try {
                copyStream(in, out);
            } finally {
                in.close();
            }
            // The buffered stream may still hold up to 1024 bytes that have not reached the byte
            // array. Without this flush the end of the image would be cut off.
            out.flush();

            byte[] data = stream.toByteArray();
            // decodeByteArray returns null for data that is not an image, and a malformed URL is
            // an IOException, so null covers network, address and content failures.
            result = BitmapFactory.decodeByteArray(data, 0, data.length);
            return result;
        } catch (IOException e) {
            Logger.error(e);
        }
        return result;
    }

    /**
     * copy原始数据
     */
    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the
        // caller owns both.
        final int buffer_size = 1024;
        byte[] bytes = new byte[buffer_size];

        while (true) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
    }

    /**
     * 保存图片到 Gallery 下面
     */
    public static String saveBitmapToGallery(Context context, Bitmap bitmap) {

        File dir = getImageDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The file is named by the current time in milliseconds and written as JPEG at quality
        // 100.
        String filename = (System.currentTimeMillis()) + ".jpg";
        File file = new File(dir, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Logger.error(e);
        }
        bitmap.recycle();

        // 保存好之后，通知相册刷新扫描
        scanMediaFile(context, file);

        return dir.getAbsolutePath();
    }

    public static void scanMediaFile(Context context, File file) {
        // Broadcasts a media scanner request for the file so that gallery apps index it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static File getImageDir(Context context) {
        // Uses a public external folder named after the configured app name when external storage
        // is mounted, and otherwise the internal "images" path.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStoragePublicDirectory(ShopConfigHolder.getConfig().getAppName())
                : context.getFileStreamPath("images");
    }

    // 创建二维码
    public static Bitmap createQrCode(Context context, String content, int two_code_size_in_dp) {
        Bitmap logo = null;
        try {
            // The size is given in dp and converted to device pixels. The code is drawn black on
            // white with the configured app icon added as a logo, and an encoding failure yields
            // null.
            Bitmap qrBitmap = QrCodeEncoder.encodeAsBitmap(content, DensityUtil.dp2px(context, (float) two_code_size_in_dp), Color.BLACK, Color.WHITE);
            logo = QrCodeEncoder.addLogo(qrBitmap, ShopConfigHolder.getConfig().getIcon());
        } catch (WriterException e) {
            Logger.error(e);
        }

        return logo;
    }
}
