/*
 * Builds a settings row by inflating LayoutIds.sh_setting_item into itself and keeping references,
 * found by id, to its root, title, image and icon-font views. Optional XML attributes set the
 * title's text, colour and size. Public methods then change the title, show the icon font, or hand
 * out the title and image views.
 */
package com.tordero.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.image.SHImageView;

/**
 * 设置页子项view
 */
public class SettingItemView extends RelativeLayout {


    TextView titleView;
    SHImageView iconImage;
    SHIconFontTextView iconFont;
    View rootView;

    public SettingItemView(Context context) {
        super(context);
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // inflate makes the layout's views children of this view, so the lookups below find them.
        // findViewById returns null for an absent id, and a cast throws if a view has another
        // type.
        inflate(getContext(), AppResources.LayoutIds.sh_setting_item, this);
        rootView = findViewById(AppResources.ViewIds.sh_setting_item_root);
        titleView = (TextView) findViewById(AppResources.ViewIds.sh_setting_item_title);
        iconImage = (SHImageView) findViewById(AppResources.ViewIds.sh_setting_item_image);
        iconFont = (SHIconFontTextView) findViewById(AppResources.ViewIds.sh_setting_item_icon);

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.ViewStyleable.SHSettingItemView);
            String text = a.getString(AppResources.ViewStyleable.SHSettingItemView_text);
            if(null != text) {
                titleView.setText(text);
            }
            int textColor = a.getColor(AppResources.ViewStyleable.SHSettingItemView_title_color, context.getResources().getColor(android.R.color.black));
            titleView.setTextColor(textColor);
            float textSpSize = a.getDimension(AppResources.ViewStyleable.SHSettingItemView_title_size, 14);
            // getDimension yields pixels, which pxToSp turns back into the sp units that
            // setTextSize expects. The default of 14 goes through the same conversion.
            titleView.setTextSize(pxToSp(context, textSpSize));
            a.recycle();
        }
    }

    /**
     * 根据手机的分辨率 px(像素) 转成为 sp
     *
     * @param context 上下文
     */
    private int pxToSp(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds non-negative input to the nearest whole number.
        // With a scaledDensity of 3, 43 px gives 14.33 + 0.5, cast to 14, and 44 px gives 14.67 +
        // 0.5, cast to 15.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleSize(int size) {
        titleView.setTextSize(size);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }



    public void showIcon(String iconText, int textSize, int textColor) {
        iconFont.setIconText(iconText);
        iconFont.setTextColor(textColor);
        iconFont.setTextSize(textSize);
        iconFont.setVisibility(VISIBLE);
    }

    public SHImageView getIcon() {
        return iconImage;
    }
    public TextView getTitleView(){
        return titleView;
    }

}
