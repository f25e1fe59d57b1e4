// Stand-in for Umeng's MobclickAgent: logs page start/end (through b), no network; not the real SDK.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onPageStart(String page) {
        b.log("pageStart " + page);
    }

    public static void onPageEnd(String page) {
        b.log("pageEnd " + page);
    }
}
