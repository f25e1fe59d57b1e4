/*
 * Draws one bitmap through a matrix built from centerX, centerY, scale and degree, and changes
 * those four fields from touch. ACTION_DOWN picks a mode: a touch near the mapped lower right
 * corner starts CONTROL, one inside the image starts DRAG. ACTION_MOVE then moves the center, or
 * sets scale and angle from the finger's distance and angle to the center compared with the start
 * of the gesture. Any other action ends it.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows one bitmap that is dragged with one finger and scaled and rotated by dragging the control
 * handle at its lower right corner. The border and handle are hidden by setRemoveControlDrawable.
 */
public class SingleTouchView extends View {

    private static final int NONE = 0, DRAG = 1, CONTROL = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels: the handle's drawn radius; a touch within twice this grabs the handle.
     */
    private final float controlRadius;
    private Bitmap bitmap;
    private boolean removeControlDrawable;
    // 图片中心在本 View 中的位置, 首次布局时居中
    private float centerX = -1, centerY;
    private float scale = 1, degree;
    private int mode = NONE;
    /**
     * Saved at ACTION_DOWN: the last point for dragging, and the distance, angle, scale and degree
     * the control gesture is measured against.
     */
    private float lastX, lastY, startDistance, startAngle, startScale, startDegree;

    public SingleTouchView(Context context) {
        this(context, null);
    }

    public SingleTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controlRadius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(controlRadius / 6);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setRemoveControlDrawable(boolean removeControlDrawable) {
        this.removeControlDrawable = removeControlDrawable;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size change centers the image; later resizes keep it where the user put
        // it.
        if (centerX < 0) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        matrix.reset();
        // The bitmap's center goes to the origin first, so scaling and rotation turn about it;
        // only then is it placed at centerX, centerY.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        matrix.postTranslate(centerX, centerY);
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!removeControlDrawable) {
            float[] corners = mapCorners();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last edge back to the first corner, closing the outline.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], paint);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(corners[4], corners[5], controlRadius, paint);
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(corners[4], corners[5], controlRadius / 2, paint);
        }
    }

    /**
     * Corners in view coordinates: top left, top right, bottom right, bottom left.
     */
    private float[] mapCorners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] corners = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners);
        return corners;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] corners = mapCorners();
                // The handle is tested first, so a touch on it that is also inside the image
                // starts CONTROL, not DRAG.
                if (Math.hypot(x - corners[4], y - corners[5]) <= controlRadius * 2) {
                    mode = CONTROL;
                    startDistance = (float) Math.hypot(x - centerX, y - centerY);
                    startAngle = angle(x, y);
                    startScale = scale;
                    startDegree = degree;
                } else if (contains(x, y)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                // Keeps a scrolling parent from taking the gesture once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    centerX += x - lastX;
                    centerY += y - lastY;
                } else if (mode == CONTROL && startDistance > 0) {
                    // Starting at scale 1 with the finger 100 px from the center and moving to 150
                    // px gives 1.5; the result never drops below 0.1.
                    scale = Math.max(0.1f, startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance);
                    degree = startDegree + angle(x, y) - startAngle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                // UP, CANCEL and any other action end the gesture; the next DOWN picks a new mode.
                mode = NONE;
                return true;
        }
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    private boolean contains(float x, float y) {
        // Maps the touch back through the inverse of the last drawn matrix into bitmap pixels, so
        // the test holds at any rotation and scale.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
