/*
 * Draws a column of adapter rows around a current index and moves that index as the user drags,
 * telling registered listeners of each step. The adapter supplies the count and the text;
 * setViewAdapter installs an observer on it, so notifyDataChanged redraws and resets an index that
 * fell out of range. Touch moves add up into a sub-row offset that shifts the drawing, and each
 * full row height dragged turns into one setCurrentItem call.
 */
package com.tordero.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordero.view.wheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text rows; the current item sits in the middle. Dragging moves it row by row.
 */
public class WheelView extends View {

    /**
     * Listeners are held until the view goes away, since nothing here removes them; each change
     * notifies a copy of the list, so a listener may add another while being called.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Row height in pixels, fixed at construction; measuring, drawing and drag stepping all use
     * it.
     */
    private final int itemHeight;
    // 拖动中未满一行的偏移
    private float scrollOffset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size and row height both scale by scaledDensity, so rows grow with the user's font
        // scale: 16sp text in 36sp rows.
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (36 * density);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // The observer resets an out-of-range index to 0 without notifying listeners: shrinking
        // from 10 items to 3 while on index 7 jumps silently to 0.
        adapter.setObserver(() -> {
            if (currentItem >= adapter.getItemsCount()) {
                currentItem = 0;
            }
            invalidate();
        });
        invalidate();
    }

    /**
     * requestLayout is needed because the measured height is itemHeight times this count; a redraw
     * alone would keep the old height.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or an empty one the call is ignored and the index stays as it was.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Out-of-range values clamp to the ends: with 5 items, 7 becomes 4 and -2 becomes 0. The
        // same index as now fires nothing.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height asks for visibleItems full rows, e.g. 5 x 36sp; resolveSize lets an exact spec,
        // or a smaller at-most spec, override it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        // scrollOffset moves every row with the finger; the current row is centred on half the
        // view height.
        float centerY = getHeight() / 2f + scrollOffset;
        // Half of descent plus ascent is the distance from the baseline to the glyph middle;
        // subtracting it centres each text on its row.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        // One extra row on each side, so rows scrolling into view are already drawn: with 5
        // visible, rows current-3 to current+3 are tried.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, centerY + (i - currentItem) * itemHeight - textOffset, paint);
        }
        paint.setColor(Color.LTGRAY);
        // The selection lines stay fixed at the centre row's edges whatever the scroll offset.
        float top = getHeight() / 2f - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops enclosing scrolling containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds the finger movement since the last event; a positive offset means dragging
                // down.
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // 每拖过一行换一次当前项
                while (Math.abs(scrollOffset) >= itemHeight) {
                    // Dragging down brings earlier rows into the middle, so the index steps back.
                    // Each full row is taken out of the offset: offset 80 with rows of 36 gives
                    // two steps back and 8 left over. At the first or last item the steps are
                    // still taken out though the index cannot move.
                    int step = scrollOffset > 0 ? -1 : 1;
                    scrollOffset += step * itemHeight;
                    setCurrentItem(currentItem + step);
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action drop the partial offset, snapping back to the
                // current row without animation.
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Returning true claims every gesture, which is what lets this view receive the moves
        // after the down.
        return true;
    }
}
