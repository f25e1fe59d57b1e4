/*
 * Drives the payment screen's views and the hand-off to the Alipay or WeChat SDKs, while a
 * PayPresenter holds the order arguments and sends the network requests. Clicking a method item
 * updates both the highlighted view and the presenter's pay type; clicking pay disables the
 * button, shows loading and asks the presenter for a pay order or a shop-opening payment. The
 * presenter's answer comes back through onPayDataReceived, showError and resetPayState. Alipay
 * runs on a worker thread and reports through handler, while WeChat results arrive as WxPayEvent
 * on the EventBus; each outcome opens a pay result URL and finishes the activity.
 */
package com.tordero.shop.module.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.core.util.JsonUtils;
import com.tordero.base.util.Logger;
import com.tordero.shop.pay.AlipayResult;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopCheckItem;
import com.tordero.shop.module.trade.entities.PayData;
import com.tordero.shop.pay.PayResources;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WxPayEvent;

import rx.Subscription;
import rx.functions.Action1;

public class PayController extends BaseViewModel{


    /**
     * Set in refreshView and cancelled in onDestroy so the EventBus stops delivering WeChat
     * results once the screen is destroyed.
     */
    Subscription payEventSubscription;
    private ActivityTitleBar titleBar;
    private ShopCheckItem alipayItem;
    private View divider;
    private TextView haiTaoTip;
    private ShopCheckItem wechatItem;
    private ShopButton payButton;
    private LoadingView loadingView;

    /**
     * 当前选中的支付方式
     */
    View selectedView;
    /**
     * fromType value compared in refreshView and handleAlipayResult; a missing fromType reads as 0
     * from Bundle.getInt, so it never equals this.
     */
    final int defaultType = 1;

    /**
     * Created without a Looper argument, so it delivers on the looper of the thread that builds
     * the controller; alipayPay's worker thread uses it to bring the Alipay result back to that
     * thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleAlipayResult(msg);
        }
    });

    public PayController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Binds the views from the pay layout and wires the clicks. selectedView starts at alipayItem
     * to match the presenter's default ALI_PAY type, and for a haitao order the WeChat item is
     * hidden and the tip shown, leaving Alipay as the only choice.
     */
    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(PayResources.IdRes.pay_title_view);
        alipayItem = (ShopCheckItem) findView(PayResources.IdRes.pay_alipay_container);
        divider = findView(PayResources.IdRes.pay_line);
        haiTaoTip = (TextView) findView(PayResources.IdRes.pay_haitao_tip);
        wechatItem = (ShopCheckItem) findView(PayResources.IdRes.pay_wechat_container);
        payButton = (ShopButton) findView(PayResources.IdRes.pay_btn);
        loadingView= (LoadingView) findView(PayResources.IdRes.pay_loading_view);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
        selectedView = alipayItem;

