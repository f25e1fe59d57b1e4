/*
 * Draws a filled, antialiased rounded rectangle with a paint shadow, inset from the drawable's
 * bounds by four margins, and provides a Builder that installs it as a view's background. build()
 * switches the view to a software layer and widens its padding by the margins. It then sets the
 * drawable as the background and registers a one-shot global layout listener. That listener copies
 * the margins and radius into the drawable, then sets the bounds to the view's measured size, and
 * onBoundsChange turns them into the drawn rectangle. Until that happens, draw paints the initial
 * empty rectangle.
 */
package com.tordero.shop.common.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description:  生成圆角矩形背景
 */

public class RoundRectDrawable extends Drawable{

    private Paint paint = new Paint();
    /**
     * The rectangle actually drawn; it starts empty and is recomputed only in onBoundsChange, so
     * margin changes take effect only when the bounds change again.
     */
    private RectF bounds;
    /**
     * Insets from the edges of the bounds, in pixels, read by onBoundsChange.
     */
    private float left;
    private float top;
    private float bottom;
    private float right;
    private float radius;

    public RoundRectDrawable(int color,float shadowRadius,float shadowDx,float shadowDy,int shadowColor){

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);//背景颜色
        paint.setShadowLayer(shadowRadius,shadowDx,shadowDy,shadowColor);//阴影
        bounds = new RectF();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Bounds with zero or negative width or height are ignored, and the previous rectangle is
        // kept.
        if(bounds.right-bounds.left>0 && bounds.bottom-bounds.top>0){
            int right = bounds.right-bounds.left;
            int bottom = bounds.bottom-bounds.top;

            // For bounds 0,0,200,100 with all four margins at 10, this gives RectF(10,10,190,90).
            this.bounds = new RectF(left, top, right-this.right, bottom-this.bottom);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds,radius,radius,paint);
    }

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}

    @Override
    public int getOpacity() {
        return 0;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setRadius(float radius){
        this.radius = radius;
    }

    public static class Builder{
        private View view;
        private float shadowRadius;
        private float shadowDx;
        private float shadowDy;
        /**
         * Defaults in ARGB: opaque black shadow and opaque white fill.
         */
        private int shadowColor = 0xff000000;
        private int color = 0xffffffff;

        private float paddingLeft;
        private float paddingTop;
        private float paddingBottom;
        private float paddingRight;
        private float radius;


        public static Builder of(View view){
            return new Builder(view);
        }

        public Builder(View view){
            this.view = view;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setCornerRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder setPaddingLeft(float paddingLeft) {
            this.paddingLeft = paddingLeft;
            return this;
        }

        public Builder setPaddingRight(float paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public Builder setPaddingBottom(float paddingBottom) {
            this.paddingBottom = paddingBottom;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setShadowDx(float shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public Builder setShadowDy(float shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public RoundRectDrawable build(){
            if(Build.VERSION.SDK_INT>11){
                // A software layer is used so the paint's shadow layer is rendered around the
                // shape.
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//关闭硬件加速
            }
            final RoundRectDrawable drawable = new RoundRectDrawable(color,shadowRadius,shadowDx,shadowDy,shadowColor);


            // Margins are added on top of the existing padding so content sits inside the inset
            // rectangle; here they are truncated to int, while the drawable gets the unrounded
            // floats.
            view.setPadding(view.getPaddingLeft()+(int)paddingLeft,view.getPaddingTop()+(int)paddingTop,
                    view.getPaddingRight()+(int)paddingRight,view.getPaddingBottom()+(int)paddingBottom);

            // The measured size exists only after layout, so the bounds are set from a layout
            // callback rather than here.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {

                    // Margins and radius must be set before setBounds, because onBoundsChange
                    // reads the margins to build the rectangle.
                    drawable.setLeft(paddingLeft);
                    drawable.setTop(paddingTop);
                    drawable.setBottom(paddingBottom);
                    drawable.setRight(paddingRight);
                    drawable.setRadius(radius);

                    drawable.setBounds(0,0,view.getMeasuredWidth(),view.getMeasuredHeight());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removing the listener limits this callback to the first layout; below
                        // API 16 only the older method name exists.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                }
            });

            // setBackground exists from API 16 (JELLY_BEAN) on; older versions use
            // setBackgroundDrawable.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
                view.setBackgroundDrawable(drawable);
            }else{
                view.setBackground(drawable);
            }

            return drawable;
        }
    }
}
