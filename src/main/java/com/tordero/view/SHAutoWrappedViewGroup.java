/*
 * Lays children out left to right and wraps them onto a new row when the next one would pass the
 * width inside the padding. onMeasure sums row widths and heights to size the group, and uses the
 * parent's size directly when a spec is EXACTLY. onLayout splits the children into rows again,
 * fills rows and rowHeights, and places each row under the previous one. Every child needs
 * MarginLayoutParams, which the layout-params overrides and addView(View) provide. addView(View)
 * also folds the spacing values into the right and bottom margins.
 */
package com.tordero.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动折叠的ViewGroup
 */
public class SHAutoWrappedViewGroup extends ViewGroup {
  /**
   * 水平间距
   */
  int horizontalSpace = 0;
  /**
   * 竖直间距
   */
  int verticalSpace = 0;
  /**
   * 将childView以行为单位保存
   */
  private List<List<View>> rows = new ArrayList<>();
  /**
   * 保存每一行的最大高度
   */
  private List<Integer> rowHeights = new ArrayList<>();

  /**
   * Children added without params get FlowLayoutParams, a MarginLayoutParams subclass, that match
   * the parent's width and wrap their content. This keeps the margin casts in onMeasure and
   * onLayout valid.
   */
  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return createDefaultLayoutParams();
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return createLayoutParams(attrs);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return createLayoutParams(p);
  }

  public SHAutoWrappedViewGroup(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SHAutoWrappedViewGroup(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SHAutoWrappedViewGroup(Context context) {
    this(context, null);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

    // width tracks the widest finished row and height the sum of finished rows. lineWidth and
    // lineHeight describe the row in progress.
    int width, height = width = 0;

    int lineWidth = 0;
    int lineHeight = 0;

    int cCount = getChildCount();

    for (int i = 0; i < cCount; i++) {
      View child = getChildAt(i);
      //测量子View
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      //得到LayoutParams
      MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
      // Margins count toward a child's footprint in both directions.
      int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
      int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
      //换行
      if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
        // The child does not fit, so the current row is closed into width and height and a new row
        // starts with this child alone. For example, with 300 available, a row at 250 and a child
        // of 80, the sum is 330, which is more than 300, so the child begins row two.
        width = Math.max(width, lineWidth);
        lineWidth = childWidth;
        height += lineHeight;
        lineHeight = childHeight;
      } else {//不换行
        // Otherwise the child joins the row, and the row is as tall as its tallest member.
        lineWidth += childWidth;
        lineHeight = Math.max(lineHeight, childHeight);
      }
      //最后一行
      if (i == cCount - 1) {
        // The open row is not counted until the last child, so it is added here. With no children,
        // width and height both stay 0.
        width = Math.max(lineWidth, width);
        height += lineHeight;
      }
    }

    //如果有精确值则直接使用它
    setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
            (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // rows and rowHeights are rebuilt from the measured children on every layout pass.
    rows.clear();
    rowHeights.clear();
    // Rows are split against the width the parent actually assigned, minus the horizontal padding.
    int width = getWidth();

    int lineWidth = 0;
    int lineHeight = 0;

    List<View> lineViews = new ArrayList<>();
    int cCount = getChildCount();

    //遍历所有的孩子
    for (int i = 0; i < cCount; i++) {
      View child = getChildAt(i);
      MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth();
      int childHeight = child.getMeasuredHeight();
      //如果已经需要换行
      if (childWidth + lineWidth + layoutParams.leftMargin
              + layoutParams.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
        // Closing a row stores its height and seeds lineHeight with the new child's full height.
        // If the very first child is wider than the space, an empty row of height 0 is recorded
        // before it.
        rowHeights.add(lineHeight);
        rows.add(lineViews);
        lineWidth = 0;
        lineHeight = childHeight + layoutParams.topMargin + layoutParams.bottomMargin;
        lineViews = new ArrayList<>();
      }
      lineWidth += childWidth + layoutParams.leftMargin
              + layoutParams.rightMargin;
      lineHeight = Math.max(lineHeight, childHeight + layoutParams.topMargin
              + layoutParams.bottomMargin);
      lineViews.add(child);
    }
    //处理最后一行
    rowHeights.add(lineHeight);
    // The open row is stored after the loop, so with no children rows holds one empty list.
    rows.add(lineViews);

    int left = getPaddingLeft();
    int top = getPaddingTop();

    int rowCount = rows.size();

    for (int i = 0; i < rowCount; i++) {
      //当前行
      List<View> lineViewss = rows.get(i);
      int lineHeights = rowHeights.get(i);

      int ch = lineHeights;
      //开始布局子元素
      for (int j = 0; j < lineViewss.size(); j++) {
        View child = lineViewss.get(j);
        // GONE children are not placed, but their measured sizes were still counted when the rows
        // were formed.
        if (child.getVisibility() == View.GONE)
          continue;
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Each child sits inside its margins. left then advances by the child's width plus both
        // margins.
        int lc = left + lp.leftMargin;
        int tc = top + lp.topMargin;

        int rc = lc + child.getMeasuredWidth();
        int bc = tc + child.getMeasuredHeight();

        child.layout(lc, tc, rc, bc);

        left += child.getMeasuredWidth() + lp.leftMargin
                + lp.rightMargin;
      }
      // The next row starts back at the left padding, with top moved down by this row's height.
      left = getPaddingLeft();
      top += ch;
    }

  }

  protected FlowLayoutParams createLayoutParams(LayoutParams p) {
    return new FlowLayoutParams(p);
  }

  protected FlowLayoutParams createDefaultLayoutParams() {
    return new FlowLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  }

  public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
    return new FlowLayoutParams(getContext(), attrs);
  }

  /**
   * The margin-capable params type given to children; it adds no fields of its own.
   */
  static public class FlowLayoutParams extends MarginLayoutParams {
    public FlowLayoutParams(Context c, AttributeSet attrs) {
      super(c, attrs);
    }

    public FlowLayoutParams(int width, int height) {
      super(width, height);
    }

    public FlowLayoutParams(LayoutParams source) {
      super(source);
    }
  }

  /**
   * This overload applies the spacing. Existing MarginLayoutParams are changed in place, so the
   * spacing is added to the margins they already have. Any other params type is dropped, including
   * its width and height, and replaced with WRAP_CONTENT params.
   */
  @Override
  public void addView(View child) {
    //获取布局属性
    LayoutParams params = child.getLayoutParams();
    MarginLayoutParams marginParams;
    //如果没有给子视图设置属性
    if (params == null) {
      //创建一个默认的属性
      marginParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      //并设置布局间隔值
      marginParams.rightMargin = horizontalSpace;
      marginParams.bottomMargin = verticalSpace;
    } else {
      //如果之前设置过布局属性，那么就使用之前设置的布局属性
      if (params instanceof MarginLayoutParams) {
        marginParams = (MarginLayoutParams) params;
        //并设置布局间隔值
        marginParams.rightMargin += horizontalSpace;
        marginParams.bottomMargin += verticalSpace;
      } else {
        //这类情况是与另一种布局属性类型有关，不做繁杂的判断，选择忽略
        marginParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //并设置布局间隔值
        marginParams.rightMargin = horizontalSpace;
        marginParams.bottomMargin = verticalSpace;
      }
    }
    //最终调用父类的addView()
    super.addView(child, marginParams);
  }

  /**
   * Spacing affects only views added later through addView(View). Setting it does not request a
   * new layout.
   */
  public void setHorizontalSpace(int horizontalSpace) {
    this.horizontalSpace = horizontalSpace;
  }

  public void setVerticalSpace(int verticalSpace) {
    this.verticalSpace = verticalSpace;
  }
}
