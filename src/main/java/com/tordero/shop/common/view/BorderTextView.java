/*
 * A TextView that draws a one-colour rectangular outline beneath its text. Width and colour come
 * from XML attributes or from the two setters, which redraw the view.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;

public class BorderTextView extends TextView {
    /**
     * The default of 1 applies only with the one-argument constructor; when attributes are given,
     * a missing width reads as 0.
     */
    private float borderWidth = 1;
    private int borderColor = Color.BLACK;

    public BorderTextView(Context context) {
        super(context);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R2.Styleable.BorderTextView);
            borderColor = a.getColor(R2.Styleable.BorderTextView_border_color, Color.BLACK);
            borderWidth = a.getDimension(R2.Styleable.BorderTextView_border_width, 0);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // The lines are drawn before super.onDraw, so the text sits on top. The right and bottom
        // lines are moved in by borderWidth: with a width of 100 and borderWidth 2, the right line
        // is at x = 98.
        canvas.drawLine(0, 0, getWidth() - borderWidth, 0, paint);
        canvas.drawLine(0, 0, 0, getHeight() - borderWidth, paint);
        canvas.drawLine(getWidth() - borderWidth, 0, getWidth() - borderWidth, getHeight() - borderWidth, paint);
        canvas.drawLine(0, getHeight() - borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, paint);
        super.onDraw(canvas);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }
}
