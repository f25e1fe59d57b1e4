/*
 * A text input row with optional left and right icons and an error tip that takes the input's
 * place. init inflates the layout, wires the tip so that tapping it dismisses it, and reads the
 * hint, error text, icons, gravity and text size from XML attributes. setErrorVisible swaps the
 * tip and the input, and the remaining methods pass through to the inner EditText.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;
import com.tordero.view.SHIconFontTextView;

/**
 * 带左右图标和错误提示的文本框
 */
public class ShopEditText extends RelativeLayout {
    public ShopEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ShopEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShopEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private RelativeLayout rootLayout;
    private SHIconFontTextView leftIcon, rightIcon;
    private EditText editText;
    private TextView errorText;
    private LinearLayout errorTip;
    private SHIconFontTextView errorIcon;
    private View dividerLine;

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.view_shop_edit, this);
        rootLayout = (RelativeLayout) findViewById(R2.Id.view_shop_edit_root);
        leftIcon = (SHIconFontTextView) findViewById(R2.Id.view_shop_edit_left_icon);
        rightIcon = (SHIconFontTextView) findViewById(R2.Id.view_shop_edit_right_icon);
        editText = (EditText) findViewById(R2.Id.view_shop_edit_input);
        errorTip = (LinearLayout) findViewById(R2.Id.invite_error_tip);
        errorIcon = (SHIconFontTextView) findViewById(R2.Id.invite_error_icon);
        errorText = (TextView) findViewById(R2.Id.invite_error_text_view);
        dividerLine = findViewById(R2.Id.view_shop_edit_line);


         /*bind event handle*/
        errorTip.setOnClickListener(v -> onErrorTipClick(v));

        if(attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R2.Styleable.ShopEditText);


            // The empty-text attribute becomes the error tip's message.
            String emptyText = arr.getString(R2.Styleable.ShopEditText_shop_edit_empty_text);
            if(!TextUtils.isEmpty(emptyText)) {
                errorText.setText(emptyText);
            }

            String hint = arr.getString(R2.Styleable.ShopEditText_shop_edit_hint);
            if(!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }

            String leftIconText = arr.getString(R2.Styleable.ShopEditText_shop_edit_left_icon);
            if(!TextUtils.isEmpty(leftIconText)) {
                leftIcon.setText(leftIconText);
            }

            String rightIconText = arr.getString(R2.Styleable.ShopEditText_shop_edit_right_icon);
            if(!TextUtils.isEmpty(rightIconText)) {
                rightIcon.setText(rightIconText);
            }

            /**
             *  shop_edit_gravity:
             *  0: Left
             *  1: center
             *  2: right
             */
            int gravity = arr.getInt(R2.Styleable.ShopEditText_shop_edit_gravity, 0);
            // Values outside 0 to 2 leave both views with the gravity set in the layout.
            if(gravity == 0) {
                editText.setGravity(Gravity.LEFT);
                errorTip.setGravity(Gravity.LEFT);
            } else if(gravity == 1) {
                editText.setGravity(Gravity.CENTER);
                errorTip.setGravity(Gravity.CENTER);
            } else if(gravity == 2) {
                editText.setGravity(Gravity.RIGHT);
                errorTip.setGravity(Gravity.RIGHT);
            }

            // getDimension returns pixels, hence COMPLEX_UNIT_PX below; the fallback of 14 is
            // likewise taken as 14 px, not sp.
            float textSize = arr.getDimension(R2.Styleable.ShopEditText_shop_edit_text_size, 14);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            arr.recycle();
        }
    }

    /**
     * Any tap on the tip ends the error state, whatever text the tip shows.
     */
    final void onErrorTipClick(View v) {
        setErrorVisible(false);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    /**
     * Returns the current contents as a String; an empty field gives an empty string.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setErrorText(String text) {
        errorText.setText(text);
    }

    /**
     * The tip and the input are never visible together. Showing the error hides the input with
     * GONE, so the row keeps no space for it, and hiding the error restores the input.
     */
    public void setErrorVisible(boolean visible) {
        if(visible) {
            errorTip.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
        } else {
            errorTip.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        }
    }

    public void setReadOnly(boolean readOnly) {
        if(readOnly) {
            // TYPE_NULL stops the soft keyboard from editing the field, and the divider is hidden.
            // Leaving read-only mode resets the type to TYPE_CLASS_TEXT, replacing any type set
            // earlier through setInputType.
            editText.setInputType(InputType.TYPE_NULL);
            dividerLine.setVisibility(View.GONE);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public View getRightIcon() {
        return rightIcon;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The same listener is also set on the inner EditText, so taps that the input handles
        // itself still reach it.
        super.setOnClickListener(l);
        editText.setOnClickListener(l);
    }

    /**
     * Exposes the inner view itself, so callers can change it directly.
     */
    public EditText getEditText() {
        return editText;
    }
}
