// Stand-in for Umeng's callback service: only its log tag, which the app uses; not the real SDK.
package com.umeng.message;

public class UmengMessageCallbackHandlerService {
    public static final String TAG = "UmengMessageCallbackHandlerService";
}
