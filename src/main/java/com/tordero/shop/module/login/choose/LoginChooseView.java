/*
 * Wires the choose screen's title bar and three buttons to navigation. Back opens the login screen
 * and closes this one. Register and buyer each log an analytics event and open the INVITE page
 * with type 1 or 2, leaving this screen open. The Weixin button runs availability checks, toasts
 * the first one that fails, and otherwise opens login and closes this screen.
 */
package com.tordero.shop.module.login.choose;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordero.analytics.Analytics;
import com.tordero.base.util.NetworkUtils;
import com.tordero.charityshop.R;
import com.tordero.shop.common.IntentRouter;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.wxapi.WeixinHelper;

public class LoginChooseView extends BaseViewModel {

    private ActivityTitleBar titleBar;
    private RelativeLayout registerButton;
    private RelativeLayout buyerButton;
    private LinearLayout weixinButton;
    private LoadingView loadingView;

    public LoginChooseView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        titleBar = (ActivityTitleBar) findView(R.id.login_choose_title_view);
        registerButton = (RelativeLayout) findView(R.id.login_choose_register);
        buyerButton = (RelativeLayout) findView(R.id.login_choose_buyer);
        weixinButton = (LinearLayout) findView(R.id.login_choose_wx_login);
        loadingView = (LoadingView) findView(R.id.login_choose_loading_view);

        titleBar.setLeftClickListener(this::onBackClick);
        registerButton.setOnClickListener(this::onRegisterClick);
        buyerButton.setOnClickListener(this::onBuyerClick);
        weixinButton.setOnClickListener(this::onWeixinClick);
    }

    private void onBackClick(View view) {
        Navigator.startLogin(activity);
        finishActivity();
    }

    /**
     * Same event and intent as the automatic redirect in LoginChooseActivity.onCreate.
     */
    private void onRegisterClick(View view) {
        Analytics.onEvent("choose_register");
        Intent intent = IntentRouter.getPageIntent(SHActivityType.INVITE);
        intent.putExtra("type", 1);
        Navigator.startIntent(activity, intent);
    }

    private void onBuyerClick(View view) {
        Analytics.onEvent("choose_buyer");
        Intent intent = IntentRouter.getPageIntent(SHActivityType.INVITE);
        // Type 2 separates the buyer path from register's type 1 on the shared INVITE page.
        intent.putExtra("type", 2);
        Navigator.startIntent(activity, intent);
    }

    private void onWeixinClick(View view) {
        // initPresenter only runs the checks and navigation below; it builds no presenter.
        initPresenter();
    }

    @Override
    protected void refreshView() {

    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        // The returned presenter sends nothing, since its createRequest returns null.
        return new LoginChoosePresenter(this);
    }

    private void initPresenter() {
        // Checks run in order and stop at the first failure: no network, then Weixin not
        // installed, then the Weixin API not supported. The last two also log an analytics event.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showToast(context.getString(R.string.network_unavailable));
        } else if (!WeixinHelper.isWeixinInstalled(context)) {
            showToast(context.getString(R.string.weixin_not_installed));
            Analytics.onEvent("weixin_not_installed");
        } else if (!WeixinHelper.isWeixinApiSupported(context)) {
            showToast(context.getString(R.string.weixin_not_support));
            Analytics.onEvent("weixin_not_support");
        } else {
            // When every check passes, this opens the regular login screen and closes the chooser.
            Navigator.startLogin(activity);
            finishActivity();
        }
    }

}
