package com.tordero.shop.module.share;

import android.content.Context;

import com.tordero.shop.module.share.event.ShareToWeixinEvent;
import com.tordero.shop.wxapi.WeixinHelper;

import rx.functions.Action1;

/**
 * Event callback that captures a context and a WeChat target type when created; each event it
 * receives is cast to ShareToWeixinEvent and passed, with both captured values, to
 * WeixinShareHelper.onShareEvent, which sends the webpage share.
 */
final class ShareEventAction implements Action1 {
    private final Context context;
    private final WeixinHelper.WXType type;

    private ShareEventAction(Context context, WeixinHelper.WXType type) {
        this.context = context;
        this.type = type;
    }

    public static Action1 create(Context context, WeixinHelper.WXType type) {
        return new ShareEventAction(context, type);
    }

    @Override
    public void call(Object event) {
        WeixinShareHelper.onShareEvent(context, type, (ShareToWeixinEvent) event);
    }
}
