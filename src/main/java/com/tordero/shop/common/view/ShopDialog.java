/*
 * A DialogFragment configured through setters that only store text, listeners, colors and flags.
 * onCreateView later inflates the dialog layout, applies those values and hides each part whose
 * text is empty. The setters must therefore run before the view is created, because later calls do
 * not reach views already shown. onAttach supplies the application context used for inflation and
 * resources, showSafely guards the show call, and onStart sizes the window to 80% of the screen
 * width.
 */
package com.tordero.shop.common.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.tordero.base.util.Logger;
import com.tordero.shop.common.view.screen.ScreenUtils;
import com.tordero.shop.resources3.R2;
import com.tordero.view.SHIconFontTextView;

/**
 * 带标题、图标、内容和左右按钮的Dialog
 */
public class ShopDialog extends DialogFragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // appContext is read in onCreateView and onStart, which the fragment lifecycle runs after
        // onAttach.
        this.appContext = activity.getApplicationContext();
    }

    Context appContext;
    Activity activity;

    private View contentView;
    private TextView titleView;
    private SHIconFontTextView closeView, iconView;
    private TextView messageView;
    private ShopButton leftButton, rightButton;

    String titleText, messageText, leftButtonText, rightButtonText, closeIconHtml, iconHtml;
    int leftTextColor, leftPressedTextColor, leftBackgroundColor, leftPressedBackgroundColor,
            rightTextColor, rightPressedTextColor, rightBackgroundColor, rightPressedBackgroundColor;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = View.inflate(appContext, R2.Layout.view_dialog, null);
        titleView = (TextView) contentView.findViewById(R2.Id.view_dialog_title);
        closeView = (SHIconFontTextView) contentView.findViewById(R2.Id.view_dialog_close);
        iconView = (SHIconFontTextView) contentView.findViewById(R2.Id.view_dialog_icon);
        messageView = (TextView) contentView.findViewById(R2.Id.view_dialog_content);
        leftButton = (ShopButton) contentView.findViewById(R2.Id.view_dialog_left);
        rightButton = (ShopButton) contentView.findViewById(R2.Id.view_dialog_right);


        // A title changes the message color: grey5 under a title, black when the message stands
        // alone.
        if(!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
            messageView.setTextColor(appContext.getResources().getColor(R2.Color.grey5));
        } else {
            titleView.setVisibility(View.GONE);
            messageView.setTextColor(appContext.getResources().getColor(R2.Color.black));
        }
        if(!TextUtils.isEmpty(closeIconHtml)) {
            closeView.setText(Html.fromHtml(closeIconHtml));
            closeView.setVisibility(View.VISIBLE);
        } else {
            closeView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(iconHtml)) {
            iconView.setText(Html.fromHtml(iconHtml));
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(messageText)) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
            // The gravity from setGravity is applied only when there is a message; it defaults to
            // centered.
            messageView.setGravity(gravity);
        } else {
            messageView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setTitle(leftButtonText);
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setTitle(rightButtonText);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
        // Listeners are passed as stored, including null. ShopButton keeps its listener itself and
        // skips the call on UP when it is null.
        closeView.setOnClickListener(closeClickListener);
        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);
        // The values are color resource ids, and any left at 0 keeps the button's current color.
        leftButton.setColors(leftTextColor, leftPressedTextColor, leftBackgroundColor, leftPressedBackgroundColor);
        rightButton.setColors(rightTextColor, rightPressedTextColor, rightBackgroundColor, rightPressedBackgroundColor);
        // Returning true consumes the key, so BACK, both press and release, does nothing while
        // cancelable is false; other keys fall through to the default handling.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        return contentView;
    }

    // 不可取消时拦截返回键
    final boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
    }

    /**
     * Shows only when the fragment is not already added and the activity is not finishing. Any
     * exception from show is logged and swallowed, so a failed show produces no visible error. The
     * fragment tag is fixed.
     */
    public void showSafely(Activity activity) {
        try {
            if (!isAdded() && !activity.isFinishing()) {
                show(activity.getFragmentManager(), "ChatDialog");
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /*设置按钮回调*/
    View.OnClickListener leftClickListener, rightClickListener, closeClickListener;
    /**
     * These builder setters return this so calls can be chained; the stored values are read in
     * onCreateView.
     */
    public ShopDialog setLeftClickListener(View.OnClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }
    public ShopDialog setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }
    public ShopDialog setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    /*设置按钮文字*/
    public ShopDialog setRightText(String text) {
        this.rightButtonText = text;
        return this;
    }
    public ShopDialog setLeftText(String text) {
        this.leftButtonText = text;
        return this;
    }
    /**
     * Takes color resource ids and passes them unchanged to ShopButton.setColors, where 0 keeps
     * that color. Unlike the text setters, it returns nothing.
     */
    public void setRightColors(int textColorRes, int pressedTextColorRes, int backgroundColorRes, int pressedBackgroundColorRes) {
        this.rightTextColor = textColorRes;
        this.rightPressedTextColor = pressedTextColorRes;
        this.rightBackgroundColor = backgroundColorRes;
        this.rightPressedBackgroundColor = pressedBackgroundColorRes;
    }
    public void setLeftColors(int textColorRes, int pressedTextColorRes, int backgroundColorRes, int pressedBackgroundColorRes) {
        this.leftTextColor = textColorRes;
        this.leftPressedTextColor = pressedTextColorRes;
        this.leftBackgroundColor = backgroundColorRes;
        this.leftPressedBackgroundColor = pressedBackgroundColorRes;
    }

    public ShopDialog setMessage(String text) {
        this.messageText = text;
        return this;
    }

    int gravity = Gravity.CENTER;
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public ShopDialog setTitle(String title) {
        this.titleText = title;
        return this;
    }
    public ShopDialog setCloseIcon(String closeHtml) {
        this.closeIconHtml = closeHtml;
        return this;
    }
    public ShopDialog setIcon(String iconHtml) {
        this.iconHtml = iconHtml;
        return this;
    }

    /**
     * Starts false, so BACK is consumed until setCancelable(true) is called; the override keeps
     * this copy in step with the superclass flag.
     */
    boolean cancelable = false;
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    boolean canceledOnTouchOutside = true;
    /**
     * Stored here and applied to the dialog in onCreateView; it defaults to true.
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The width is 80% of the screen width, truncated to an int; for example, 1080 px
            // gives 864. The height keeps the window's current layout value.
            window.setLayout((int) (ScreenUtils.getScreenWidth(appContext) * 0.8), window.getAttributes().height);
            window.setWindowAnimations(R2.Anim.ShopDialog_Anim);
        }
    }
}
