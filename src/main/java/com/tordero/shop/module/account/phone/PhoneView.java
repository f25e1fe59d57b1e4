/*
 * Runs the phone binding screen. It reads a number and an SMS code from two inputs, normalises the
 * number, and asks PhonePresenter to send a code or bind. Results come back through public methods
 * that hide the loading view. They then start a 60-second resend countdown on the code button,
 * reset the button, or show a skip dialog. canGetCode blocks repeated code requests until a reset,
 * and from decides whether leaving also opens home. onDestroy clears the countdown Handler and
 * dismisses the dialog.
 */
package com.tordero.shop.module.account.phone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tordero.analytics.Analytics;
import com.tordero.core.cache.DiskCache;
import com.tordero.base.util.Logger;
import com.tordero.shop.common.Navigator;
import com.tordero.shop.common.base.BaseActivity;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.common.user.UserPrefs;
import com.tordero.shop.common.util.PhoneValidator;
import com.tordero.shop.common.view.ActivityTitleBar;
import com.tordero.shop.common.view.BorderTextView;
import com.tordero.shop.common.view.LoadingView;
import com.tordero.shop.common.view.ShopButton;
import com.tordero.shop.common.view.ShopDialog;
import com.tordero.shop.resources2.ResourceIds;
import com.tordero.shop.resources3.R2;

public class PhoneView extends BaseViewModel {
  private ActivityTitleBar titleBar;
  private EditText phoneEdit;
  private EditText codeEdit;
  private BorderTextView codeButton;
  private ShopButton submitButton;
  private LoadingView loadingView;
  final int mode = 1;
  /**
   * Cleared on each code request and set back by resetCodeButton, showSkipDialog or
   * showNetworkError.
   */
  boolean canGetCode = true;
  /**
   * Shared by both dialog kinds. showSkipDialog always builds a new one, showNetworkError reuses
   * any existing one, and the click handlers dismiss whichever is current.
   */
  ShopDialog dialog;

  @Override
  public void initData() {
    titleBar = findView(ResourceIds.Id.user_update_phone_title_view);
    phoneEdit = findView(ResourceIds.Id.user_update_phone_edit);
    codeEdit = findView(ResourceIds.Id.user_update_phone_code_edit);
    codeButton = findView(ResourceIds.Id.user_update_phone_code_get);
    submitButton = findView(ResourceIds.Id.user_update_phone_btn);
    loadingView = findView(ResourceIds.Id.user_update_phone_loading_view);
  }

  /**
   * Stays 2 unless the arguments carry "from". Only the value 1 makes onSkipClick and
   * onBindSuccess open home before finishing.
   */
  int from = 2;
  /**
   * Time the last code was sent; the countdown measures elapsed seconds from it.
   */
  long startTime;