        if (((PayPresenter) presenter).isHaiTao()) {
            wechatItem.setVisibility(View.GONE);
            haiTaoTip.setVisibility(View.VISIBLE);
        } else {
            wechatItem.setVisibility(View.VISIBLE);
            haiTaoTip.setVisibility(View.GONE);
        }
        wechatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWechatClick(v);
            }
        });
        alipayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlipayClick(v);
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClick(v);
            }
        });
    }

    final void onBackClick(View view) {
        activity.finish();
    }

    final void onWechatClick(View view) {
        selectItem(wechatItem);
        ((PayPresenter)presenter).setPayMethod(PayPresenter.PayType.WECHAT);
    }

    private void onAlipayClick(View view) {
        selectItem(alipayItem);
        ((PayPresenter)presenter).setPayMethod(PayPresenter.PayType.ALI_PAY);

    }

    /**
     * The button stays disabled until a response or error calls resetPayState. With no payData
     * argument the presenter creates a pay order from orderNumber; otherwise payData is parsed as
     * PayData JSON and its addressId and isProbation, plus the stored parent shop id, go to
     * requestPay.
     */
    private void onPayClick(View view) {
        payButton.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(((PayPresenter)presenter).getPayData())) {
            ((PayPresenter) presenter).requestPayOrder();
        }else{
            PayData data = JsonUtils.fromJson(((PayPresenter) presenter).getPayData(), PayData.class);
            int addressId = Integer.valueOf(data.addressId);
            int inviteShopId = UserPrefs.getParentShopId();
            boolean isProbation = data.isProbation;
            ((PayPresenter) presenter).requestPay(addressId, inviteShopId, isProbation);
        }


    }

    /**
     * WxPayEvent errors are dropped by ignoreError, and the presenter's shouldShowLoading always
     * answers false, so loading starts hidden. The analytics page event is sent only when
     * arguments exist and fromType differs from defaultType: fromType 2, or none (read as 0), logs
     * it, while fromType 1 does not.
     */
    @Override
    protected void refreshView() {
        payEventSubscription = EventBus.getDefault().subscribe(WxPayEvent.class, new Action1<WxPayEvent>() {
            @Override
            public void call(WxPayEvent wxPayEvent) {
                onPayEvent(wxPayEvent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ignoreError(throwable);
            }
        });
        if (((PayPresenter)presenter).shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }else {
            loadingView.setVisibility(View.GONE);
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getInt("fromType") != defaultType) {
                Analytics.onEvent(SHActivityType.PAY.toPageString());
            }
        }

    }

    /**
     * Both branches open the pay result URL, with true or false, and then finish the screen.
     */
    private void onPayEvent(WxPayEvent wxPayEvent) {
        if (wxPayEvent.success) {
            Navigator.startUrl(activity, UrlBuilder.getPayResultUrl(true));
            finishActivity();
        } else {
            Navigator.startUrl(activity, UrlBuilder.getPayResultUrl(false));
            finishActivity();
        }
    }

    private static void ignoreError(Throwable throwable) {
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    /**
     * 创建presenter子类对象
     */
    protected PayPresenter initPresenter() {
        return new PayPresenter(this);
    }


    /**
     * Moves the highlight from the previous item to the new one; picking the same item again keeps
     * it selected because false is set before true.
     */
    private void selectItem(ShopCheckItem item) {
        selectedView.setSelected(false);
        item.setSelected(true);
        selectedView = item;
    }

    /**
     * Called by the presenter on a successful response. A non-empty redirectStr is treated as the
     * Alipay order string and paid on a new thread because PayTask.pay blocks; any other data goes
     * whole to WeixinHelper, whose result later returns as a WxPayEvent.
     */
    public void onPayDataReceived(JSONObject data) {
        loadingView.setVisibility(View.GONE);
        final String redirectStr = data.getString("redirectStr");
        if (!TextUtils.isEmpty(redirectStr)) {
            new Thread(new Runnable() {
                public void run() {
                    alipayPay(redirectStr);
                }
            }).start();
        } else {
            WeixinHelper.pay(activity, data);
        }
    }




    /**
     * Runs off the UI thread; the result string is wrapped in a message with what 1, the code
     * handleAlipayResult checks for, and posted to handler.
     */
    private void alipayPay(String payInfo) {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers onDestroy running before refreshView has subscribed.
        if (payEventSubscription != null && !payEventSubscription.isUnsubscribed()) {
            payEventSubscription.unsubscribe();
        }
    }

    /**
     * Statuses other than the four listed, or an empty one, do nothing, so the screen stays open
     * with the button already re-enabled by resetPayState. Returning false lets the Handler also
     * run its own handleMessage.
     */
    private boolean handleAlipayResult(Message msg) {
        if (1 == msg.what) {
            AlipayResult alipayResult = new AlipayResult((String) msg.obj);
            if (!TextUtils.isEmpty(alipayResult.getResultStatus())) {
                switch (alipayResult.getResultStatus()) {
                    case "9000": //支付成功
                        Navigator.startUrl(activity, UrlBuilder.getPayResultUrl(true));
                        // Only the fromType 1 flow also records the user as paid and opens the
                        // registration update page, after the result URL.
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            if (bundle.getInt("fromType") == defaultType) {
                                UserPrefs.setPaid(true);
                                Navigator.startPage(activity, SHActivityType.REGISTER_UPDATE);
                            }
                        }
                        finishActivity();
                        break;
                    case "4000": //支付失败
                        // 回调支付结果
                        Navigator.startUrl(activity, UrlBuilder.getPayResultUrl(false));
                        finishActivity();
                        break;
                    case "6001": //用户中途取消
                        showToast("订单支付已被取消");
                        Navigator.startUrl(activity, UrlBuilder.getPayResultUrl(false));
                        finishActivity();
                        break;
                    case "6002": //网络连接出错
                        showToast("网络连接出错");
                        Navigator.startUrl(activity, UrlBuilder.getPayResultUrl(false));
                        finishActivity();
                        break;
                }
            }
        }
        return false;

    }

    /**
     * A failed request re-enables the pay button and hides loading before the error type is
     * logged.
     */
    @Override
    public void onError(int type) {
        super.onError(type);
        resetPayState();
        Logger.error("PayViewModel responseError error=", type);
    }

    public void resetPayState() {
        loadingView.setVisibility(View.GONE);
        payButton.setEnabled(true);
    }

    /**
     * Leaves the button alone; handleResponse calls resetPayState right after this to re-enable
     * it.
     */
    public void showError(String msg) {
        loadingView.setVisibility(View.GONE);
        showToast(msg);

    }



}
