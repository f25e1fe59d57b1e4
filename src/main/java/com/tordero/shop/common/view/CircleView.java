/*
 * Draws a single hollow circle centred in the view, with stroke width, colour and radius taken
 * from XML attributes or from setters.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tordero.shop.resources3.R2;

public class CircleView extends View {
    private float strokeWidth;
    private int strokeColor;
    private float radius;

    public CircleView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Without attributes, all three fields stay 0: zero stroke width and a colour of 0, which is
     * fully transparent.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.CircleView);
            strokeWidth = a.getDimension(R2.Styleable.CircleView_circle_view_stroke_width, 0);
            // Falls back to the black colour resource when the colour attribute is missing.
            strokeColor = a.getColor(R2.Styleable.CircleView_circle_view_stroke_color, context.getResources().getColor(R2.Color.black));
            radius = a.getDimension(R2.Styleable.CircleView_circle_view_radius, 0);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre uses integer halves of the measured size, so a width of 101 gives x = 50; the
        // radius is not limited to fit inside the view.
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    /**
     * 设置空心圆的线条粗细
     */
    public void setStrokeWidth(int strokeWidth) {
        // Does not redraw; call refresh() after changing the width or the radius.
        this.strokeWidth = strokeWidth;
    }

    /**
     * 设置空心圆的线条颜色
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        refresh();
    }

    /**
     * 设置空心圆的半径
     */
    public void setRadius(int radius) {
        // Like the stroke width, this takes effect on the next redraw, such as one from refresh().
        this.radius = radius;
    }

    /**
     * 更新空心圆的样式
     */
    public void refresh() {
        invalidate();
    }
}
