/*
 * Replaces the system clipboard's primary clip with the given string as plain text, using the
 * label "text".
 */
package com.tordero.shop.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", content);
        cm.setPrimaryClip(clip);
    }
}
