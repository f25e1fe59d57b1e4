/*
 * Runs the registration order page, taking the user from the form to payment. refreshView wires
 * the inputs and pay items, shows the spinner and subscribes to WeChat pay results, and
 * fillRegisterInfo then prefills the form from the default address. On submit the form is
 * validated, and the presenter then adds a new address, updates the default one, or pays with it
 * directly, depending on whether the default exists and was changed. A successful add or update
 * leads into payment. Pay data goes either to the Alipay SDK on a worker thread, whose result
 * returns through the handler, or to WeixinHelper, whose result arrives as a WxPayEvent.
 */
package com.tordero.shop.module.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tordero.core.event.EventBus;
import com.tordero.charityshop.R;
import com.tordero.shop.pay.AlipayResult;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.config.ConfigStore;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.GiftItemView;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopCheckItem;
import com.tordero.shop.common.view.ShopEditText;
import com.tordero.shop.common.view.wheelview.AddressCallback;
import com.tordero.shop.common.view.wheelview.WheelDialogFragment;
import com.tordero.shop.common.view.wheelview.entities.AddressResult;
import com.tordero.shop.module.register.entities.AddAddressResult;
import com.tordero.shop.module.register.entities.RegisterResult;
import com.tordero.shop.module.register.entities.ShopGiftResult;
import com.tordero.shop.module.register.entities.UpdateAddressResult;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WxPayEvent;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RegisterView extends BaseViewModel {

    @Override
    protected BaseRequestPresenter createPresenter() {
        // Delegates to initPresenter, so a subclass can supply its own RegisterPresenter.
        return initPresenter();
    }

    private ActivityTitleBar titleBar;
    private LinearLayout giftsContainer;
    private ShopEditText goodsNameInput;
    private ShopEditText phoneInput;
    private ShopEditText locationInput;
    private ShopEditText addressInput;
    private ShopCheckItem alipayItem;
    private ShopCheckItem wechatItem;
    private ShopButton submitButton;
    private LoadingView loadingView;

    /**
     * The pay item currently shown as selected; refreshView sets it to alipayItem before any
     * click, so selectPayItem always has a previous item to clear.
     */
    private View selectedPayItem;
    /**
     * Null until the main request succeeds; onSubmitClick ignores clicks until then, and the
     * payment chain reads isProbation from it.
     */
    private RegisterResult registerResult;

    /**
     * The inviting shop id from the "shop_id" extra; it stays 0 when that extra is missing or
     * empty.
     */
    private int shopId;

    /**
     * Created up front so onLocationClick and onSubmitClick can read its fields before any region
     * is picked; setAddress later replaces it with the dialog's object.
     */
    private AddressResult addressResult = new AddressResult();

    final int defaultType = 1;

    /**
     * Kept so onDestroy can unsubscribe from the event bus.
     */
    Subscription paySubscription;

    public RegisterView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(R.id.register_title_view);
        giftsContainer = (LinearLayout) findView(R.id.register_gifts_container);
        goodsNameInput = (ShopEditText) findView(R.id.register_goods_name);
        phoneInput = (ShopEditText) findView(R.id.register_goods_phone);
        locationInput = (ShopEditText) findView(R.id.register_goods_location);
        addressInput = (ShopEditText) findView(R.id.register_goods_address);
        alipayItem = (ShopCheckItem) findView(R.id.register_pay_alipay_container);
        wechatItem = (ShopCheckItem) findView(R.id.register_pay_wechat_container);
        submitButton = (ShopButton) findView(R.id.register_shop_button);
        loadingView = (LoadingView) findView(R.id.register_loading_view);
    }

    @Override
    protected void refreshView() {
        titleBar.setLeftVisible(true);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });
        // Matches RegisterPresenter's default ALI_PAY channel.
        selectedPayItem = alipayItem;
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // The extra arrives as a String and is parsed, so "42" gives shopId 42.
        String shopId = activity.getIntent().getStringExtra("shop_id");
        if (!TextUtils.isEmpty(shopId)) {
            this.shopId = Integer.valueOf(shopId);
        }

        bindClickListeners();

        // The spinner stays visible until fillRegisterInfo, showError, onError or resetSubmitState
        // hides it.
        if (presenter.shouldShowLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // WeixinHelper.pay returns no result, so WeChat payment outcomes reach this page as
        // WxPayEvent objects from the event bus.
        paySubscription = EventBus.getInstance().subscribe(WxPayEvent.class, new Action1() {
            @Override
            public void call(Object o) {
                onWxPayEvent((WxPayEvent) o);
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                onWxPayError((Throwable) o);
            }
        });


    }

    void onCloseClick(View view) {
        activity.finish();
    }

    private void onWxPayEvent(WxPayEvent wxPayEvent) {
        // Only success is handled; any other WeChat outcome leaves the user on this page with no
        // message.
        if (wxPayEvent.success) {
            // Marks the user as owning a shop before it opens the register-update page with
            // update_type 1.
            UserPrefs.setHasShop(true);
            Intent intent = IntentRouter.getPageIntent(SHActivityType.REGISTER_UPDATE);
            intent.putExtra("update_type", 1);
            activity.startActivity(intent);
        }
    }

    // Errors from the pay event stream are ignored.
    private static void onWxPayError(Throwable throwable) {
    }

    private void bindClickListeners() {
        locationInput.setReadOnly(true);
        // Read-only, so the region can be set only through the wheel dialog that a click opens.
        locationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationClick(v);
            }
        });
        alipayItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAlipayClick(v);
            }
        });
        wechatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWechatClick(v);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClick(v);
            }
        });
    }

    void onLocationClick(View view) {
        WheelDialogFragment fragment = new WheelDialogFragment();
        Bundle bundle = new Bundle();
        // Passes the region chosen or prefilled so far, so the dialog can start from it.
        bundle.putString("PROVINCE", addressResult.province);
        bundle.putString("CITY", addressResult.city);
        bundle.putString("DISTRICT", addressResult.district);
        fragment.setArguments(bundle);

        fragment.setCallback(new AddressCallback() {
            @Override
            public void onAddressSelected(AddressResult result) {
                setAddress(result);
            }
        });
        fragment.showDialog(activity);
    }

    private void setAddress(AddressResult location) {
        this.addressResult = location;
        // Joins the three parts with single spaces: province "A", city "B" and district "C" give
        // "A B C".
        locationInput.setText(addressResult.province + " " + addressResult.city + " " + addressResult.district);
    }

    void onAlipayClick(View view) {
        selectPayItem(alipayItem);
        ((RegisterPresenter) presenter).setPayChannel(RegisterPresenter.PayChannel.ALI_PAY);
    }

    void onWechatClick(View view) {
        selectPayItem(wechatItem);
        ((RegisterPresenter) presenter).setPayChannel(RegisterPresenter.PayChannel.WECHAT);
    }

    private void onSubmitClick(View view) {
        // Until the main request fills registerResult, submit does nothing, because the steps
        // below need its default address and isProbation.
        if (registerResult == null) {
            return;
        }
        String name = goodsNameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String province = "";
        String city = "";
        String district = "";
        // The empty-string defaults apply only if the dialog callback passed null, and they then
        // fail the region check below.
        if (addressResult != null) {
            province = addressResult.province;
            city = addressResult.city;
            district = addressResult.district;
        }
        String address = addressInput.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("电话不能为空");
        } else if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
            showToast("请选择省市区");
        } else if (TextUtils.isEmpty(address)) {
            showToast("详细地址不能为空");
        } else {
            // Submit stays disabled and the spinner visible until a presenter callback calls
            // resetSubmitState.
            submitButton.setEnabled(false);
            loadingView.setVisibility(View.VISIBLE);
            RegisterResult.DefaultAddressBean addressBean = registerResult.defaultAddress;
            // With no saved default address, a new address is created with an empty ID number and
            // source "confirmOrder".
            if (addressBean == null) {
                ((RegisterPresenter) presenter).addAddress(name, "", phone, province, city, district, address, "confirmOrder");
            } else {
                // All six fields must equal the default address for payment to go ahead with its
                // existing id; any change, such as editing only the phone, sends updateAddress
                // first. Because equals is called on the form value, a null field in the bean
                // simply counts as a change.
                if (name.equals(addressBean.fullName) && phone.equals(addressBean.mobilePhone) &&
                        province.equals(addressBean.prov) && city.equals(addressBean.city) && district.equals(addressBean.area) &&
                        address.equals(addressBean.address)) {
                    ((RegisterPresenter) presenter).submitPayment(addressBean.id, shopId, registerResult.isProbation);
                } else {
                    ((RegisterPresenter) presenter).updateAddress(name, addressBean.id, "", phone, province, city, district, address, "confirmOrder");
                }
            }
        }
    }

    public void onAddAddressSuccess(AddAddressResult result) {
        int id = result.addressId;
        // Only a positive id leads into payment; otherwise the presenter's following
        // resetSubmitState just restores the form.
        if (id > 0) {
            ((RegisterPresenter) presenter).submitPayment(id, shopId, registerResult.isProbation);
        }
    }

    public void onUpdateAddressSuccess(UpdateAddressResult result) {
        // Chains into payment the same way as onAddAddressSuccess, using the id returned by the
        // update.
        int id = result.addressId;
        if (id > 0) {
            ((RegisterPresenter) presenter).submitPayment(id, shopId, registerResult.isProbation);
        }
    }

    public void onPayInfo(JSONObject data) {
        loadingView.setVisibility(View.GONE);
        final String redirectStr = data.getString("redirectStr");
        // A non-empty redirectStr selects Alipay; otherwise the whole JSON object goes to
        // WeixinHelper for a WeChat payment.
        if (!TextUtils.isEmpty(redirectStr)) {
            // PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread instead
            // of the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    payWithAlipay(redirectStr);
                }
            }).start();
        } else {
            WeixinHelper.pay(activity, data);
        }
    }

    private void payWithAlipay(String redirectStr) {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口
        String result = alipay.pay(redirectStr);

        // This runs on the worker thread and posts the result string with what = 1, so
        // handlePayMessage picks it up on the handler's thread.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = result;
        // The field is read once into a local because onDestroy may set it to null meanwhile;
        // after destroy the result is dropped.
        Handler currentHandler = handler;
        if (currentHandler != null) {
            currentHandler.sendMessage(msg);
        }
    }

    /**
     * Created along with the view, so it is bound to the Looper of the thread that constructs
     * RegisterView, and handlePayMessage runs on that thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handlePayMessage(msg);
        }
    });

    private boolean handlePayMessage(Message msg) {
        // Only what = 1, the Alipay result posted by payWithAlipay, is handled.
        if (1 == msg.what) {
            AlipayResult alipayResult = new AlipayResult((String) msg.obj);

            String resultStatus = alipayResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (!TextUtils.isEmpty(resultStatus)) {
                // Statuses outside these four cases, and an empty status, give no feedback.
                switch (alipayResult.getResultStatus()) {
                    case "9000":
                        showToast("订单支付成功");
                        // The shop flag is set before the update page opens with update_type 1.
                        UserPrefs.setHasShop(true);
                        Intent successIntent = IntentRouter.getPageIntent(SHActivityType.UPDATE);
                        successIntent.putExtra("update_type", 1);
                        activity.startActivity(successIntent);
                        break;
                    case "6001":
                        showToast("订单支付已被取消");
                        break;
                    case "4000":
                        showToast("订单支付失败");
                        break;
                    case "6002":
                        showToast("网络连接出错");
                        break;
                }
            }
        }
        // Returning false lets Handler also run its own handleMessage, which does nothing here.
        return false;
    }

    public void showGifts(List<ShopGiftResult> response) {
        int size = response.size();
        // Up to three gifts share one row, each with weight 1 so they split the width; more than
        // three go into a horizontal scroll with no weights. An empty list still adds an empty
        // row.
        if (size <= 3) {
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // One params object is shared by every item in the row.
            params.weight = 1;
            for (int i = 0; i < size; i++) {
                ShopGiftResult result = response.get(i);
                GiftItemView giftItemView = new GiftItemView(context);
                giftItemView.setLayoutParams(params);
                giftItemView.setIcon(result.url);
                giftItemView.setTitle(result.describe1);
                giftItemView.setPrice(result.describe2);
                linearLayout.addView(giftItemView);
            }
            // Rows are only appended, so a second showGifts call adds another set below the first.
            giftsContainer.addView(linearLayout);
        } else {
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            LinearLayout linearLayout = new LinearLayout(context);
            for (int i = 0; i < size; i++) {
                ShopGiftResult result = response.get(i);
                GiftItemView giftItemView = new GiftItemView(context);
                giftItemView.setIcon(result.url);
                giftItemView.setTitle(result.describe1);
                giftItemView.setPrice(result.describe2);
                linearLayout.addView(giftItemView);
            }
            scrollView.addView(linearLayout);
            giftsContainer.addView(scrollView);
        }
        // Tapping the gift area opens the URL configured under giftBagDetails, if one is set.
        giftsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGiftDetailsClick(v);
            }
        });
    }

    private void onGiftDetailsClick(View v) {
        String giftDetailsUrl = ConfigStore.getString("giftBagDetails");
        if (!TextUtils.isEmpty(giftDetailsUrl)) {
            Navigator.startUrl(activity, giftDetailsUrl);
        }
    }

    private void selectPayItem(ShopCheckItem payItem) {
        // Clears the previous item before marking the new one, so exactly one pay item appears
        // selected.
        selectedPayItem.setSelected(false);
        payItem.setSelected(true);
        selectedPayItem = payItem;
    }

    public void fillRegisterInfo(RegisterResult response) {
        loadingView.setVisibility(View.GONE);
        // Storing the result is what lets onSubmitClick proceed.
        registerResult = response;
        RegisterResult.DefaultAddressBean addressBean = response.defaultAddress;
        if (addressBean != null) {
            goodsNameInput.setText(addressBean.fullName);
            phoneInput.setText(addressBean.mobilePhone);
            locationInput.setText(addressBean.prov + " " + addressBean.city + " " + addressBean.area);
            addressInput.setText(addressBean.address);

            // Copying the region into addressResult lets an untouched form match the default
            // address exactly in onSubmitClick, so it pays without an update.
            addressResult.province = addressBean.prov;
            addressResult.city = addressBean.city;
            addressResult.district = addressBean.area;
        }
    }

    public void showError(String msg) {
        loadingView.setVisibility(View.GONE);
        showToast(msg);
    }

    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops WxPayEvent delivery, so a late WeChat result cannot start activities from a
        // destroyed page.
        if (paySubscription != null && !paySubscription.isUnsubscribed()) {
            paySubscription.unsubscribe();
        }

        if (handler != null) {
            // Drops queued Alipay messages and nulls the handler, so payWithAlipay discards any
            // result that arrives later.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        loadingView.setVisibility(View.GONE);
    }

    public void resetSubmitState() {
        // The null checks let presenter callbacks call this even if the views were never looked
        // up.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
    }
}
