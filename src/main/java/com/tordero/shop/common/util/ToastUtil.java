/*
 * Shows toasts through one shared Toast and a Handler. A message posted from any thread is
 * displayed on the handler's thread, and a new message replaces the text already on screen.
 * initHandler must be called first, on a thread with a Looper such as the main thread, because the
 * show methods use the handler without a null check.
 */
package com.tordero.shop.common.util;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordero.shop.common.AppContextHolder;

public class ToastUtil {

    private static Toast toast;
    private static Handler handler;

    public static void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // A code 0 message is dropped, along with everything else queued, while the
                    // app context is not initialized. Otherwise the case falls through to default
                    // and shows the toast.
                    case 0:
                        if (!AppContextHolder.initialized) {
                            removeCallbacksAndMessages(null);
                            break;
                        }
                    default: {
                        String message = (String) msg.obj;
                        // The Toast is created once with the app context and then reused, so later
                        // messages only change its text.
                        if (toast == null) {
                            toast = Toast.makeText(AppContextHolder.context, message, Toast.LENGTH_SHORT);
                        } else {
                            toast.setText(message);
                            toast.setDuration(Toast.LENGTH_SHORT);
                        }
                        toast.show();
                        break;
                    }
                }
            }
        };
    }

    /**
     * 显示Toast信息
     */
    public static void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            handler.sendMessage(handler.obtainMessage(0, content));
        }

    }

    public static void showToast(String content, boolean isShowLong) {
        if (!TextUtils.isEmpty(content)) {
            if (isShowLong) {
                // Code 1 skips the initialization check in the handler, but it ends in the same
                // branch, which uses LENGTH_SHORT.
                handler.sendMessage(handler.obtainMessage(1, content));
            } else {
                handler.sendMessage(handler.obtainMessage(0, content));
            }
        }

    }

    /**
     * 显示Toast信息
     */
    public static void showToastById(@StringRes int id) {
        final String content = AppContextHolder.context.getString(id);
        if (!TextUtils.isEmpty(content)) {
            handler.sendMessage(handler.obtainMessage(0, content));
        }
    }
}
