// Stand-in for the QQ SDK's Tencent; not the real SDK. QQ is "not installed" (a share answers
// onError) unless a test calls setInstalled(true); then each share is recorded and answers onComplete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
    static volatile boolean installed;
    static final List<Bundle> shared = Collections.synchronizedList(new ArrayList<Bundle>());

    public static Tencent createInstance(String appId, Context context) {
        // Ignores appId and context.
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!installed) {
            listener.onError(new UiError());
            return;
        }
        shared.add(params);
        // onComplete always gets null here, where the real SDK hands it QQ's answer.
        listener.onComplete(null);
    }

    /** Answers come at once from shareToQQ, so no activity result carries one. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Test hook: QQ installed or not. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    /** Test hook: the share parameters (QQShare keys) shared while installed. */
    public static List<Bundle> shared() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }

    /** Test hook: back to not installed, nothing shared. */
    public static void reset() {
        installed = false;
        shared.clear();
    }
}
