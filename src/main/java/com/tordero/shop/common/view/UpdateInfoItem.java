/*
 * Settings-style row that inflates a layout with a name label, a circular image, a value text and
 * a row image. The image and the value text share one slot, and init, setUpdateInfoImgURI and
 * setUpdateInfoValueText each show one of them while hiding the other. When the view comes from
 * XML, UpdateInfoItem attributes set the initial name, text sizes, value or image, and row
 * visibility. The public setters change these afterwards.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.image.SHCircleImageView;
import com.tordero.shop.resources3.R2;

public class UpdateInfoItem extends LinearLayout {

    private TextView nameView;
    private SHCircleImageView imageView;
    private TextView valueView;
    private ImageView rowView;
    /**
     * These hold the attribute values read in init; the setters do not update them.
     */
    private String nameText;
    private float nameTextSize;
    private Drawable imageDrawable;
    private String valueText;
    private float valueTextSize;
    private int valueColor;
    private int rowVisibility;

    public UpdateInfoItem(Context context) {
        super(context);
        init(context,null);
    }


    public UpdateInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);

    }

    public UpdateInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);

    }

    private void init(Context context,AttributeSet attrs) {
        inflate(context, R2.Layout.view_update_info_item, this);

        nameView = (TextView) findViewById(R2.Id.view_update_info_name);
        imageView = (SHCircleImageView) findViewById(R2.Id.view_update_info_img);
        valueView = (TextView) findViewById(R2.Id.view_update_info_value);
        rowView = (ImageView) findViewById(R2.Id.view_update_info_row);

        if(null != attrs){
            TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.UpdateInfoItem);
            nameText = a.getString(R2.Styleable.UpdateInfoItem_update_info_name_text);
            // When the size attributes are absent, the defaults are 14 for the name and 12 for the
            // value.
            nameTextSize = a.getDimension(R2.Styleable.UpdateInfoItem_update_info_name_text_size,14);
            imageDrawable = a.getDrawable(R2.Styleable.UpdateInfoItem_update_info_img);
            valueText = a.getString(R2.Styleable.UpdateInfoItem_update_info_value_text);
            valueTextSize = a.getDimension(R2.Styleable.UpdateInfoItem_update_info_value_text_size, 12);
            // When the attribute is absent, the value color falls back to the black color
            // resource.
            valueColor = a.getColor(R2.Styleable.UpdateInfoItem_update_info_value_color,context.getResources().getColor(R2.Color.black));
            // The default 0 is View.VISIBLE, so the row image shows unless the attribute says
            // otherwise.
            rowVisibility = a.getInt(R2.Styleable.UpdateInfoItem_update_info_row_visibility,0);

            setUpdateInfoNameText(nameText);
            nameView.setTextSize(nameTextSize);
            valueView.setTextSize(valueTextSize);
            // A non-empty value text takes the slot and hides the image; otherwise the image is
            // shown with the attribute drawable, which may be null.
            if(!TextUtils.isEmpty(valueText)){
                imageView.setVisibility(GONE);
                valueView.setVisibility(VISIBLE);
                valueView.setText(valueText);
                valueView.setTextColor(valueColor);

            }else{
                imageView.setVisibility(VISIBLE);
                valueView.setVisibility(GONE);
                imageView.setImageDrawable(imageDrawable);
            }

            setUpdateInfoRowVisibility(rowVisibility);

            a.recycle();
        }
    }

    /**
     * Null or empty names are ignored, keeping the current label.
     */
    public void setUpdateInfoNameText(String nameText) {
        if(!TextUtils.isEmpty(nameText)){
            this.nameView.setText(nameText);
        }
    }
    public void setUpdateInfoNameTextSize(float textSize){
        nameView.setTextSize(textSize);
    }
    /**
     * Switches the slot to the image and loads the URI; an empty string changes nothing.
     */
    public void setUpdateInfoImgURI(String uriStr){
        if(!TextUtils.isEmpty(uriStr)){
            imageView.setVisibility(VISIBLE);
            valueView.setVisibility(GONE);
            imageView.setImageUrl(uriStr);
        }
    }
    /**
     * Switches the slot to the value text; empty input leaves text and visibility unchanged, so
     * this cannot clear the value.
     */
    public void setUpdateInfoValueText(String valueStr){
        if(!TextUtils.isEmpty(valueStr)){
            imageView.setVisibility(GONE);
            valueView.setVisibility(VISIBLE);
            valueView.setText(valueStr);
        }
    }
    public void setUpdateInfoValueTextSize(float textSize){
        valueView.setTextSize(textSize);
    }

    public String getUpdateInfoValueText(){
        // Returns the shown text with surrounding whitespace trimmed, so " 138 " comes back as
        // "138".
        return valueView.getText().toString().trim();
    }

    public void setUpdateInfoValueColor(int color){
        valueView.setTextColor(color);
    }

    public void setUpdateInfoRowVisibility(int visibility){
        // Only the three View visibility constants are handled; any other number leaves the row
        // image as it is.
        switch (visibility) {
            case View.VISIBLE:
                rowView.setVisibility(VISIBLE);
                break;
            case View.INVISIBLE:
                rowView.setVisibility(INVISIBLE);
                break;
            case View.GONE:
                rowView.setVisibility(GONE);
                break;
        }
    }

}
