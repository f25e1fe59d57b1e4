/*
 * Draws a text label inside a rounded, outlined rectangle. All three constructors call
 * initAttributes, which overrides the field defaults with any XML attributes, builds one
 * GradientDrawable background, sets padding and centring, and adds a single TextView child. The
 * fluent setters then change that TextView or that drawable and return the view for chaining.
 */
package com.tordero.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.core.util.DensityUtil;

/**
 * 标签view
 */
public class SHTagView extends LinearLayout {

    GradientDrawable background;
    TextView textView;

    /**
     * These defaults apply when no AttributeSet is given or an attribute is absent. radius,
     * strokeWidth and textSize count as pixels, because getDimension below returns pixels and
     * textSize is applied with COMPLEX_UNIT_PX.
     */
    float radius = 30;
    float strokeWidth = 2;
    int strokeColor = Color.parseColor("#C3C3C3");
    int tagColor = Color.WHITE;
    int textColor = Color.BLACK;
    String tagText = "";
    float textSize = 12;

    public SHTagView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SHTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SHTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppResources.ViewStyleable.SHTagView);
            // Unlike the other reads, getString takes no default, so an absent tag_text yields
            // null and replaces the field's initial value.
            tagText = a.getString(AppResources.ViewStyleable.SHTagView_tag_text);
            textSize = a.getDimension(AppResources.ViewStyleable.SHTagView_tag_text_size, textSize);
            textColor = a.getColor(AppResources.ViewStyleable.SHTagView_tag_text_color, textColor);
            strokeColor = a.getColor(AppResources.ViewStyleable.SHTagView_tag_stroke_color, strokeColor);
            strokeWidth = a.getDimension(AppResources.ViewStyleable.SHTagView_tag_stroke_width, strokeWidth);
            radius = a.getDimension(AppResources.ViewStyleable.SHTagView_tag_radius, radius);
            tagColor = a.getColor(AppResources.ViewStyleable.SHTagView_tag_color, tagColor);
            a.recycle();
        }
        background = new GradientDrawable();
        background.setColor(tagColor);
        background.setCornerRadius(radius);
        // The width is truncated, not rounded: a 2.75 px stroke width becomes a 2 px stroke.
        background.setStroke((int) strokeWidth, strokeColor);
        background.setShape(GradientDrawable.RECTANGLE);
        setBackgroundDrawable(background);

        // The values 15 and 5 go through DensityUtil.dp2px, and the results become the horizontal
        // and vertical padding between the outline and the text.
        int padding_h = DensityUtil.dp2px(getContext(), 15);
        int padding_v = DensityUtil.dp2px(getContext(), 5);
        setPadding(padding_h, padding_v, padding_h, padding_v);
        setGravity(Gravity.CENTER);

        textView = new TextView(getContext());
        textView.setTextColor(textColor);
        textView.setText(tagText);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(textView);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public SHTagView setTagText(CharSequence charSequence) {
        textView.setText(charSequence);
        return this;
    }

    public SHTagView setTagTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    public SHTagView setTagTextSize(float size) {
        // This overload of setTextSize takes scaled-pixel units, unlike the pixel unit used in
        // initAttributes, so the same number can give a different size here.
        textView.setTextSize(size);
        return this;
    }

    public SHTagView setTagColor(int color) {
        background.setColor(color);
        setBackgroundDrawable(background);
        return this;
    }

    public SHTagView setTagRadius(int radius) {
        background.setCornerRadius(radius);
        setBackgroundDrawable(background);
        return this;
    }

    public SHTagView setTagStroke(int width, int color) {
        background.setStroke(width, color);
        setBackgroundDrawable(background);
        return this;
    }
}
