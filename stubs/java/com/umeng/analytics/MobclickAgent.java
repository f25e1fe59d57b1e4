// Stand-in for Umeng's MobclickAgent: records page start/end (see b.recorded()), no network; not the real SDK.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
        b.log("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        b.log("pageEnd " + page);
    }
}
