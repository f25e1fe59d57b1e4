/*
 * Receives Weixin payment results. The intent is handed to the SDK in onCreate and onNewIntent,
 * and onResp turns a pay-type reply into a toast and a WxPayEvent whose flag is true only for code
 * 0.
 */
package com.tordero.charityshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.util.ToastUtil;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WxPayEvent;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WeixinHelper.getApi(this);
    api.handleIntent(getIntent(), this);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent() pointing at the latest result intent.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    Logger.log(WXPayEntryActivity.class.getSimpleName(), "onPayFinish, errCode = ", resp.errCode);
    if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
      Logger.log(WXPayEntryActivity.class.getSimpleName(), resp.errStr, ";code=", String.valueOf(resp.errCode));
      // Codes other than 0, -1 and -2 match no case, so no toast or WxPayEvent is posted, though
      // the activity still finishes.
      switch (resp.errCode) {
        case 0:
          ToastUtil.showToast("支付成功", true);
          EventBus.getDefault().post(new WxPayEvent(true));
          break;
        case -1:
          ToastUtil.showToast("支付失败", true);
          EventBus.getDefault().post(new WxPayEvent(false));
          break;
        case -2:
          ToastUtil.showToast("支付已取消", true);
          EventBus.getDefault().post(new WxPayEvent(false));
          break;
      }
    }
    // Reached for non-pay replies too, so any response closes the activity.
    finish();
  }
}
