// Stand-in for the handmark pull-to-refresh library (not served here): base of the header/footer
// views that PullToRefreshBase shows while a pull is dragged or a refresh runs: one centred line of
// text, the subclass's "pull" text when idle and its "refreshing" text while loading.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class LoadingLayout extends FrameLayout {

    private final TextView mText;
    private final String mPullText;
    private final String mRefreshingText;

    protected LoadingLayout(Context context, AttributeSet attrs, String pullText, String refreshingText) {
        super(context, attrs);
        mPullText = pullText;
        mRefreshingText = refreshingText;
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xff999999);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mText.setPadding(0, padding, 0, padding);
        addView(mText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        reset();
    }

    /** Shows the "refreshing" state. */
    public void refreshing() {
        mText.setText(mRefreshingText);
    }

    /** Back to the idle "pull" state. */
    public void reset() {
        mText.setText(mPullText);
    }
}
