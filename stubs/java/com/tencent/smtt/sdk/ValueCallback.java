// Stand-in for the X5 ValueCallback: the android.webkit one under the X5 name; not the real SDK.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