  @Override
  public void refreshView() {

    Bundle arguments = getArguments();
    if (arguments != null) {
      from = arguments.getInt("from", 2);
    }

    phoneEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Any text enables submit, even spaces or an invalid number, because the submit click runs
        // its own checks.
        if (!TextUtils.isEmpty(s)) {
          submitButton.setEnabled(true);
        } else {
          submitButton.setEnabled(false);
        }
      }
    });

    codeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String phone = phoneEdit.getText().toString().trim();
        // Removes every dash, space and +86, so "+86 131-2345-6789" becomes "13123456789" before
        // the empty and mobile-number checks.
        phone = phone.replaceAll("-", "").replaceAll(" ", "").replaceAll("\\+86", "");
        if (TextUtils.isEmpty(phone)) {
          showToast("请输入手机号");
          return;
        }
        if (!PhoneValidator.isMobileNumber(phone)) {
          showToast("请输入11位手机号");
          return;
        }
        // The flag stays false until a callback resets it, so taps while a request or countdown is
        // pending send nothing.
        if (canGetCode) {
          canGetCode = false;
          codeButton.setTextColor(context.getResources().getColor(R2.Color.grey5));
          codeButton.setBorderColor(context.getResources().getColor(R2.Color.grey5));
          loadingView.setVisibility(View.VISIBLE);
          ((PhonePresenter) presenter).sendCode(phone);
        }
      }
    });

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Strips dashes, spaces and +86 the same way as the code request.
        String mobile = phoneEdit.getText().toString().trim();
        mobile = mobile.replaceAll("-", "").replaceAll(" ", "").replaceAll("\\+86", "");
        if (TextUtils.isEmpty(mobile)) {
          showToast("请输入手机号");
          return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
          showToast("请输入短信验证码");
          return;
        }
        String userEd = UserPrefs.getUserEd();
        // Binding needs the stored userEd. Without it, the request is never sent.
        if (TextUtils.isEmpty(userEd)) {
          showToast("userEd(加密的userId)为空");
          return;
        }
        loadingView.setVisibility(View.VISIBLE);
        ((PhonePresenter) presenter).bindPhone(mobile, code, userEd);
      }
    });
  }

  public void onCodeSent(String msg) {
    showToast(msg);
    loadingView.setVisibility(View.GONE);
    // startTime is set before the first tick, so the first message already shows the full time
    // left.
    startTime = System.currentTimeMillis();
    countdownHandler.sendEmptyMessage(1);
  }

  // Ticks once a second and shows the seconds left until a new code may be requested.
  Handler countdownHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case 1:
          // Seconds left come from the clock, not from a tick count, so a late tick doesn't drift.
          // For example, 2500 ms after startTime gives 60 - 2 = 58.
          long time = 60 - ((System.currentTimeMillis() - startTime) / 1000);
          if (time <= 0) {
            // At zero no further message is posted, which ends the loop, and the button is usable
            // again.
            resetCodeButton();
          } else {
            codeButton.setText("已发送" + time + "s");
            this.sendEmptyMessageDelayed(1, 1000);
          }
          break;

        default:
          break;
      }
    }
  };

  public void showSkipDialog(String msg) {
    loadingView.setVisibility(View.GONE);
    // A failed code send re-enables the code button without starting a countdown.
    canGetCode = true;
    codeButton.setTextColor(context.getResources().getColor(R2.Color.black));
    codeButton.setBorderColor(context.getResources().getColor(R2.Color.black));
    dialog = new ShopDialog();
    dialog
      .setLeftClickListener(this::onSkipClick)
      .setLeftText("跳过")
      .setMessage(msg)
      .setRightText("重新绑定")
      .setRightClickListener(this::onDismissClick)
      .showSafely(activity);
  }

  final void onSkipClick(View v) {
    // Stores false under "user"/"displayBindPhone" in DiskCache before leaving.
    DiskCache.putBoolean("user", "displayBindPhone", false);
    Analytics.onEvent("phone_bind_skip");
    dialog.dismissAllowingStateLoss();
    if (from == 1) {
      Navigator.startHome(activity);
    }
    finishActivity();
  }

  private void onDismissClick(View v) {
    dialog.dismissAllowingStateLoss();
  }

  public void showNetworkError(int errorCode) {
    loadingView.setVisibility(View.GONE);
    canGetCode = true;
    codeButton.setTextColor(context.getResources().getColor(R2.Color.black));
    codeButton.setBorderColor(context.getResources().getColor(R2.Color.black));
    if (dialog == null) {
      dialog = new ShopDialog();
    }
    dialog
      .setRightClickListener(this::onSkipDialogClick)
      .setRightText("跳过")
      .setMessage("网络错误")
      .setLeftText("重新输入")
      .setLeftClickListener(this::onDismissDialogClick)
      .showSafely(activity);
  }

  /**
   * Unlike onSkipClick, this skip neither writes the DiskCache flag nor checks from.
   */
  private void onSkipDialogClick(View v) {
    Analytics.onEvent("phone_bind_skip");
    dialog.dismissAllowingStateLoss();
    finishActivity();
  }

  private void onDismissDialogClick(View v) {
    dialog.dismissAllowingStateLoss();
  }

  public void onBindSuccess(String mobile, String msg) {
    showToast(msg);
    Analytics.onEvent("phone_bind_success");
    loadingView.setVisibility(View.GONE);
    // Saves the bound number, with dashes, spaces and +86 stripped, as the user's phone.
    UserPrefs.setPhone(mobile);
    if (1 == from) {
      Navigator.startHome(activity);
    }
    activity.finish();
  }

  public void onBindFailed(String msg) {
    showToast(msg);
    loadingView.setVisibility(View.GONE);
    // Bind failure also stops any running countdown, so a new code can be requested at once.
    resetCodeButton();
  }

  public void onBindNetworkError(int errorCode) {
    loadingView.setVisibility(View.GONE);
    resetCodeButton();
  }

  private void resetCodeButton() {
    // Removing queued ticks stops the countdown from overwriting the reset text.
    countdownHandler.removeMessages(1);
    codeButton.setText("获取验证码");
    canGetCode = true;
    codeButton.setTextColor(context.getResources().getColor(R2.Color.black));
    codeButton.setBorderColor(context.getResources().getColor(R2.Color.black));
  }

  public PhoneView(BaseActivity activity) {
    super(activity);
  }

  @Override
  protected PhonePresenter createPresenter() {
    return new PhonePresenter(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing queued ticks stops the countdown from touching views after destroy.
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }
    // Dismissing is wrapped so that any failure during teardown is only logged.
    try {
      if (dialog != null) {
        dialog.dismissAllowingStateLoss();
      }
    } catch (Throwable throwable) {
      Logger.log(throwable);
    }
  }
}
