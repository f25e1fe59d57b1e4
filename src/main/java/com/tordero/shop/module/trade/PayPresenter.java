/*
 * Holds the payment arguments and sends the payment network requests for PayController, returning
 * each response to it. onArguments reads orderNumber, payData and isHaiTao and finishes the screen
 * if the bundle is missing or both orderNumber and payData are empty. The controller then calls
 * requestPayOrder when payData is empty, or requestPay otherwise, each using the pay type it last
 * set. Every response goes through handleResponse, which passes data or the error message to the
 * controller and then re-enables its pay button.
 */
package com.tordero.shop.module.trade;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tordero.network.base.BaseRequest;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.request.NetworkErrorHandler;
import com.tordero.shop.common.request.SHResponse;
import com.tordero.shop.module.trade.pay.AliPayOrderRequest;
import com.tordero.shop.module.trade.pay.ApplyShopPayOrderRequest;
import com.tordero.shop.module.trade.pay.WxPayOrderRequest;

public class PayPresenter extends BaseRequestPresenter<PayController, SHResponse<JSONObject>> {


    String orderNumber;
    String payData;
    boolean isHaiTao;
    ApplyShopPayOrderRequest payRequest;
    /**
     * Defaults to Alipay, matching the item the controller selects first.
     */
    PayType payType = PayType.ALI_PAY;


    public PayPresenter(PayController controller) {
        super(controller);
    }

    /**
     * No request is made on attach and createRequest supplies none; requests start only from
     * requestPayOrder and requestPay.
     */
    @Override
    public boolean shouldRefreshOnAttach() {
        return false;
    }

    @Override
    public boolean shouldShowLoading() {
        return false;
    }

    @Override
    public BaseRequest createRequest() {
        return null;
    }

    @Override
    public void onSuccess(SHResponse<JSONObject> response) {
        handleResponse(response);
    }

    /**
     * 设置支付类型
     */
    public void setPayMethod(PayType payType) {
        this.payType = payType;

    }

    /**
     * 单独创建支付订单
     */
    public void requestPayOrder() {
        // A new order request is built on each call, WeChat or Alipay by payType, with the same
        // orderNumber and hasHaiTao parameters; both callbacks route to handleResponse.
        if (payType == PayType.WECHAT) {
            new WxPayOrderRequest().setCallback(new NetworkErrorHandler<SHResponse<JSONObject>>() {
                @Override
                public void onSuccess(SHResponse<JSONObject> response) {
                    handleResponse(response);
                }
            }).addStringParam("orderNumber", orderNumber)
                    .addBooleanParam("hasHaiTao", isHaiTao)
                    .execute();

        }else {
            new AliPayOrderRequest().setCallback(new NetworkErrorHandler<SHResponse<JSONObject>>() {
                @Override
                public void onSuccess(SHResponse<JSONObject> response) {
                    handleResponse(response);
                }
            }).addStringParam("orderNumber", orderNumber)
                    .addBooleanParam("hasHaiTao", isHaiTao)
                    .execute();

        }

    }

    /**
     * 申请开店支付
     */
    public void requestPay(int addressId, int inviteShopId, boolean isProbation) {
        // The request and its callback are created once and reused by later calls, while the
        // parameters are added on every call. payMode is 11 for WeChat and 5 for any other type.
        if (payRequest == null) {
            payRequest = new ApplyShopPayOrderRequest();
            payRequest.setCallback(new NetworkErrorHandler<SHResponse<JSONObject>>() {
                @Override
                public void onSuccess(SHResponse<JSONObject> response) {

                    handleResponse(response);
                }
            });
        }
        payRequest.addIntParam("addressId", addressId);
        payRequest.addIntParam("inviteShopId", inviteShopId);
        payRequest.addBooleanParam("isProbation", isProbation);
        if (payType == PayType.WECHAT) {
            payRequest.addIntParam("payMode", 11);
        }else {
            payRequest.addIntParam("payMode", 5);
        }
        payRequest.execute();
    }

    @Override
    public void bindRequests() {
        super.bindRequests();
        // payRequest is null here until the first requestPay call has created it.
        release(payRequest);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onArguments(Bundle arguments) {
        super.onArguments(arguments);
        // isHaiTao defaults to false when the key is absent.
        if (arguments == null) {
            viewModel.finishActivity();
        } else {
            orderNumber = arguments.getString("orderNumber");
            payData = arguments.getString("payData");
            isHaiTao = arguments.getBoolean("isHaiTao", false);

            if (TextUtils.isEmpty(orderNumber) && TextUtils.isEmpty(payData)) {
                viewModel.finishActivity();
            }
        }
    }


    /**
     * 统一处理返回回来的数据,包括创建支付订单,申请开店支付等
     */
    private void handleResponse(SHResponse<JSONObject> response) {
        // Reached for success callbacks of all three requests; resetPayState runs after either
        // branch, so the button is re-enabled even after a successful hand-off to a payment SDK.
        if (response.isSuccess) {
            viewModel.onPayDataReceived(response.data);
        } else {
            viewModel.showError(response.msg);
        }
        viewModel.resetPayState();

    }

    public boolean isHaiTao() {
        return isHaiTao;
    }

    public String getPayData() {
        return payData;
    }

    enum PayType{
        ALI_PAY,
        WECHAT
    }
}
