// Stand-in for the X5 DownloadListener: the android.webkit one under the X5 name; not the real SDK.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
