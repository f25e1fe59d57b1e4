/*
 * encodeAsBitmap turns text into a QR BitMatrix with ZXing and paints each module pixel in one of
 * two colors. addLogo stamps a bitmap over the middle of such a code. Both return new bitmaps and
 * keep no state.
 */
package com.tordero.scan.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes as bitmaps.
 */
public class QrCodeEncoder {

    /**
     * A square QR code of size pixels, UTF-8 encoded, with a one-module margin.
     */
    public static Bitmap encodeAsBitmap(String contents, int size, int foreground, int background) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // ZXing scales the code to fill size by size, but returns a larger matrix when the code
        // needs more modules than size pixels allow, so the bitmap can exceed size.
        BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth(), height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Colors are ARGB ints: set modules get foreground, the rest get background.
                pixels[y * width + x] = matrix.get(x, y) ? foreground : background;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns a copy of qrCode with logo drawn in its middle at a fifth of its width, or qrCode
     * itself when logo is null.
     */
    public static Bitmap addLogo(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return qrCode;
        }
        Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
        // For a 500 px code, the logo is a 100 px square at left 200, top 200; it is stretched to
        // that square whatever its own shape.
        int side = result.getWidth() / 5;
        int left = (result.getWidth() - side) / 2, top = (result.getHeight() - side) / 2;
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return result;
    }
}
