/*
 * Receives the Weixin SDK's replies for sign-in and sharing. onCreate and onNewIntent pass the
 * launching intent to the API from WeixinHelper, which calls back onResp. Auth replies go through
 * postAuth to either a BindResult or a WeixinEvent. Share replies show a toast and post a
 * ShareResponseEvent. The activity finishes after each reply.
 */
package com.tordero.charityshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.AppContextHolder;
import com.tordero.shop.common.util.DeviceInfoCollector;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.module.account.bind.BindResult;
import com.tordero.shop.module.share.event.ShareResponseEvent;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WeixinEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WeixinHelper.getApi(this);
    // api is assigned here before handleIntent runs, and onNewIntent relies on it already being
    // non-null.
    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // getIntent() is not updated here, so it keeps returning the first launching intent.
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {

  }

  @Override
  public void onResp(BaseResp resp) {
    // Auth responses post a WeixinEvent (a BindResult for the bind state). Only ERR_OK carries the
    // code; every other result posts null with false.
    if (resp instanceof SendAuth.Resp) {
      SendAuth.Resp sendResp = (SendAuth.Resp) resp;
      Logger.log(
          "code: ", sendResp.code,
          "\n state: ", sendResp.state,
          "\n url: ", sendResp.url,
          "\n errCode: ", sendResp.errCode,
          "\n errStr: " + sendResp.errStr,
          "\n openId: ", sendResp.openId,
          "\n transaction: ", sendResp.transaction);
      switch (sendResp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
          postAuth(sendResp.state, sendResp.code, true);
          break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
          postAuth(sendResp.state, null, false);
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          postAuth(sendResp.state, null, false);
          break;
        default:
          // Only unexpected error codes collect device info; denial and cancellation are handled
          // as ordinary user outcomes.
          DeviceInfoCollector.collectDeviceInfo(AppContextHolder.context, "授权失败");
          postAuth(sendResp.state, null, false);
          break;
      }
    } else if (resp instanceof SendMessageToWX.Resp) {
      SendMessageToWX.Resp sendResp = (SendMessageToWX.Resp) resp;
      Logger.log("errCode: ", sendResp.errCode, "\n errStr: ", sendResp.errStr, "\n transaction: ", sendResp.transaction, "\n openId: ", sendResp.openId);
      // A share reply with no transaction posts a failed WeixinEvent instead of a
      // ShareResponseEvent, and shows no toast.
      if (TextUtils.isEmpty(sendResp.transaction)) {
        EventBus.getDefault().post(new WeixinEvent(null, false));
      } else {
        switch (sendResp.errCode) {
          case BaseResp.ErrCode.ERR_OK:
            Analytics.onEvent("share_success");
            ToastUtil.showToast("分享成功", true);
            EventBus.getDefault().post(new ShareResponseEvent(true));
            break;
          case BaseResp.ErrCode.ERR_USER_CANCEL:
            ToastUtil.showToast("分享已取消", true);
            EventBus.getDefault().post(new ShareResponseEvent(false));
            break;
          case BaseResp.ErrCode.ERR_AUTH_DENIED:
            ToastUtil.showToast("分享授权失败", true);
            EventBus.getDefault().post(new ShareResponseEvent(false));
            break;
          // Other codes show the same toast as ERR_USER_CANCEL but also collect device info.
          default:
            ToastUtil.showToast("分享已取消", true);
            DeviceInfoCollector.collectDeviceInfo(AppContextHolder.context, "分享失败");
            EventBus.getDefault().post(new ShareResponseEvent(false));
            break;
        }
      }
    }
    // Runs for every reply, including types matched by neither branch, so the activity never stays
    // open after handling one.
    finish();
  }

  // A reply to the bind request goes to the bind listeners; a sign-in reply to the login.
  private static void postAuth(String state, String code, boolean success) {
    // Calling equals on the constant means a null state falls to the login branch instead of
    // throwing.
    if (WeixinHelper.BIND_STATE.equals(state)) {
      BindResult result = new BindResult();
      result.success = success;
      // msg carries the auth code, which is null on failure.
      result.msg = code;
      EventBus.getDefault().post(result);
    } else {
      EventBus.getDefault().post(new WeixinEvent(code, success));
    }
  }
}
