/*
 * Runs the phone login screen: it reads the phone and code fields, checks them and starts requests
 * through PhoneLoginPresenter, whose callbacks land back in the public on... methods here.
 * refreshView must run before any click, since it creates loadingDialog and subscribes to Weixin
 * authorization events. The code button is locked by canSendCode while a request or countdown is
 * under way, and countdownHandler refreshes its label each second from codeSentTime. Each
 * successful login goes through handleShopInfo, which opens another page or a dialog depending on
 * the shop data.
 */
package com.tordero.shop.module.login.phone;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.base.util.NetworkUtils;
import com.tordero.charityshop.R;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.shop.common.util.PhoneValidator;
import com.tordero.shop.common.view.BorderTextView;
import com.tordero.shop.common.view.LoadingDialog;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WeixinEvent;
import com.tordero.view.SHIconFontTextView;
import com.tordero.view.SHTagView;

import rx.Subscription;

public class PhoneLoginView extends BaseViewModel {
    private SHImageView logoImage;
    private SHIconFontTextView phoneTipIcon;
    private EditText phoneEdit;
    private SHIconFontTextView codeTipIcon;
    private EditText codeEdit;
    private BorderTextView getCodeButton;
    private View codeLine;
    private SHTagView loginButton;
    private LoadingView loadingView;
    private Button testLoginButton;
    private LinearLayout weixinLoginLayout;

