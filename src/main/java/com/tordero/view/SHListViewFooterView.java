/*
 * A footer inflated from a layout that holds one TextView. Its setVisibility also sets a negative
 * top padding when the footer is hidden, which pulls its content up by the footer's own height.
 */
package com.tordero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.core.util.DensityUtil;

public class SHListViewFooterView extends LinearLayout {
  TextView textView;

  public SHListViewFooterView(Context context) {
    super(context);
    initView(context);
  }

  public SHListViewFooterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public SHListViewFooterView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // The layout is attached under this view, so the TextView is found among its children.
    inflate(context, AppResources.LayoutIds.sh_listview_foot, this);
    textView = (TextView) findViewById(AppResources.ViewIds.sh_listview_foot_tv);

  }

  public TextView getTextView() {
    return textView;
  }

  public void setText(String text) {
    textView.setText(text);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // Being visible resets the top padding to 0.
    if (visibility == View.VISIBLE) {
      this.setPadding(0, 0, 0, 0);
    } else {
      // hide the footer by shifting it up by its own height
      int height = -this.getHeight();
      // Before the first layout, getHeight() returns 0, so 60dp is used instead. For example, a
      // 120px footer gets a top padding of -120.
      if (height == 0) {
        height = -DensityUtil.dp2px(this.getContext(), 60.0F);
      }
      this.setPadding(0, height, 0, 0);
    }
  }
}
