/*
 * A loading indicator: an image that spins once per second without pause around its own centre,
 * inside a root layout that can take a background, with an optional text line. The animation is
 * set up in initView, and the text is shown only after setText.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;

public class LoadingView extends LinearLayout {

    private LinearLayout rootLayout;
    private TextView textView;

    public LoadingView(Context context) {
        super(context);
        initView(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.view_loading, this);
        ImageView imageView = (ImageView) findViewById(R2.Id.view_loading_image);
        // The pivot is at half the image's width and height, relative to the image, so it turns in
        // place: 0 to 360 degrees in 1000 ms, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());    // 不停顿

        // setAnimation attaches the animation without starting it explicitly; with the default
        // start time, it begins when the image is first drawn.
        imageView.setAnimation(rotateAnimation);
        rootLayout = (LinearLayout) findViewById(R2.Id.view_loading_root);
        imageView = (ImageView) findViewById(R2.Id.view_loading_image);
        textView = (TextView) findViewById(R2.Id.view_loading_text);
    }

    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(VISIBLE);
    }

    /**
     * Takes a resource id, unlike View.setBackground(Drawable), and applies it to the inner root
     * layout, not to this view.
     */
    public void setBackground(@DrawableRes int drawableId) {
        rootLayout.setBackgroundResource(drawableId);
    }
}