    /**
     * onLoginClick stores the last phone number under this key in the "login" cache, and
     * refreshView puts it back into the phone field.
     */
    final String prefKey = "dataPhone";
    final int msgSendCode = 1;
    /**
     * Cleared when a code request starts and set again when the send fails or errors, or when the
     * countdown ends, so repeated taps can't send a second request.
     */
    boolean canSendCode = true;
    // Counts down the 60 seconds until a new code may be requested
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgSendCode:
                    // Works from the clock rather than a counter. For example, 25,400 ms after
                    // sending, 25,400/1000 truncates to 25, so 35 is left; at 60 s or more the
                    // button is reset.
                    long remaining = 60 - ((System.currentTimeMillis() - codeSentTime) / 1000);
                    if (remaining <= 0) {
                        resetCodeButton();
                    } else {
                        getCodeButton.setText("已发送" + remaining + "s");
                        // Reposts itself every second until remaining reaches zero; onDestroy
                        // removes any pending message.
                        sendEmptyMessageDelayed(msgSendCode, 1000);
                    }
                    break;
            }
        }
    };
    Dialog loadingDialog;
    Subscription loginSubscription;

    ShopDialog shopExistDialog;
    ShopDialog retryDialog;
    /**
     * Set in onSendCodeResult when the send succeeds; the countdown measures from it.
     */
    long codeSentTime;

    public PhoneLoginView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        logoImage = (SHImageView) findView(R.id.login_logo);
        phoneTipIcon = (SHIconFontTextView) findView(R.id.login_phone_tip);
        phoneEdit = (EditText) findView(R.id.login_phone_edit);
        codeTipIcon = (SHIconFontTextView) findView(R.id.login_code_tip);
        codeEdit = (EditText) findView(R.id.login_code_edit);
        getCodeButton = (BorderTextView) findView(R.id.login_get_code);
        codeLine = findView(R.id.login_code_line);
        loginButton = (SHTagView) findView(R.id.login_btn);
        loadingView = (LoadingView) findView(R.id.login_loading_view);
        testLoginButton = (Button) findView(R.id.account_login_test);
        weixinLoginLayout = (LinearLayout) findView(R.id.login_weixin);

        loginButton.setOnClickListener(view -> onLoginClick(view));
        weixinLoginLayout.setOnClickListener(view -> onWeixinClick(view));
        getCodeButton.setOnClickListener(view -> onGetCodeClick(view));

        // The test login button is hidden every time the screen is set up.
        testLoginButton.setVisibility(View.GONE);
    }

    final void onLoginClick(View view) {
        // Only emptiness is checked here; dashes, spaces and +86 are stripped as in onGetCodeClick.
        String phone = phoneEdit.getText().toString().trim().replaceAll("-", "").replaceAll(" ", "").replaceAll("\\+86", "");
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入绑定的手机号码");
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
            return;
        }

        Analytics.onEvent("phone_login");
        // Needs refreshView to have run first, since that is the only place loadingDialog is
        // created.
        loadingDialog.show();
        // The number is saved before the request, so it is restored next time even if this login
        // fails.
        DiskCache.putString("login", prefKey, phone);
        ((PhoneLoginPresenter) presenter).loginByPhone(phone, code);
    }

    final void onWeixinClick(View view) {
        startWeixinLogin();
    }

    final void onGetCodeClick(View view) {
        String phone = phoneEdit.getText().toString().trim().replaceAll("-", "").replaceAll(" ", "").replaceAll("\\+86", "");
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入绑定的手机号码");
        } else if (!PhoneValidator.isMobileNumber(phone)) {
            showToast("请输入正确的11位手机号码");
        } else if (canSendCode) {
            canSendCode = false;
            // Grey marks the button as locked; it turns black again in resetCodeButton, in the
            // failure branch of onSendCodeResult and in onSendCodeError.
            getCodeButton.setTextColor(context.getResources().getColor(R.color.grey5));
            getCodeButton.setBorderColor(context.getResources().getColor(R.color.grey5));
            loadingView.setVisibility(View.VISIBLE);
            ((PhoneLoginPresenter) presenter).sendSmsCode(phone);
        }
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void refreshView() {
        phoneEdit.setText(DiskCache.getString("login", prefKey, ""));
        // The subscription is kept so onDestroy can unsubscribe it; Weixin authorization results
        // arrive here as WeixinEvent objects.
        loginSubscription = EventBus.getInstance().subscribe(WeixinEvent.class, o -> onWeixinEvent((WeixinEvent) o), o -> logWeixinError((Throwable) o));

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity, "正在登录...");
        }
    }

    private void onWeixinEvent(WeixinEvent event) {
        // Only a successful authorization carries a code on to the presenter; a failure is logged
        // to analytics and restores the login button and the logged-out state.
        if (event.success) {
            ((PhoneLoginPresenter) presenter).loginByWeixin(event.code);
        } else {
            Analytics.onEvent("weixin_authorization_failed");
            showToast("微信授权失败");
            resetLoginState();
        }
    }

    // Errors on the Weixin event stream are ignored
    private static void logWeixinError(Throwable error) {
    }

    protected PhoneLoginPresenter initPresenter() {
        return new PhoneLoginPresenter(this);
    }

    private void startWeixinLogin() {
        // Checks run in order: network, then app installed, then API support. The first one that
        // fails shows its own toast. Only when all pass is the login button disabled and the
        // dialog shown; the result comes back later as a WeixinEvent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(context.getString(R.string.network_unavailable));
        } else if (!WeixinHelper.isWeixinInstalled(context)) {
            showToast(context.getString(R.string.weixin_not_installed));
            Analytics.onEvent("weixin_not_installed");
        } else if (!WeixinHelper.isWeixinApiSupported(context)) {
            showToast(context.getString(R.string.weixin_not_support));
            Analytics.onEvent("weixin_not_support");
        } else {
            Analytics.onEvent("weixin_login");
            loginButton.setEnabled(false);
            loadingDialog.show();
            WeixinHelper.loginWeixin(context);
        }
    }

    /**
     * Called by the presenter when the Weixin request returns shop data; it marks the user as
     * logged in and Weixin-bound, then passes false so analytics records a "WX" sign-in.
     */
    public void onShopInfo(ShopInfo data) {
        loginButton.setEnabled(true);
        UserPrefs.setLogin(true);
        UserPrefs.setBindWeixin(true);
        handleShopInfo(data, false);
    }

    /**
     * Saves the shop info first, then picks one of three outcomes. With no shop it opens the
     * choose page. A commonweal shop opens home, and isBindNetMobile chooses the "PHONE" or "WX"
     * analytics label. Any other shop ends the session.
     */
    private void handleShopInfo(ShopInfo data, boolean isBindNetMobile) {
        UserPrefs.saveShopInfo(data);
        if (data.shop == null) { // 没有店铺的帐号
            Navigator.startPage(activity, SHActivityType.CHOOSE);
            finishActivity();
        } else if (data.isCommonweal) { // 公益店铺
            if (isBindNetMobile) {
                Analytics.onProfileSignIn("PHONE", String.valueOf(data.userId));
            } else {
                Analytics.onProfileSignIn("WX", String.valueOf(data.userId));
            }
            Navigator.startHome(activity);
            finishActivity();
        } else { // 非公益店铺
            //非公益店铺，通知退出
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            UserPrefs.logout();
            if (shopExistDialog == null) {
                shopExistDialog = new ShopDialog();
            }
            shopExistDialog.setMessage("您已经开过店了哦，请去达人店标准版登录");
            if (DeviceUtils.isAppInstalled(context, "com.tordero.shop")) {
                shopExistDialog.setRightText("去打开").setRightClickListener(view -> onOpenAppClick(view));
            } else {
                shopExistDialog.setRightText("去下载").setRightClickListener(view -> onDownloadClick(view));
            }
            shopExistDialog.showSafely(activity);
        }

    }

    private void onOpenAppClick(View view) {
        // Failures to resolve or start the launch intent are only logged, and the dialog is
        // dismissed either way.
        try {
            //检测到达人店标准版已安装
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tordero.shop");
            Navigator.startIntent(activity, intent);
        } catch (Exception e) {
            Logger.error(e);
        }
        shopExistDialog.dismissAllowingStateLoss();
    }

    private void onDownloadClick(View view) {
        shopExistDialog.dismissAllowingStateLoss();
        Navigator.startUri(activity, UrlBuilder.getAppDownloadUrl());
    }

    /**
     * Used by the presenter when the Weixin request fails and by onWeixinEvent when authorization
     * fails; it undoes what startWeixinLogin set up.
     */
    public void resetLoginState() {
        dismissLoadingDialog();
        loginButton.setEnabled(true);
        UserPrefs.logout();
    }

    @Override
    public void onError(int code) {
        // On top of the base error handling, the dialog is closed and the login button enabled
        // again so another attempt can start.
        super.onError(code);
        dismissLoadingDialog();
        loginButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing comes first, so no late WeixinEvent can start a login after the screen is
        // gone; pending countdown messages are then dropped.
        unsubscribe(loginSubscription);
        dismissLoadingDialog();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    private void resetCodeButton() {
        countdownHandler.removeMessages(msgSendCode);
        getCodeButton.setText("获取验证码");
        canSendCode = true;
        getCodeButton.setTextColor(context.getResources().getColor(R.color.black));
        getCodeButton.setBorderColor(context.getResources().getColor(R.color.black));
    }

    /**
     * On success it shows the server message and starts the countdown. On failure it unlocks the
     * code button and opens a dialog with the server message that offers Weixin login instead.
     */
    public void onSendCodeResult(boolean isSuccess, String message) {
        loadingView.setVisibility(View.GONE);
        if (isSuccess) {
            showToast(message);
            codeSentTime = System.currentTimeMillis();
            countdownHandler.sendEmptyMessage(msgSendCode);
        } else {
            canSendCode = true;
            getCodeButton.setTextColor(context.getResources().getColor(R.color.black));
            getCodeButton.setBorderColor(context.getResources().getColor(R.color.black));
            if (retryDialog == null) {
                retryDialog = new ShopDialog();
            }
            retryDialog.setRightClickListener(view -> onRetryWeixinClick(view)).setRightText("微信登录").setMessage(message).showSafely(activity);
        }
    }

    private void onRetryWeixinClick(View view) {
        retryDialog.dismissAllowingStateLoss();
        startWeixinLogin();
    }

    public void onSendCodeError(int code) {
        loadingView.setVisibility(View.GONE);
        canSendCode = true;
        getCodeButton.setTextColor(context.getResources().getColor(R.color.black));
        getCodeButton.setBorderColor(context.getResources().getColor(R.color.black));
    }

    /**
     * Reached from the phone login request, so it passes true and the sign-in is recorded as
     * "PHONE"; unlike onShopInfo it does not set the Weixin-bound flag.
     */
    public void onWeixinLoginSuccess(ShopInfo data) {
        UserPrefs.setLogin(true);
        loginButton.setEnabled(true);
        handleShopInfo(data, true);
    }

    /**
     * Clears the has-shop flag and logs out, so a rejected phone login leaves no partial session.
     */
    public void onLoginError(String message) {
        dismissLoadingDialog();
        showToast(message);
        loginButton.setEnabled(true);
        UserPrefs.setHasShop(false);
        UserPrefs.logout();
    }

    /**
     * Only closes the dialog and shows a toast; the login button is left alone, since the phone
     * flow never disables it.
     */
    public void onNetworkFailure(int code) {
        dismissLoadingDialog();
        showToast("网络错误");
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
