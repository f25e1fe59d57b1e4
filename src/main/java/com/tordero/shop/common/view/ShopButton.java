/*
 * A LinearLayout button that draws its own pressed state and delivers clicks itself. init inflates
 * the layout, finds the icon and title views, and reads the title, the icon and a positive or
 * negative color scheme from XML attributes; setColors can replace any of the four colors later.
 * dispatchTouchEvent swaps the title text and background between the pressed and normal colors and
 * calls the stored click listener on UP. setEnabled switches a flag that makes the button swallow
 * every touch.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;
import com.tordero.view.SHIconFontTextView;

/**
 * 按下时切换文字和背景颜色的Button
 */
public class ShopButton extends LinearLayout {
    public ShopButton(Context context) {
        super(context);
        init(context, null);
    }

    public ShopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    LinearLayout container;
    SHIconFontTextView iconView;
    TextView titleView;

    /**
     * These hold resolved color values, not resource ids. Without XML attributes they stay 0 until
     * setColors supplies them.
     */
    int textColor, pressedTextColor, backgroundColor, pressedBackgroundColor;
    Context context;

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.view_shop_button, this);
        // Kept so that setColors can resolve color resources later.
        this.context = context;
        container = (LinearLayout) findViewById(R2.Id.btn_container);
        iconView = (SHIconFontTextView) findViewById(R2.Id.btn_icon);
        titleView = (TextView) findViewById(R2.Id.btn_title);

        if(attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R2.Styleable.ShopButton);

            String title = arr.getString(R2.Styleable.ShopButton_shop_btn_title);
            if(!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            String icon = arr.getString(R2.Styleable.ShopButton_shop_btn_icon);
            if(!TextUtils.isEmpty(icon)) {
                iconView.setText(icon);
            }

            // positive defaults to true, which gives the redPink background, carmine when pressed,
            // and white text in both states. Otherwise the background stays black when pressed and
            // only the text turns grey5.
            boolean positive = arr.getBoolean(R2.Styleable.ShopButton_shop_btn_positive, true);
            textColor = context.getResources().getColor(R2.Color.white);
            if(positive) {
                backgroundColor = context.getResources().getColor(R2.Color.redPink);
                pressedBackgroundColor = context.getResources().getColor(R2.Color.carmine);
                pressedTextColor = textColor;
            } else {
                backgroundColor = context.getResources().getColor(R2.Color.black);
                pressedBackgroundColor = context.getResources().getColor(R2.Color.black);
                pressedTextColor = context.getResources().getColor(R2.Color.grey5);
            }
            setBackgroundColor(backgroundColor);
            titleView.setTextColor(textColor);
            iconView.setTextColor(textColor);
            arr.recycle();
        }
    }

    /**
     * Each argument is a color resource id, and 0 leaves that color unchanged. The normal text and
     * background colors are applied at once; the pressed colors take effect only on the next DOWN.
     */
    public void setColors(int textColorRes, int pressedTextColorRes, int backgroundColorRes, int pressedBackgroundColorRes) {
        if(textColorRes != 0) {
            textColor = context.getResources().getColor(textColorRes);
            titleView.setTextColor(textColor);
            iconView.setTextColor(textColor);
        }
        if(pressedTextColorRes != 0) {
            pressedTextColor = context.getResources().getColor(pressedTextColorRes);
        }
        if(backgroundColorRes != 0) {
            backgroundColor = context.getResources().getColor(backgroundColorRes);
            setBackgroundColor(backgroundColor);
        }
        if(pressedBackgroundColorRes != 0) {
            pressedBackgroundColor = context.getResources().getColor(pressedBackgroundColorRes);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(String icon) {
        iconView.setText(icon);
    }

    View.OnClickListener clickListener;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is kept in this field instead of being passed to the superclass;
        // dispatchTouchEvent calls it.
        clickListener = l;
    }

    boolean enabled = true;

    /**
     * The flag lives in this field and is what dispatchTouchEvent checks. Disabling shows a grey5
     * background, and enabling restores the normal background color.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if(this.enabled) {
            setBackgroundColor(backgroundColor);
        } else {
            setBackgroundColor(getContext().getResources().getColor(R2.Color.grey5));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A disabled button consumes every event, so neither its children nor the click path see
        // any of them.
        if(!enabled) return true;
        switch (event.getAction()) {
            // Only the title changes color on press; the icon keeps the normal text color.
            case MotionEvent.ACTION_DOWN:
                titleView.setTextColor(pressedTextColor);
                setBackgroundColor(pressedBackgroundColor);
                break;
            case MotionEvent.ACTION_CANCEL:
                titleView.setTextColor(textColor);
                setBackgroundColor(backgroundColor);
                break;
            case MotionEvent.ACTION_OUTSIDE:
                titleView.setTextColor(textColor);
                setBackgroundColor(backgroundColor);
                break;
            case MotionEvent.ACTION_UP:
                titleView.setTextColor(textColor);
                setBackgroundColor(backgroundColor);
                // The click fires on UP only while the finger is still over the button.
                if(clickListener != null && event.getX() >= 0 && event.getY() >= 0
                        && event.getX() < getWidth() && event.getY() < getHeight()) {
                    clickListener.onClick(this);
                }
                break;
            // Other actions, such as MOVE, go through the standard dispatch; the four handled
            // actions are consumed here.
            default:
                return super.dispatchTouchEvent(event);
        }

        return true;
    }
}
