// Stand-in for WeChat behind IWXAPI; not the real SDK. WeChat is "not installed" unless a test
// calls setInstalled(true). When installed, each request is recorded and answered the way the
// real app answers: an intent to <package>.wxapi.WXEntryActivity (sign-in, share) or
// <package>.wxapi.WXPayEntryActivity (pay), read back by handleIntent. Sign-in answers the code a
// test set (else cancelled); pay answers cancelled unless a test calls setPaid(true).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXApiStandIn implements IWXAPI {
    static final String TYPE = "wx_type", ERR = "wx_errCode", CODE = "wx_code", STATE = "wx_state", TRANSACTION = "wx_transaction";

    static volatile boolean installed;
    static volatile boolean supported = true;
    static volatile String authCode;
    static volatile boolean paid;
    static final List<BaseReq> sent = Collections.synchronizedList(new ArrayList<BaseReq>());

    final Context context;
    final String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        // Always true and registers nothing, whatever the id, where the real call registers the
        // app with WeChat.
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Only the test flag, not the device's packages as in the real SDK.
        return installed;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return installed && supported;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Where the real SDK hands the request to WeChat, this at once starts the app's own entry
        // activity with a made-up answer, and shares always succeed.
        if (!installed) {
            return false;
        }
        sent.add(req);
        Intent intent = new Intent();
        String target = ".wxapi.WXEntryActivity";
        if (req instanceof PayReq) {
            target = ".wxapi.WXPayEntryActivity";
            intent.putExtra(TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
            intent.putExtra(ERR, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
        } else if (req instanceof SendAuth.Req) {
            String code = authCode;
            intent.putExtra(TYPE, ConstantsAPI.COMMAND_SENDAUTH);
            intent.putExtra(ERR, code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            intent.putExtra(CODE, code);
            intent.putExtra(STATE, ((SendAuth.Req) req).state);
        } else {
            intent.putExtra(TYPE, ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX);
            intent.putExtra(ERR, BaseResp.ErrCode.ERR_OK);
        }
        intent.putExtra(TRANSACTION, req.transaction);
        intent.setClassName(context.getPackageName(), context.getPackageName() + target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp;
        // Reads only the wx_ extras that sendReq wrote and never calls onReq, where the real SDK
        // also passes on requests from WeChat.
        switch (intent.getIntExtra(TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(CODE);
                auth.state = intent.getStringExtra(STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(ERR, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.transaction = intent.getStringExtra(TRANSACTION);
        handler.onResp(resp);
        return true;
    }

    /** Test hook: WeChat installed (and API supported) or not. */
    public static void setInstalled(boolean value) {
        installed = value;
    }

    /** Test hook: an installed WeChat too old for the API. */
    public static void setSupported(boolean value) {
        supported = value;
    }

    /** Test hook: the code a sign-in answers with; null answers "user cancelled". */
    public static void setAuthCode(String code) {
        authCode = code;
    }

    /** Test hook: pay answers paid (0) instead of "user cancelled" (-2). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test hook: requests sent while installed (shares, sign-ins, pays). */
    public static List<BaseReq> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** Test hook: back to not installed, no code, unpaid, nothing sent. */
    public static void reset() {
        installed = false;
        supported = true;
        authCode = null;
        paid = false;
        sent.clear();
    }
}
