/*
 * Builds a compound button on a LinearLayout from up to three optional children: a full-size
 * image, an icon-font glyph and a text label, each created only when its source value is set,
 * either from XML attributes or later by a setter. relayout clears the layout and re-adds
 * whichever children exist, in an order set by orientation and iconFirst. Touch handling swaps the
 * glyph, its colour and the image between pressed and normal values, and calls the stored click
 * listener itself.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;
import com.tordero.view.SHIconFontTextView;
import com.tordero.core.util.DensityUtil;

public class ShopIconView extends LinearLayout {

    SHIconFontTextView iconView;
    TextView textView;
    ImageView imageView;
    int normalIconColor;
    /**
     * -1 means no pressed colour, so on press the icon keeps its normal colour.
     */
    int pressedIconColor;
    String normalIconText;
    String pressedIconText;
    /**
     * Pixels, passed to setTextSize with COMPLEX_UNIT_PX.
     */
    float iconSize;
    String text;
    int textColor;
    float textSize;
    Drawable normalImage;
    Drawable pressedImage;
    /**
     * Read only by layoutHorizontal; vertical layout always puts the icon first.
     */
    boolean iconFirst = false;

    /**
     * Kept here instead of being passed to super, so only dispatchTouchEvent ever calls it.
     */
    OnClickListener clickListener;

    public ShopIconView(Context context) {
        super(context);
        // Without attrs no child is created, so the layout stays empty until a setter creates one
        // and calls relayout.
        applyAttributes(context, null);
    }

    public ShopIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public ShopIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Must be paired with the recycle call at the end of this block.
            TypedArray ta = context.obtainStyledAttributes(attrs,R2.Styleable.ShopIconView);
            iconFirst = ta.getBoolean(R2.Styleable.ShopIconView_shop_icon_first,false);
            normalIconText = ta.getString(R2.Styleable.ShopIconView_shop_icon_normal);
            // The fallback 25 is taken as raw pixels and is not scaled by density; the same holds
            // for 14 below.
            iconSize = ta.getDimension(R2.Styleable.ShopIconView_shop_icon_size,25);
            pressedIconText = ta.getString(R2.Styleable.ShopIconView_shop_icon_pressed);
            normalIconColor = ta.getColor(R2.Styleable.ShopIconView_shop_icon_normal_color,
                                    context.getResources().getColor(R2.Color.black));
            pressedIconColor = ta.getColor(R2.Styleable.ShopIconView_shop_icon_pressed_color,-1);

            // Only a normal glyph creates the icon view; a pressed glyph alone creates nothing.
            if (!TextUtils.isEmpty(normalIconText)) {
                iconView = new SHIconFontTextView(context);
                iconView.setIconText(normalIconText);
                iconView.setTextColor(normalIconColor);
                iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,iconSize);
            }

            text = ta.getString(R2.Styleable.ShopIconView_shop_icon_text);
            textSize = ta.getDimension(R2.Styleable.ShopIconView_shop_icon_text_size,14);
            textColor = ta.getColor(R2.Styleable.ShopIconView_shop_icon_text_color,
                                    context.getResources().getColor(R2.Color.black));

            if (!TextUtils.isEmpty(text)) {
                textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
                textView.setText(text);
                textView.setTextColor(textColor);
            }

            normalImage = ta.getDrawable(R2.Styleable.ShopIconView_shop_icon_image_normal);

            if (null != normalImage) {
                imageView = new ImageView(context);
                // These 46dp params are replaced when the layout methods add the image with their
                // own MATCH_PARENT params.
                LayoutParams iconViewParams = new LayoutParams(
                        DensityUtil.dp2px(context,46),DensityUtil.dp2px( context, 46));
                imageView.setLayoutParams(iconViewParams);
                imageView.setImageDrawable(normalImage);
            }

            // Used only when imageView exists, so a pressed image without a normal image never
            // shows.
            pressedImage = ta.getDrawable(R2.Styleable.ShopIconView_shop_icon_image_pressed);

            // 0 = left, 1 = center, 2 = right; all vertically centered
            int gravity = ta.getInt(R2.Styleable.ShopIconView_shop_icon_gravity,1);

            // Any other value leaves the layout's existing gravity unchanged.
            switch (gravity) {
                case 0:
                    setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    break;
                case 1:
                    setGravity(Gravity.CENTER);
                    break;
                case 2:
                    setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    break;
                default:
                    break;
            }
            ta.recycle();
        }

        // The super constructor has already read the XML orientation; 1 is LinearLayout.VERTICAL.
        if(1 == getOrientation()){
            layoutVertical(context);
        }else{
            layoutHorizontal(context);
        }
    }

    /**
     * The image is added first at MATCH_PARENT, then icon and text follow. The 5dp gap goes on the
     * text's side that faces the icon: with iconFirst false the row is text, 5dp, icon.
     */
    private void layoutHorizontal(Context context) {
        if (null != imageView) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            addView(imageView,params);
        }



        if (iconFirst) {
            if (null != iconView) {
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                addView(iconView, params);
            }
            if (null != textView) {
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtil.dp2px( context, 5);
                addView(textView, params);
            }
        } else {
            if (null != textView) {
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                params.rightMargin = DensityUtil.dp2px( context, 5);
                addView(textView, params);
            }
            if (null != iconView) {
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                addView(iconView, params);
            }
        }
    }

    /**
     * iconFirst is ignored here; the icon always sits above the text, with 5dp between them.
     */
    private void layoutVertical(Context context) {

        if(null != imageView){
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            addView(imageView,params);
        }

        if (null != iconView) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            addView(iconView,params);
        }

        if (null != textView) {
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            params.topMargin =  DensityUtil.dp2px( context, 5);
            addView(textView,params);
        }
    }

    /**
     * Returning true for DOWN, UP, CANCEL and OUTSIDE keeps this view receiving the gesture, and
     * children never see those actions. Other actions, such as MOVE, go to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = true;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                applyPressedState();
                break;
            case MotionEvent.ACTION_UP:
                restoreNormalState();
                // Coordinates are view-local: with width 100, an UP at x = 99 clicks and one at x
                // = 100 does not.
                if (null != clickListener && ev.getX() >= 0 && ev.getY() >= 0
                        && ev.getX() < getWidth() && ev.getY() < getHeight()) {
                    // This fires on UP only while the pointer is still over the view.
                    clickListener.onClick(ShopIconView.this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                restoreNormalState();
                break;
            case MotionEvent.ACTION_OUTSIDE:
                restoreNormalState();
                break;
            default:
                flag = super.dispatchTouchEvent(ev);
        }
        return flag;
    }

    /**
     * Only stores the listener; super's listener is never set.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * The normal glyph is restored only when it is non-empty, the normal colour always, and the
     * image only when a normal image exists.
     */
    private void restoreNormalState() {
        if (null != iconView) {
            if (!TextUtils.isEmpty(normalIconText)) {
                iconView.setIconText(normalIconText);
            }
            iconView.setTextColor(normalIconColor);
        }

        if (null != imageView && null != normalImage) {
            imageView.setImageDrawable(normalImage);
        }

    }
    private void applyPressedState() {
        if (null != iconView){
            if (!TextUtils.isEmpty(pressedIconText)) {
                iconView.setIconText(pressedIconText);
            }
            if (-1 != pressedIconColor) {
                iconView.setTextColor(pressedIconColor);
            }
        }

        if(null != imageView && null != pressedImage){
            imageView.setImageDrawable(pressedImage);
        }
    }

    /**
     * size is in pixels. The icon view is created if missing, then relayout attaches it.
     */
    public void setIconTextSize(int size) {
        iconSize = size;
        ensureIconView();
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        relayout();
    }

    public void setNormalIconText(String iconText) {
        normalIconText = iconText;
        ensureIconView();
        iconView.setIconText(normalIconText);
        relayout();
    }

    /**
     * The value is only stored; applyPressedState shows it on the next press.
     */
    public void setPressedIconText(String iconText) {
        pressedIconText = iconText;
        ensureIconView();
        relayout();
    }

    public void setNormalIconColor(int color) {
        normalIconColor = color;
        ensureIconView();
        iconView.setTextColor(color);
        relayout();
    }

    /**
     * Passing -1 turns off the pressed colour.
     */
    public void setPressedIconColor(int pressedIconColor) {
        this.pressedIconColor = pressedIconColor;
        ensureIconView();
        relayout();
    }

    public void setText(String normalText) {
        text = normalText;
        ensureTextView();
        textView.setText(normalText);
        relayout();
    }

    public void setTextColor(int color) {
        textColor = color;
        ensureTextView();
        textView.setTextColor(color);
        relayout();
    }

    /**
     * removeAllViews detaches every child, while the fields keep their references, so the layout
     * methods can re-add them. This step also attaches views made by the ensure methods, which do
     * not attach them.
     */
    public void relayout(){
        removeAllViews();
        if(1 == getOrientation()){
            layoutVertical(getContext());
        }else{
            layoutHorizontal(getContext());
        }
    }

    /**
     * Builds the view from the stored glyph, colour and size but does not attach it; the caller
     * must call relayout.
     */
    public void ensureIconView(){
        if (null == iconView) {
            iconView = new SHIconFontTextView(getContext());
            iconView.setIconText(normalIconText);
            iconView.setTextColor(normalIconColor);
            iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX,iconSize);
        }
    }

    /**
     * Like ensureIconView, the new view stays detached until relayout.
     */
    public void ensureTextView(){
        if (null == textView) {
            textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            textView.setText(text);
            textView.setTextColor(textColor);
        }
    }
}
