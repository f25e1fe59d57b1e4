/*
 * A compound title bar that inflates a fixed layout into itself and keeps references to its left
 * area, left icon and text, centre title and right area with icon. Every constructor runs
 * initView, so those references exist before any setter runs, and the optional title attribute
 * from XML is applied once there. The public methods forward text, colours, visibility and click
 * listeners to those child views. Left and right click listeners go to both the container and its
 * icon, so a tap on either runs the listener.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;

public class ActivityTitleBar extends LinearLayout {
    private RelativeLayout rootLayout;

    private LinearLayout leftLayout;
    private ShopIconView leftIcon;
    private TextView leftText;
    private TextView titleText;
    private LinearLayout rightLayout;
    private ShopIconView rightIcon;

    /**
     * Time in ms of the last tap that was not treated as a double tap; only the listener built in
     * setDoubleClickListener reads or writes it.
     */
    long lastClickTime;

    public ActivityTitleBar(Context context) {
        super(context);
        initView(context, null);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ActivityTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Must run in every constructor before any setter: the lookups below assume the inflated
     * layout has these ids, and the casts must match its view types.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.view_title_bar, this);
        rootLayout = (RelativeLayout) findViewById(R2.Id.root_view);
        leftLayout = (LinearLayout) findViewById(R2.Id.title_bar_left);
        leftIcon = (ShopIconView) findViewById(R2.Id.title_bar_left_icon);
        leftText = (TextView) findViewById(R2.Id.title_bar_left_text);
        titleText = (TextView) findViewById(R2.Id.title_bar_title);
        rightLayout = (LinearLayout) findViewById(R2.Id.title_bar_right);
        rightIcon = (ShopIconView) findViewById(R2.Id.title_bar_right_icon);

        if (attrs != null) {
            // Only the title is read from XML; the TypedArray is recycled right after, so nothing
            // may be read from it later.
            TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.ActivityTitleBar);
            final String title = a.getString(R2.Styleable.ActivityTitleBar_activity_bar_title);
            if (title != null) {
                titleText.setText(title);
            }
            a.recycle();
        }
    }


    /**
     * Wraps the listener on the root view. A tap more than 500 ms after the stored time only
     * records the time, and a tap within 500 ms of it calls the listener. Example: taps at 1000
     * and 1300 ms fire on the second tap. The stored time is not updated when the listener runs,
     * so a tap at 1400 ms fires again, while one at 1600 ms only records a new time.
     */
    public void setDoubleClickListener(final OnClickListener listener) {
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime > 500l) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
        leftIcon.setOnClickListener(listener);
    }

    /**
     * Attaching a listener also makes the left text visible, so it can be tapped.
     */
    public void setLeftTextClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftIConClickListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
        rightIcon.setOnClickListener(listener);
    }

    public void setRightIcon(String icon) {
        rightIcon.setNormalIconText(icon);
    }

    public void setRightPressedIcon(String icon) {
        rightIcon.setPressedIconText(icon);
    }

    public void setRightNormalIconColor(int color) {
        rightIcon.setNormalIconColor(color);
    }

    public void setRightPressedIconColor(int color) {
        rightIcon.setPressedIconColor(color);
    }

    /**
     * Right-side text and text colour go to the right icon view itself; there is no separate right
     * text view.
     */
    public void setRightText(String text) {
        rightIcon.setText(text);
    }

    public void setRightTextColor(int color) {
        rightIcon.setTextColor(color);
    }

    public ShopIconView getRightIconView() {
        return rightIcon;
    }

    /**
     * Hiding uses GONE, so the area takes no space in the layout; setLeftVisible works the same
     * way for the left area.
     */
    public void setRightVisible(boolean visible) {
        if (visible) {
            rightLayout.setVisibility(VISIBLE);
        } else {
            rightLayout.setVisibility(GONE);
        }
    }

    public void setLeftVisible(boolean visible) {
        if (visible) {
            leftLayout.setVisibility(VISIBLE);
        } else {
            leftLayout.setVisibility(GONE);
        }
    }

    public void setLeftIcon(String icon) {
        leftIcon.setNormalIconText(icon);
    }

    public void setLeftIconText(String text) {
        leftIcon.setText(text);
    }

    /**
     * Setting text also makes the left text visible; setLeftTextVisible(false) hides it again.
     */
    public void setLeftText(String text) {
        leftText.setText(text);
        leftText.setVisibility(VISIBLE);
    }

    public void setLeftTextVisible(boolean visible) {
        if (visible) {
            leftText.setVisibility(VISIBLE);
        } else {
            leftText.setVisibility(GONE);
        }
    }
}
