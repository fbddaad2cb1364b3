// Stand-in for the handmark pull-to-refresh library (not served here): a vertical LinearLayout
// holding [header layout][refreshable view][footer layout]. A vertical drag beyond the touch slop
// that starts while the refreshable view is at its top (dragging down) or at its bottom (dragging
// up) shows the header/footer; on release it switches that layout to "refreshing" and calls
// onPullDownToRefresh/onPullUpToRefresh. onRefreshComplete hides the layouts again.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullDown() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullUp() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private LoadingLayout mHeader;
    private LoadingLayout mFooter;
    /**
     * Starts as BOTH in this stub, unlike the real library, whose default mode is PULL_FROM_START.
     */
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mListener;
    /**
     * Starts enabled here, while the real library starts with scrolling during a refresh disabled.
     */
    private boolean mScrollingWhileRefreshing = true;
    private boolean mRefreshing;
    private float mDownX;
    private float mDownY;
    // 1 while a pull-down is dragged, -1 for a pull-up, 0 otherwise
    private int mPull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    /** The list is at its top: a pull down starts a refresh. */
    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    /** The list is at its end: a pull up loads more. */
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allow) {
        mScrollingWhileRefreshing = allow;
    }

    public final void setHeaderLayout(LoadingLayout layout) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = layout;
        show(layout, false);
        addView(layout, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setFooterLayout(LoadingLayout layout) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = layout;
        show(layout, false);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        show(mHeader, false);
        show(mFooter, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return !mScrollingWhileRefreshing;
        }
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return !mScrollingWhileRefreshing;
        }
        track(ev);
        int action = ev.getActionMasked();
        if (mPull != 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int pull = mPull;
            mPull = 0;
            if (action == MotionEvent.ACTION_CANCEL) {
                onRefreshComplete();
            } else {
                refresh(pull);
            }
        }
        return true;
    }

    /** Follows a gesture; answers whether it has become a pull. */
    private boolean track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mPull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPull == 0) {
            float dy = ev.getY() - mDownY;
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(ev.getX() - mDownX)) {
                // Once the drag passes the touch slop, this stub shows the whole layout and
                // refreshes on any release. The real library moves the layout with the finger and
                // refreshes only when released past its threshold.
                if (dy > 0 && mMode.canPullDown() && isReadyForPullStart()) {
                    mPull = 1;
                    show(mHeader, true);
                } else if (dy < 0 && mMode.canPullUp() && isReadyForPullEnd()) {
                    mPull = -1;
                    show(mFooter, true);
                }
            }
        }
        return mPull != 0;
    }

    private void refresh(int pull) {
        // Runs even with no listener set, which blocks further pulls until onRefreshComplete; the
        // real library resets instead.
        mRefreshing = true;
        LoadingLayout layout = pull > 0 ? mHeader : mFooter;
        if (layout != null) {
            layout.refreshing();
        }
        if (mListener != null) {
            if (pull > 0) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }

    private static void show(LoadingLayout layout, boolean visible) {
        if (layout != null) {
            layout.reset();
            layout.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
