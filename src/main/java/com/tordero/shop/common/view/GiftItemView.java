/*
 * Compound view that inflates a layout holding an icon, a title and a price, and looks these three
 * children up once in init. The setters forward straight to those children. When init gets
 * attributes, it applies the non-empty icon, title and price strings from the GiftItem styleable.
 * The constructor passes null, so the children keep their layout content until the setters are
 * used.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.image.SHImageView;
import com.tordero.shop.resources3.R2;

public class GiftItemView extends LinearLayout {

    private SHImageView iconView;
    private TextView titleView;
    private TextView priceView;

    public GiftItemView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        // Inflating into this attaches the layout as children, which the findViewById calls below
        // rely on.
        inflate(context, R2.Layout.view_gift_item, this);

        iconView = (SHImageView) findViewById(R2.Id.view_gift_item_icon);
        titleView = (TextView) findViewById(R2.Id.view_gift_item_title);
        priceView = (TextView) findViewById(R2.Id.view_gift_item_price);

        if(null != attrs){
            TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.GiftItem);

            String icon = a.getString(R2.Styleable.GiftItem_gift_item_icon);
            // Empty or absent attributes are skipped, so the layout's own content is kept.
            if(!TextUtils.isEmpty(icon)){
                iconView.setImageUrl(icon);
            }
            String title = a.getString(R2.Styleable.GiftItem_gift_item_title);
            if(!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
            String price = a.getString(R2.Styleable.GiftItem_gift_item_price);
            if(!TextUtils.isEmpty(price)){
                priceView.setText(price);
            }

            // Recycled only after all three strings are read; the array must not be used after
            // this.
            a.recycle();
        }
    }

    public void setIcon(String imgUrl){
        iconView.setImageUrl(imgUrl);
    }
    public void setTitle(String title){
        titleView.setText(title);
    }
    public void setTitleSize(float size){
        titleView.setTextSize(size);
    }
    /**
     * Takes a color value, not a color resource ID.
     */
    public void setTitleColor(int id){
        titleView.setTextColor(id);
    }
    public void setPrice(String price){
        priceView.setText(price);
    }
    public void setPriceSize(float size){
        priceView.setTextSize(size);
    }
    public void setPriceColor(int id){
        priceView.setTextColor(id);
    }
}
