/*
 * Touch handling grows the header's height with finger travel and, on release, either starts a
 * refresh or collapses the header. mRefreshing and mLoading block any new refresh or load until
 * the caller ends them with stopRefresh and stopLoadMore.
 */
package com.dj.SpotRemover.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. It adds its own header row (so the callers' item
 * positions start at 1) and a "加载更多" footer row. Dragging down at the top further than the
 * threshold and releasing calls onRefresh; tapping the footer, or scrolling to the last row (not at the end
 * of a pull), calls onLoadMore while pull-load is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView mHeaderText;
    private final TextView mFooterText;
    /**
     * 60 dp in pixels. A header taller than this on release starts a refresh, and the footer is
     * three quarters of it (45 dp).
     */
    private final int mThreshold;
    private IXListViewListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable;
    /**
     * Set when a refresh starts and cleared by stopRefresh; while set, dragging no longer resizes
     * the header.
     */
    private boolean mRefreshing;
    /**
     * Set by startLoadMore and cleared by stopLoadMore; while set, a second onLoadMore is not
     * sent.
     */
    private boolean mLoading;
    /**
     * Whether the header was open at the last release; loading on reaching the bottom is skipped
     * while it is set.
     */
    private boolean mPulled;
    /**
     * -1 means no drag is being measured; it is set on down and reset on up or cancel.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setGravity(Gravity.CENTER);
        // The header starts at zero height so it is hidden; setHeaderHeight changes this height.
        header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header row is not selectable and shifts every adapter position by one.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterText = new TextView(context);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText("加载更多");
        mFooterText.setVisibility(GONE);
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mThreshold * 3 / 4));
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        mFooterText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterText.setText("加载更多");
    }

    private void setHeaderHeight(int height) {
        // Negative heights, from an upward drag, are clamped to 0.
        mHeaderText.getLayoutParams().height = Math.max(height, 0);
        // Refreshing text wins first, then the release text above the threshold, else the pull
        // text.
        mHeaderText.setText(mRefreshing ? "正在刷新..." : height > mThreshold ? "松开刷新" : "下拉刷新");
        mHeaderText.requestLayout();
    }

    private void startLoadMore() {
        if (mPullLoadEnable && !mLoading && mListener != null) {
            mLoading = true;
            mFooterText.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down starts measuring from this point, giving a delta
                // of 0.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int height = mHeaderText.getLayoutParams().height;
                // Resizes only at the top of the list, and only while the header is open or the
                // finger moves down, so an upward drag can shrink an open header.
                if (mPullRefreshEnable && !mRefreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || deltaY > 0)) {
                    // Travel is divided by 1.8 as resistance: a 90 px move grows the header by 50
                    // px.
                    setHeaderHeight(height + (int) (deltaY / 1.8f));
                    // Pins the list to its first row and consumes the event so the list itself
                    // does not scroll.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                mPulled = mHeaderText.getLayoutParams().height > 0;
                if (!mRefreshing && mPulled) {
                    // Above the threshold the header settles at exactly the threshold height while
                    // refreshing; below it, or with no listener, it collapses.
                    if (mHeaderText.getLayoutParams().height > mThreshold && mListener != null) {
                        mRefreshing = true;
                        setHeaderHeight(mThreshold);
                        mListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Up, cancel and unconsumed moves still reach ListView for normal scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this fires when the footer is the last
        // visible row.
        if (scrollState == SCROLL_STATE_IDLE && !mPulled && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
