/*
 * Screen logic for entering an invite code and joining through it. Submitting a non-empty code
 * shows the loader and asks InvitePresenter for the inviting shop. On success, a reused
 * InviteConfirmDialog shows that shop. Confirming then takes one of two paths. For type 2 it marks
 * the user as a buyer of that shop and opens the buyer page. Otherwise it sends the register
 * request and, on success, marks the user as having a shop and opens the register-update page.
 * Back, from the title bar or the system back key, returns to login and finishes the activity.
 */
package com.tordero.shop.module.login.invite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordero.analytics.Analytics;
import com.tordero.base.util.Logger;
import com.tordero.charityshop.R;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.SHActivityType;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.module.login.invite.entities.InviteShopInfo;

public class InviteView extends BaseViewModel {
    private ActivityTitleBar titleBar;
    private EditText codeInput;
    private ShopButton submitButton;
    private LoadingView loadingView;

    /**
     * 1: normal, 2: buyer
     */
    int type;

    /**
     * 提示信息
     */
    private TextView tipView;
    /**
     * 邀请码
     */
    private String inviteCode;

    InviteConfirmDialog confirmDialog;

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    public InviteView(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initData() {
        titleBar = findView(R.id.login_invite_title);
        tipView = findView(R.id.login_invite_tip);
        codeInput = findView(R.id.invite_edit);
        submitButton = findView(R.id.invite_confirm_btn);
        loadingView = findView(R.id.invite_loading_view);
    }

    @Override
    public void refreshView() {
        loadingView.setVisibility(View.GONE);
        titleBar.setLeftClickListener(BackClickListener.create(this));
        submitButton.setOnClickListener(ConfirmClickListener.create(this));
        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives 1; with no arguments at all, type keeps 0, which onConfirmClick
            // handles like the normal path.
            type = args.getInt("type", 1);
            if (type == 2) {
                tipView.setText("填写邀请码，立刻挑选海量特惠商品");
            } else {
                tipView.setText("填写邀请码，免费成为店主！");
            }
        }
    }

    final void onBackClick(View view) {
        Navigator.startLogin(activity);
        activity.finish();
    }

    final void onSubmitClick(View view) {
        // The code is trimmed, so whitespace-only input counts as empty and is rejected without a
        // request.
        inviteCode = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            showToast("邀请码不能为空");
        } else {
            // The loader stays visible until onShopInfoResult hides it.
            loadingView.setVisibility(View.VISIBLE);
            ((InvitePresenter) presenter).requestInviteInfo(inviteCode);
        }
    }


    protected InvitePresenter initPresenter() {
        return new InvitePresenter(this);
    }

    public void onInviteResult(boolean isSuccess, String msg) {
        loadingView.setVisibility(View.GONE);
        if (isSuccess) {
            Analytics.onEvent("register_success");
            UserPrefs.setHasShop(true);
            showToast("恭喜您已成为达人店公益版店主！");
            Navigator.startPage(activity, SHActivityType.REGISTER_UPDATE);
            finishActivity();
        } else {
            loadingView.setVisibility(View.GONE);
            showToast(msg);
        }
    }

    @Override
    public void onError(int error) {
        super.onError(error);
        loadingView.setVisibility(View.GONE);
        Logger.log("InviteViewModel responseError error=", error);
    }

    public void onShopInfoResult(InviteShopInfo shopInfo, boolean isSuccess, String msg) {
        loadingView.setVisibility(View.GONE);
        // The dialog is shown only when the lookup succeeded and returned a shop; otherwise a
        // toast explains the failure.
        if (shopInfo != null && shopInfo.shop != null && isSuccess) {
            // The dialog is created once and reused; each lookup replaces its info and listeners,
            // including a confirm listener bound to the newly returned shop.
            if (confirmDialog == null) {
                confirmDialog = new InviteConfirmDialog();
            }
            confirmDialog.setInviteInfo(shopInfo.shop.name, shopInfo.tel, shopInfo.shop.headImage);
            confirmDialog.setClickListeners(DismissClickListener.create(this), ShopConfirmClickListener.create(this, shopInfo));
            confirmDialog.showDialog(activity);
        } else {
            // A server message wins when present. Otherwise, a success flag with no shop means a
            // bad code, and a failure with no message, as from a network error, means a network
            // problem.
            if (TextUtils.isEmpty(msg)) {
                if (isSuccess) {
                    showToast("获取失败, 请检查邀请码");
                } else {
                    showToast("网络错误, 获取失败");
                }
            } else {
                showToast(msg);
            }
        }
    }

    void onDismissClick(View view) {
        confirmDialog.dismissAllowingStateLoss();
    }

    /**
     * The buyer path stores the shop id locally as both shop and parent shop and sends no request.
     * The normal path sends the register request and waits for onInviteResult.
     */
    void onConfirmClick(InviteShopInfo shopInfo, View view) {
        if (type == 2) {
            Analytics.onEvent("buyer_success");
            UserPrefs.setBuyer(true);
            UserPrefs.setShopId(shopInfo.shop.id);
            UserPrefs.setParentShopId(shopInfo.shop.id);
            Navigator.startPage(activity, SHActivityType.BUYER);
            finishActivity();
        } else {
            UserPrefs.setBuyer(false);
            ((InvitePresenter) presenter).inviteShop(shopInfo.shop.id);
            confirmDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public boolean consumeBackPressed() {
        Navigator.startLogin(activity);
        activity.finish();
        return true;
    }
}
