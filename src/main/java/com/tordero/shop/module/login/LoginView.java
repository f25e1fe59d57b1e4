/*
 * Runs the login screen, with three entry points: Weixin login, phone login and account login. For
 * Weixin, startWeixinLogin checks the device, disables the button, shows loadingDialog and
 * launches Weixin. The result comes back as a WeixinEvent on the EventBus subscription made in
 * refreshView, and a success passes the code to LoginPresenter. The presenter then calls
 * onLoginSuccess, onLoginFailed or onError. Each of those end paths re-enables loginButton and,
 * where needed, dismisses loadingDialog. startWeixinLogin shows loadingDialog without a null
 * check, so refreshView must have run first.
 */
package com.tordero.shop.module.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tordero.analytics.Analytics;
import com.tordero.core.event.EventBus;
import com.tordero.base.util.Logger;
import com.tordero.base.util.NetworkUtils;
import com.tordero.charityshop.R;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.link.UrlBuilder;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.util.DeviceUtils;
import com.tordero.shop.common.view.LoadingDialog;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.module.login.phone.PhoneLoginActivity;
import com.tordero.shop.wxapi.WeixinHelper;
import com.tordero.shop.wxapi.event.WeixinEvent;
import com.tordero.view.SHTagView;

import rx.Subscription;

public class LoginView extends BaseViewModel {
    /**
     * Created once in refreshView. It is dismissed on failure, on error, on destroy and in the
     * third branch of routeAfterLogin.
     */
    Dialog loadingDialog;
    /**
     * Created on first use in routeAfterLogin and reused afterwards. Its right-hand button is
     * reset each time.
     */
    ShopDialog shopDialog;
    private SHTagView loginButton;
    private LoadingView loadingView;
    private Button accountLoginTestButton;
    private LinearLayout phoneLoginLayout;
    private View accountLoginButton;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public LoginView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        loginButton = findView(R.id.login_btn);
        loadingView = findView(R.id.login_loading_view);
        accountLoginTestButton = findView(R.id.account_login_test);
        phoneLoginLayout = findView(R.id.login_phone);
        accountLoginButton = findView(R.id.login_account_btn);

        loginButton.setOnClickListener(this::onWeixinLoginClick);
        phoneLoginLayout.setOnClickListener(this::onPhoneLoginClick);
        accountLoginButton.setOnClickListener(this::onAccountLoginClick);
        // Visibility is decided once here and is not rechecked when the config changes later.
        if(LoginSwitchChecker.isLoginSwitchOn()){
            accountLoginButton.setVisibility(View.VISIBLE);
        }else{
            accountLoginButton.setVisibility(View.GONE);
        }
        // The test button is always hidden, whatever the switch says.
        accountLoginTestButton.setVisibility(View.GONE);
    }

    final void onWeixinLoginClick(View button) {
        startWeixinLogin();
    }

    final void onPhoneLoginClick(View button) {
        Navigator.startIntent(activity, new Intent(context, PhoneLoginActivity.class));
    }

    final void onAccountLoginClick(View button) {
        Navigator.startPage(activity, SHActivityType.ACCOUNT_LOGIN);
    }

    Subscription weixinSubscription;

    @Override
    protected void refreshView() {
        // The handle is kept so onDestroy can unsubscribe. Errors from the stream go to
        // logWeixinError.
        weixinSubscription =EventBus.getInstance().subscribe(WeixinEvent.class, o -> handleWeixinEvent(o), o -> logWeixinError(o));
        // The null check keeps repeated refreshes from creating extra dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(activity, "正在登录...");
        }
    }

    private void handleWeixinEvent(WeixinEvent weixinEvent) {
        // A successful authorization forwards the code, and the server reply then arrives through
        // LoginPresenter.onSuccess.
        if (weixinEvent.success) {
            ((LoginPresenter) presenter).requestShopInfo(weixinEvent.code);
        } else {
            Analytics.onEvent("weixin_authorization_failed");
            showToast("微信授权失败");
            // Reuses the normal failure path, so the button and dialog are reset and the user is
            // logged out.
            onLoginFailed();
        }
    }

    // errors from the Weixin event stream are ignored
    private static void logWeixinError(Throwable e) {
    }

    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    private void startWeixinLogin() {
        // Checks run in order: network, then Weixin installed, then API support. Any failure only
        // shows a toast, leaving the button enabled and no dialog shown.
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
            // Stays disabled until onLoginSuccess, onLoginFailed or onError enables it again.
            loginButton.setEnabled(false);
            loadingDialog.show();
            WeixinHelper.loginWeixin(context);
        }
    }

    public void onLoginSuccess(ShopInfo shopInfo) {
        loginButton.setEnabled(true);
        // These flags are set before routing, but the third branch of routeAfterLogin logs out
        // again.
        UserPrefs.setLogin(true);
        UserPrefs.setBindWeixin(true);
        routeAfterLogin(shopInfo);
    }

    private void routeAfterLogin(ShopInfo shopInfo) {
        // The shop info is saved before branching, so every branch stores it first.
        UserPrefs.saveShopInfo(shopInfo);
        // There are three outcomes. No shop opens the choose page. isCommonweal signs in the
        // profile and opens home. Any other case shows a dialog and logs out. The first two finish
        // the activity without dismissing loadingDialog here.
        if (shopInfo.shop == null) {
            Navigator.startPage(activity, SHActivityType.CHOOSE);
            finishActivity();
        } else if (shopInfo.isCommonweal) {
            Analytics.onProfileSignIn("WX", String.valueOf(shopInfo.userId));
            Navigator.startHome(activity);
            finishActivity();
        } else {    // 已开过店
            // Only this branch keeps the activity open, so the loading dialog must be closed
            // before the message dialog appears.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            UserPrefs.logout();
            if (shopDialog == null) {
                shopDialog = new ShopDialog();
            }
            shopDialog.setMessage("您已经开过店了哦，请去达人店标准版登录");

            // If the other app is installed, the right button opens it; otherwise it goes to the
            // download page.
            if (DeviceUtils.isAppInstalled(context, "com.tordero.shop")) {
                shopDialog.setRightText("去打开")
                        .setRightClickListener(this::openShopApp);
            } else {
                shopDialog.setRightText("去下载")
                        .setRightClickListener(this::goHome);
            }
            shopDialog.showSafely(activity);
        }
    }

    private void openShopApp(View v) {
        try {
            PackageManager man = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launchable activity.
            // Any exception while starting it is logged, and the dialog is dismissed either way.
            Intent intent = man.getLaunchIntentForPackage("com.tordero.shop");
            Navigator.startIntent(activity, intent);
        } catch (Exception e) {
            Logger.log(e);
        }
        shopDialog.dismissAllowingStateLoss();
    }

    private void goHome(View v) {
        // The dialog closes before navigation starts.
        shopDialog.dismissAllowingStateLoss();
        Navigator.startUri(activity, UrlBuilder.getAppDownloadUrl());
    }

    public void onLoginFailed() {
        // The null check is needed because this can run before refreshView has created the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loginButton.setEnabled(true);
        UserPrefs.logout();
    }

    @Override
    public void onError(int statusCode) {
        super.onError(statusCode);
        loginButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later Weixin events from reaching a destroyed view.
        unsubscribe(weixinSubscription);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Any exception from dismissing the dialog during teardown is logged, not passed on.
        try {
            if (shopDialog != null) {
                shopDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
