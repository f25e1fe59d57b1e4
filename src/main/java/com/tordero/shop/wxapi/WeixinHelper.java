/*
 * Wraps the WeChat SDK around one shared IWXAPI, which is created on first use and registered with
 * the configured app id. Login and bind send the same userinfo auth request and differ only in the
 * state value. pay turns a JSON payment object into a pay request. The availability checks record
 * device info whenever WeChat is missing or its version is not supported.
 */
package com.tordero.shop.wxapi;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tordero.shop.res2.AppResources;
import com.tordero.shop.common.ShopConfigHolder;
import com.tordero.shop.common.util.DeviceInfoCollector;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinHelper {
    static IWXAPI api;
    /**
     * State of the bind request; its auth reply is posted as a BindResult.
     */
    public static final String BIND_STATE = "wechat_tordero_shop_weixin_bind";

    public static IWXAPI getApi(Context context) {
        if (api == null) {
            // Using the application context keeps this static field from holding an activity.
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), ShopConfigHolder.getConfig().getWxAppId(), true);
            api.registerApp(ShopConfigHolder.getConfig().getWxAppId());
        }
        return api;
    }

    public static void loginWeixin(Context context) {
        IWXAPI api = getApi(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state is the only difference from bindWeixin.
        req.state = "wechat_tordero_shop";
        api.sendReq(req);
    }

    public static void bindWeixin(Context context) {
        IWXAPI api = getApi(context);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = BIND_STATE;
        api.sendReq(req);
    }

    public static String getUnavailableReason(Context context) {
        // Installation is checked first, so a missing app is never reported as unsupported; null
        // means WeChat can be used.
        if (!isWeixinInstalled(context)) {
            return context.getString(AppResources.StringRes.weixin_not_installed);
        } else if (!isWeixinApiSupported(context)) {
            return context.getString(AppResources.StringRes.weixin_not_support);
        } else {
            return null;
        }
    }

    public static boolean isWeixinInstalled(Context context) {
        boolean installed = getApi(context).isWXAppInstalled();
        if (!installed) {
            DeviceInfoCollector.collectDeviceInfo(context, "微信未安装");
        }
        return installed;
    }

    public static boolean isWeixinApiSupported(Context context) {
        boolean supported = getApi(context).isWXAppSupportAPI();
        if (!supported) {
            DeviceInfoCollector.collectDeviceInfo(context, "微信版本不支持");
        }
        return supported;
    }

    public enum WXType {
        WEIXIN,
        TIMELINE
    }

    public static void pay(Activity activity, JSONObject wx) {
        PayReq req = new PayReq();
        // fastjson's getString returns null for a missing key, so absent fields reach the SDK as
        // null.
        req.appId = wx.getString("appid");
        req.partnerId = wx.getString("partnerid");
        req.prepayId = wx.getString("prepayid");
        req.packageValue = wx.getString("package");
        req.nonceStr = wx.getString("noncestr");
        req.timeStamp = wx.getString("timestamp");
        req.sign = wx.getString("sign");
        getApi(activity).sendReq(req);
    }

    public static String appendTimestamp(String url) {
        if (url == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            // No separator is added: "a?t=" becomes, for example, "a?t=12345", and a null url
            // yields just the digits.
            return url + System.currentTimeMillis();
        }
    }
}
