/*
 * Clips the inherited drawing to a circle that is rebuilt on every draw.
 */
package com.tordero.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * SHImageView clipped to the largest circle that fits the view.
 */
public class SHCircleImageView extends SHImageView {

    private final Path path = new Path();

    public SHCircleImageView(Context context) {
        super(context);
    }

    public SHCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The circle is centered on the view and uses the shorter side as its diameter: a 200 by
        // 100 view gives center (100, 50) and radius 50.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // The clip is applied before super.onDraw so the image is drawn inside it; the path is
        // reset on each draw so size changes take effect.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
