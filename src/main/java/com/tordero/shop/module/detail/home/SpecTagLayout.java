/*
 * LinearLayout that inflates detail_home_spec into itself and keeps a TextView for the section
 * title plus an auto-wrapping group that receives tag views one at a time.
 */
package com.tordero.shop.module.detail.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.shop.detail.R;
import com.tordero.view.SHAutoWrappedViewGroup;

public class SpecTagLayout extends LinearLayout {

    private SHAutoWrappedViewGroup tagGroup;
    private TextView tipView;

    public SpecTagLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * setTitile and addTag use the two fields set here, so this must finish before either is
     * called; the tag group gets a spacing of 20 on both axes.
     */
    private void initView(Context context) {
        inflate(context, R.layout.detail_home_spec, this);
        tipView = (TextView) findViewById(R.id.detail_tag_tip);
        tagGroup = (SHAutoWrappedViewGroup) findViewById(R.id.detail_tag_group);
        tagGroup.setHorizontalSpace(20);
        tagGroup.setVerticalSpace(20);
    }

    public void setTitile(String titile) {
        tipView.setText(titile);
    }

    public void addTag(View view) {
        tagGroup.addView(view);
    }
}
