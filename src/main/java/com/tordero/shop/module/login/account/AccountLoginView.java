/*
 * Binds the login form widgets, validates the typed credentials and drives AccountLoginPresenter,
 * then reacts to its outcome. initData() looks up the views and hides a test view, and
 * refreshView() attaches the submit handler. A submit disables the button and shows the loading
 * view until onLoginSuccess or onLoginFailure restores them; onError also reaches onLoginFailure.
 * On success, the login flag and shop info are saved, and the user is routed to the buyer page or
 * the main page by the hasShop flag.
 */
package com.tordero.shop.module.login.account;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import com.tordero.charityshop.R;
import com.tordero.image.SHImageView;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.user.entities.ShopInfo;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopEditText;

import rx.Subscription;

public class AccountLoginView extends BaseViewModel {

    private SHImageView logoView;
    private ShopEditText userNameInput;
    private ShopEditText passwordInput;
    private LinearLayout weixinLoginButton;
    private ShopButton loginButton;
    private LoadingView loadingView;
    private View testView;

    public AccountLoginView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        logoView = (SHImageView) findView(R.id.login_logo);
        userNameInput = (ShopEditText) findView(R.id.login_user_name);
        passwordInput = (ShopEditText) findView(R.id.login_password);
        weixinLoginButton = (LinearLayout) findView(R.id.login_weixin);
        loginButton = (ShopButton) findView(R.id.login_btn);
        loadingView = (LoadingView) findView(R.id.account_login_loading_view);

        testView = findView(R.id.account_login_test);
        // The test entry is hidden as soon as the views are bound.
        testView.setVisibility(View.GONE);

        // On this screen the Weixin button only closes the activity.
        weixinLoginButton.setOnClickListener(this :: onWeixinClick);

        // Masks the typed password in the inner EditText.
        passwordInput.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

    }

    private void onWeixinClick(View view) {
        finishActivity();
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        // This presenter is the one onSubmitClick later casts to AccountLoginPresenter.
        return initPresenter();
    }

    @Override
    public void refreshView() {
        loginButton.setOnClickListener(this :: onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // Disabling first blocks a double submit. Each validation branch re-enables the button,
        // and a sent request leaves it disabled until onLoginSuccess or onLoginFailure runs.
        loginButton.setEnabled(false);
        // Values are trimmed before checking, so input of only spaces counts as empty: "  "
        // becomes "" and shows the empty-username toast.
        String userName = userNameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast("用户名不能为空");
            loginButton.setEnabled(true);
        } else if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            loginButton.setEnabled(true);
        } else {
            // The cast holds because createPresenter returns initPresenter()'s
            // AccountLoginPresenter.
            loadingView.setVisibility(View.VISIBLE);
            ((AccountLoginPresenter) presenter).login(userName, password);
        }
    }

    protected AccountLoginPresenter initPresenter() {
        return new AccountLoginPresenter(this);
    }

    /**
     * fromAccount is only forwarded to the buyer page intent; the presenter passes true.
     */
    public void onLoginSuccess(ShopInfo data, boolean fromAccount) {
        loginButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        UserPrefs.setLogin(true);
        // 保存shopinfo
        UserPrefs.saveShopInfo(data);
        // When called from AccountLoginPresenter.onSuccess, hasShop has just been set to true. The
        // buyer branch closes this screen, while the main-page branch leaves it open.
        if (!UserPrefs.hasShop()) {
            Intent intent = IntentRouter.getPageIntent(SHActivityType.BUYER);
            intent.putExtra("fromAccount", fromAccount);
            Navigator.startIntent(activity, intent);
            finishActivity();
        } else {
            Navigator.startPage(activity, SHActivityType.MAIN);
        }

    }

    /**
     * Restores the form for another attempt and clears any stored login state.
     */
    public void onLoginFailure() {
        loginButton.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        showToast("登录失败，请检查用户名和密码");
        UserPrefs.logout();
    }

    /**
     * onDestroy unsubscribes this only when it is set and still active.
     */
    Subscription subscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }

    @Override
    public void onError(int code) {
        // Request errors share the failure handling, so the button and loading view are restored
        // here too.
        super.onError(code);
        onLoginFailure();
    }
}
