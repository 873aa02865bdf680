/*
 * Keeps one pull-to-refresh header and one load-more footer around the rows. The constructor
 * builds both and measures the header once, and that height drives how far the header is hidden
 * and revealed. onTouchEvent follows a vertical drag while the list sits at its top and moves the
 * state DONE, PULL, RELEASE, REFRESHING. The owner must call finishRefresh after its refresh work
 * to hide the header again. Scroll events go on to the ScrollCallback, and dispatchTouchEvent can
 * hand a gesture to the SlideView row under the finger.
 */
package com.drabeno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer, which it always holds, so
 * getCount() is the row count plus 2. Footer states: 0 loading, 2 idle (a click loads more),
 * -1 no more data (hidden). With setStartRightMenu(true), touches also go to the SlideView row
 * under the finger.
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header states: DONE hides the header, PULL means it is dragged less than its height, RELEASE
     * means at least its height, and REFRESHING lasts from the release until finishRefresh.
     */
    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;
    /** A pull moves the header by a third of the finger's way. */
    private static final int RATIO = 3;

    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    /**
     * Measured once in the constructor; a top padding of minus this value pushes the header fully
     * out of view.
     */
    private final int headerHeight;
    private final LinearLayout footerContent;
    private final ProgressBar footerProgress;
    private final TextView footerText;

    private ActionCallback refreshListener;
    private ScrollCallback moreListener;
    private int state = DONE;
    /**
     * Whether the current gesture counts toward a pull; startY is the finger's y where counting
     * began.
     */
    private boolean recording;
    private int startY;
    private boolean startRightMenu;
    /**
     * The SlideView under the last ACTION_DOWN, or null; it is kept for the rest of that gesture.
     */
    private SlideView touchedRow;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ten density-independent pixels in pixels, e.g. density 2 gives 20.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        headerText.setPadding(pad, pad, pad, pad);
        header.addView(headerProgress);
        header.addView(headerText);
        // The header is measured before any layout so that headerHeight is known when
        // finishRefresh sets the hiding padding just below.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        addHeaderView(header, null, false);
        finishRefresh();

        // The outer footer always stays in the list and only footerContent is shown or hidden, so
        // a hidden footer collapses without changing the item count.
        LinearLayout footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(pad, pad, pad, pad);
        footerContent.addView(footerProgress);
        footerContent.addView(footerText);
        footer.addView(footerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new ListViewClickListener(this));
        addFooterView(footer, null, false);
        // The footer starts in state -1, hidden.
        setFooterState(-1);

        // The list is its own scroll listener; setting another scroll listener on it would replace
        // this and cut off the more-listener callbacks.
        setOnScrollListener(this);
    }

    /**
     * Pull handling in onTouchEvent runs only while this listener is non-null.
     */
    public void setonRefreshListener(ActionCallback listener) {
        refreshListener = listener;
    }

    public void setOnMoreListener(ScrollCallback listener) {
        moreListener = listener;
    }

    public void setStartRightMenu(boolean start) {
        startRightMenu = start;
    }

    /**
     * While the state is REFRESHING the header stays fully shown and moves are ignored until this
     * is called.
     */
    public void finishRefresh() {
        state = DONE;
        header.setPadding(0, -headerHeight, 0, 0);
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
    }

    /**
     * Only 0 and 2 show the footer; any other value hides its content.
     */
    public void setFooterState(int footerState) {
        if (footerState == 0) {
            footerContent.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText("加载中...");
        } else if (footerState == 2) {
            footerContent.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerText.setText("加载更多");
        } else {
            footerContent.setVisibility(View.GONE);
        }
    }

    void loadMore() {
        if (moreListener != null) {
            // Reports the last item, the footer, as visible: lastVisible is getCount() - 1, so a
            // check for lastVisible + 1 == totalCount passes.
            moreListener.onScrollChanged(getFirstVisiblePosition(), getChildCount(), getCount(), getCount() - 1);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (moreListener != null) {
            // E.g. first visible 5 with 4 visible gives lastVisible 8; the counts include the
            // header and footer.
            moreListener.onScrollChanged(firstVisibleItem, visibleItemCount, totalItemCount,
                    firstVisibleItem + visibleItemCount - 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && moreListener != null) {
            moreListener.onScrollEnd();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (startRightMenu) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchedRow = null;
                // The row is found only on ACTION_DOWN, so later events of the gesture go to the
                // same row.
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != INVALID_POSITION) {
                    // Child index is the position minus the first visible position, e.g. position
                    // 7 with 5 first gives child 2.
                    View child = getChildAt(position - getFirstVisiblePosition());
                    if (child instanceof SlideView) {
                        touchedRow = (SlideView) child;
                    }
                }
            }
            // Each event goes to the row first; the row returns false for ACTION_DOWN, so the list
            // still receives the press.
            if (touchedRow != null && touchedRow.onRequireTouchEvent(event)) {
                // The row takes the swipe: the list and the row's children see it as cancelled.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent runs for every event, so the list scrolls normally alongside the
        // pull.
        if (refreshListener != null) {
            int y = (int) event.getY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Counting starts only if the header is the first visible item.
                recording = getFirstVisiblePosition() == 0;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture that began lower down starts counting once the list reaches its top,
                // so the pull is measured from that point.
                if (!recording && getFirstVisiblePosition() == 0) {
                    recording = true;
                    startY = y;
                }
                if (recording && state != REFRESHING) {
                    // E.g. with headerHeight 60, a 240 px drag gives 80, so RELEASE with padding
                    // 20; a 120 px drag gives 40, so PULL with padding -20, partly showing the
                    // header.
                    int pulled = (y - startY) / RATIO;
                    if (pulled > 0 && getFirstVisiblePosition() == 0) {
                        state = pulled >= headerHeight ? RELEASE : PULL;
                        headerText.setText(state == RELEASE ? "松开刷新" : "下拉刷新");
                        header.setPadding(0, pulled - headerHeight, 0, 0);
                    } else if (state != DONE) {
                        finishRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The header is shown at full height and the listener is called once; the state
                // stays REFRESHING until finishRefresh.
                if (state == RELEASE) {
                    state = REFRESHING;
                    header.setPadding(0, 0, 0, 0);
                    headerProgress.setVisibility(View.VISIBLE);
                    headerText.setText("正在刷新...");
                    refreshListener.onCompleted();
                } else if (state == PULL) {
                    finishRefresh();
                }
                recording = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture hides the header unless a refresh is already running.
                if (state != REFRESHING) {
                    finishRefresh();
                }
                recording = false;
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
