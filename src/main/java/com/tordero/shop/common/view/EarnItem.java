/*
 * A tappable box with two lines of text whose background colour follows touches. It replaces the
 * view's click handling. setOnClickListener only stores the listener, and dispatchTouchEvent
 * consumes down, up, cancel and outside events itself, recolouring the container and calling the
 * listener on a release inside the bounds. The disableWithClick flag picks the colours: when true,
 * touches show the pressed and then the normal colour; when false, the disable colour stays. The
 * listener is called whatever the flag.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;

public class EarnItem extends LinearLayout {
    private LinearLayout container;
    private TextView topText;
    private TextView bottomText;

    /**
     * Read from attributes with resource defaults; with no attributes, the colours stay 0 until a
     * setter runs.
     */
    private int normalColor;
    private int pressedColor;
    private int disableColor;
    private boolean disableWithClick;
    View.OnClickListener clickListener;

    public EarnItem(Context context) {
        super(context);
        initView(context, null);
    }

    public EarnItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public EarnItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.view_earn_item, this);
        container = (LinearLayout) findViewById(R2.Id.view_earn_item_container);
        topText = (TextView) findViewById(R2.Id.view_earn_item_top_text);
        bottomText = (TextView) findViewById(R2.Id.view_earn_item_bottom_text);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.EarnItem);
            normalColor = a.getColor(R2.Styleable.EarnItem_earn_item_bg_normal, context.getResources().getColor(R2.Color.yellow));
            pressedColor = a.getColor(R2.Styleable.EarnItem_earn_item_bg_pressed, context.getResources().getColor(R2.Color.brownishOrange));
            disableColor = a.getColor(R2.Styleable.EarnItem_earn_item_bg_disable, context.getResources().getColor(R2.Color.grey4));
            setTopText(a.getString(R2.Styleable.EarnItem_earn_item_top_text));
            setBottomText(a.getString(R2.Styleable.EarnItem_earn_item_bottom_text));
            a.recycle();
        }
    }

    /**
     * The colour setters only store a value; the background changes at the next touch or call to
     * setItemDisableWithClick.
     */
    public void setNormalColor(int color) {
        normalColor = color;
    }

    public void setPressedColor(int color) {
        pressedColor = color;
    }

    public void setDisableColor(int color) {
        disableColor = color;
    }

    /**
     * true paints the normal colour and lets touches switch to the pressed colour; false paints
     * the disable colour and keeps it during touches.
     */
    public void setItemDisableWithClick(boolean disable) {
        disableWithClick = disable;
        if (disable) {
            container.setBackgroundColor(normalColor);
        } else {
            container.setBackgroundColor(disableColor);
        }
    }

    /**
     * Null text, such as from a missing attribute, leaves the current text unchanged.
     */
    public void setTopText(String text) {
        if (text != null) topText.setText(text);
    }

    public void setBottomText(String text) {
        if (text != null) bottomText.setText(text);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener without calling super, so the view's own click handling is never set
        // up; dispatchTouchEvent calls the listener instead.
        clickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true for these actions means no child, the texts included, receives them;
        // other actions such as moves go through normal dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (disableWithClick) {
                    container.setBackgroundColor(pressedColor);
                } else {
                    container.setBackgroundColor(disableColor);
                }
                break;
            case MotionEvent.ACTION_UP:
                // This fires on UP only while the finger is still over the item, and before
                // the colour is reset.
                if (clickListener != null && ev.getX() >= 0 && ev.getY() >= 0
                        && ev.getX() < getWidth() && ev.getY() < getHeight()) {
                    clickListener.onClick(this);
                }
                if (disableWithClick) {
                    container.setBackgroundColor(normalColor);
                } else {
                    container.setBackgroundColor(disableColor);
                }
                break;
            // Cancel and outside only restore the colour and never call the listener.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (disableWithClick) {
                    container.setBackgroundColor(normalColor);
                } else {
                    container.setBackgroundColor(disableColor);
                }
                break;
            default:
                return super.dispatchTouchEvent(ev);
        }
        return true;
    }
}
