/*
 * A LinearLayout that caps the size it is offered while measuring. onMeasure shrinks either spec
 * to the stored maximum when the parent offers more, and keeps the parent's mode. It then lets
 * LinearLayout measure as usual, so children never see more than the caps.
 */
package com.tordero.snackbar.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 最大尺寸线性布局
 */
public class MaxSizeLinearLayout extends LinearLayout {

  /**
   * Both caps start at Integer.MAX_VALUE, so no limit applies until a setter is called.
   */
  private int maxHeight = Integer.MAX_VALUE;
  private int maxWidth = Integer.MAX_VALUE;

  public MaxSizeLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    //宽度大于最大宽度，使用最大宽度进行测量
    if (maxWidth < widthSize) {
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      // The mode is kept, so an EXACTLY spec of 500 with maxWidth 300 becomes EXACTLY 300, and an
      // AT_MOST spec stays AT_MOST.
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, widthMode);
    }

    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    //高度大于最大高度，使用最大高度进行测量
    if (maxHeight < heightSize) {
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, heightMode);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 设置最大宽度
   */
  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
    // requestLayout makes the new cap take effect on the next measure pass.
    this.requestLayout();
  }

  /**
   * 设置最大高度
   */
  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;
    this.requestLayout();
  }
}
