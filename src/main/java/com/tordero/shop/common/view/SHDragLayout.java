/*
 * Holds two full-size pages stacked vertically, the first child above the second, and lets the
 * user drag between them with ViewDragHelper. Layout places the second page directly below the
 * first. During a drag the helper moves the touched page, clamped and slowed to a third, and
 * onViewPositionChanged moves the other page so the two stay adjacent. On release, settleView
 * picks the target page from speed or distance, animates it through computeScroll and calls the
 * PageListener. touchStartTop records at each down which page was showing.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordero.base.util.Logger;

public class SHDragLayout extends ViewGroup {
    private final ViewDragHelper dragHelper;
    private View firstView;
    private View secondView;
    /**
     * Height of the first page, set in onLayout; the second page's top is kept this far below the
     * first page's top.
     */
    private int dragRange;
    private GestureDetectorCompat gestureDetector;
    /**
     * Top of the first page at the last down: 0 while the first page shows, -dragRange while the
     * second page shows.
     */
    private int touchStartTop;
    private PageListener pageListener;
    private boolean disallowIntercept = false;

    public SHDragLayout(Context context) {
        this(context, null);
    }

    public SHDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SHDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All constructors end here; a sensitivity of 10.0f divides the helper's touch slop, so
        // drags start after less movement.
        dragHelper = ViewDragHelper.create(this, 10.0f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);
        gestureDetector = new GestureDetectorCompat(context, new VerticalScrollDetector());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Requires two children in XML: the first becomes the upper page and the second the lower
        // page.
        firstView = getChildAt(0);
        secondView = getChildAt(1);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Keeps the pages adjacent after one of them moves. For position 1, with dragRange 1000 and
     * the first page at top -30, the second page is offset until its top is 970. Position 2 moves
     * the first page to dragRange above the second.
     */
    private void moveViews(int position, int top) {
        int off;
        if (position == 1) {
            off = firstView.getTop() + dragRange - secondView.getTop();
            secondView.offsetTopAndBottom(off);
        } else if (position == 2) {
            off = secondView.getTop() - dragRange - firstView.getTop();
            firstView.offsetTopAndBottom(off);
        }
        invalidate();
    }

    /**
     * 0 slides the first page to the top, and any other value slides the second page there; the
     * other page follows through onViewPositionChanged.
     */
    public void setCurrentItem(int item) {
        if (item == 0) {
            if (dragHelper.smoothSlideViewTo(firstView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            if (dragHelper.smoothSlideViewTo(secondView, 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    private void settleView(View releasedView, float yvel) {
        int settleTop = 0;
        if (releasedView == firstView) {
            // Moving to the next page needs an upward fling faster than 100 px/s, or a drag that
            // started on the first page and ends more than 100 px up; otherwise the page returns
            // to 0.
            if (yvel < -100 || (touchStartTop == 0 && firstView.getTop() < -100)) {
                settleTop = -dragRange;
                if (pageListener != null) pageListener.onNextPage();
            }
        } else {
            // The mirror rule for the second page: a downward fling faster than 100 px/s, or more
            // than 100 px down after starting on the second page, sends it to dragRange.
            if (yvel > 100 || (touchStartTop == -dragRange && releasedView.getTop() > 100)) {
                settleTop = dragRange;
                if (pageListener != null) pageListener.onPreviousPage();
            }
        }
        if (dragHelper.smoothSlideViewTo(releasedView, 0, settleTop)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the first page's top is above the layout's top and its bottom below it, touches
        // are left to the children.
        if (firstView.getBottom() > 0 && firstView.getTop() < 0) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(ev);
        boolean ret = dragHelper.shouldInterceptTouchEvent(ev);

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The helper also gets the down event here, because after an intercept only the later
            // events reach onTouchEvent.
            dragHelper.processTouchEvent(ev);
            touchStartTop = firstView.getTop();
        }
        // Intercepts only when the helper wants to capture and the detector saw a scroll whose
        // vertical distance exceeds its horizontal distance.
        return ret && handled;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // With more than one pointer down, a child's block on interception is lifted for this one
        // dispatch and then set again, so this layout can still intercept.
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            ret = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            dragHelper.processTouchEvent(ev);
        } catch (Exception e) {
            Logger.error(e);
        }
        // Always consumes the event; an exception thrown inside the helper is logged and dispatch
        // goes on.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A first page at top 0 means the first page is showing, so both pages are placed at the
        // top and the second is pushed down by the first page's height. Otherwise the current
        // positions are kept, so a relayout does not undo a page change.
        if (firstView.getTop() == 0) {
            firstView.layout(left, 0, right, bottom - top);
            secondView.layout(left, 0, right, bottom - top);
            dragRange = firstView.getMeasuredHeight();
            secondView.offsetTopAndBottom(dragRange);
        } else {
            firstView.layout(left, firstView.getTop(), right, firstView.getBottom());
            secondView.layout(left, secondView.getTop(), right, secondView.getBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's specs, and the layout then takes the spec sizes through
        // measureDimension.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = measureDimension(maxWidth, widthMeasureSpec, 0);
        int heightSize = measureDimension(maxHeight, heightMeasureSpec, 0);
        setMeasuredDimension(widthSize, heightSize);
    }


    /**
     * Returns targetSize bounded by the spec: in AT_MOST mode, a spec smaller than the target is
     * returned with the too-small flag. onMeasure passes the spec's own size as the target, so the
     * result is the spec size in every mode; for example, AT_MOST 800 gives 800.
     */
    public static int measureDimension(int targetSize, int measureSpec, int childrenSize) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = targetSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize >= targetSize ? targetSize : specSize | View.MEASURED_STATE_TOO_SMALL;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childrenSize & View.MEASURED_STATE_MASK);
    }

    public void setNextPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    public interface PageListener {
        void onNextPage();

        void onPreviousPage();
    }

    class VerticalScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Any value above 0 lets the helper start vertical drags even over children that take
            // clicks.
            return 1;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Clamps the first page to a top of at most 0 and the second page to at least 0, then
            // applies a third of the move: a page at 0 dragged to -90 ends at 0 + (-90 / 3) = -30.
            if (child == firstView) {
                if (top > 0) top = 0;
            } else if (child == secondView) {
                if (top < 0) top = 0;
            }
            top = child.getTop() + (top - child.getTop()) / 3;
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            settleView(releasedChild, yvel);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Any view other than the second page is treated as the first page.
            int position = changedView == secondView ? 2 : 1;
            moveViews(position, top);
        }
    }
}
