package com.drabeno.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A list row that a horizontal swipe scrolls to the left, revealing what its content holds to the
 * right of the first child. The first child of the content is as wide as the row. The list passes
 * its touch events to onRequireTouchEvent. The slide listener gets 0 (closed), 1 (swipe started)
 * or 2 (fully open).
 */
public class SlideView extends LinearLayout {
    private final Scroller scroller;
    private final int touchSlop;
    private View content;
    private ViewPositionListener listener;
    private int downX, downY, lastX;
    private boolean dragging, vertical;

    public SlideView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setContentView(View view) {
        content = view;
        addView(view);
    }

    public void setOnSlideListener(ViewPositionListener listener) {
        this.listener = listener;
    }

    public void close() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row body gets the row width; the rest of the content lies beyond the right edge.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ((ViewGroup) content).getChildAt(0).getLayoutParams().width = width;
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
        setMeasuredDimension(width, content.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
    }

    /**
     * Returns true while this row handles the gesture as a horizontal swipe.
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int maxScroll = Math.max(0, content.getWidth() - getWidth());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            scroller.abortAnimation();
            downX = lastX = x;
            downY = y;
            dragging = false;
            vertical = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            if (!dragging && !vertical) {
                int dx = Math.abs(x - downX);
                int dy = Math.abs(y - downY);
                if (dx > touchSlop && dx > dy * 2) {
                    dragging = true;
                    lastX = x;
                    if (listener != null) {
                        listener.onSlideStateChanged(this, 1);
                    }
                } else if (dy > touchSlop) {
                    vertical = true;
                }
            }
            if (dragging) {
                int scroll = getScrollX() + lastX - x;
                scrollTo(Math.max(0, Math.min(maxScroll, scroll)), 0);
                lastX = x;
            }
            return dragging;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!dragging) {
                return false;
            }
            dragging = false;
            // Released past half way it opens fully, otherwise it closes.
            int target = getScrollX() > maxScroll / 2 ? maxScroll : 0;
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 200);
            invalidate();
            if (listener != null) {
                listener.onSlideStateChanged(this, target > 0 ? 2 : 0);
            }
            return true;
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
