/*
 * Custom view that draws a background circle and, over it, an arc or a pie for progress out of
 * max, with an optional centred percentage. Colours, sizes, style and the starting max come from
 * XML attributes read once in the constructor; afterwards only max and progress change, and each
 * setter triggers a redraw. onDraw reuses one Paint and one RectF, so it resets stroke, style and
 * colour before every shape it draws.
 */
package com.tordero.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tordero.view.refresh.RefreshResources.RefreshStyleable;

/**
 * Ring whose arc shows progress / max, drawn as a stroke or as a filled pie (style).
 */
public class SHRoundProgressBar extends View {

    /**
     * Style value for the outlined ring; any other value of the style attribute draws a filled
     * pie.
     */
    private static final int STROKE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int roundColor;
    private final int roundProgressColor;
    private final float roundWidth;
    private final int textColor;
    private final float textSize;
    private final boolean textIsDisplayable;
    private final int style;
    private int max;
    private int progress;

    public SHRoundProgressBar(Context context) {
        this(context, null);
    }

    public SHRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are multiplied by density so they behave as dp: a 2dp ring width and 12dp text.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, RefreshStyleable.SHRoundProgressBar);
        roundColor = a.getColor(RefreshStyleable.SHRoundProgressBar_roundColor, Color.LTGRAY);
        roundProgressColor = a.getColor(RefreshStyleable.SHRoundProgressBar_roundProgressColor, Color.GRAY);
        roundWidth = a.getDimension(RefreshStyleable.SHRoundProgressBar_roundWidth, 2 * density);
        textColor = a.getColor(RefreshStyleable.SHRoundProgressBar_textColor, Color.GRAY);
        textSize = a.getDimension(RefreshStyleable.SHRoundProgressBar_textSize, 12 * density);
        max = a.getInteger(RefreshStyleable.SHRoundProgressBar_max, 100);
        textIsDisplayable = a.getBoolean(RefreshStyleable.SHRoundProgressBar_textIsDisplayable, false);
        style = a.getInt(RefreshStyleable.SHRoundProgressBar_style, STROKE);
        // Recycling hands the TypedArray back to the system, so every attribute must be read
        // before this line.
        a.recycle();
    }

    /**
     * The stored progress is not re-clamped, so lowering max below it gives a sweep of 360 degrees
     * or more, drawn as a full ring, and the text can read above 100%.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * Values above max are drawn as a full ring.
     */
    public void setProgress(int progress) {
        // Clamps against max at call time only: with max 100, progress 130 is stored as 100.
        this.progress = Math.min(progress, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the size, so the ring fits a non-square view from its top-left
        // corner; the radius is pulled in by half the stroke so the stroke stays inside. A 100x80
        // view with width 4 gives center 40 and radius 38.
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - roundWidth / 2;
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(roundColor);
        canvas.drawCircle(center, center, radius, paint);

        paint.setColor(roundProgressColor);
        oval.set(center - radius, center - radius, center + radius, center + radius);
        // Sweep in degrees, started at -90 (twelve o'clock) and running clockwise; max 0 draws no
        // arc instead of dividing by zero. 25 of 100 gives 90 degrees.
        float sweep = max > 0 ? 360f * progress / max : 0;
        if (style == STROKE) {
            canvas.drawArc(oval, -90, sweep, false, paint);
        } else if (progress > 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawArc(oval, -90, sweep, true, paint);
        }

        // The percentage appears only in stroke mode with a positive max; the int cast truncates,
        // so 2 of 3 shows 66%.
        if (textIsDisplayable && style == STROKE && max > 0) {
            // Stroke width goes back to 0 and style to FILL so the glyphs are filled, not outlined
            // at the ring's width.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            String percent = (int) (100f * progress / max) + "%";
            // Centred horizontally by the measured text width; adding half the text size to the
            // centre puts the baseline roughly so the text sits in the middle.
            canvas.drawText(percent, center - paint.measureText(percent) / 2, center + textSize / 2, paint);
        }
    }
}
