// Stand-in for the handmark pull-to-refresh library (not served here): base of the header/footer
// views that PullToRefreshBase shows while a pull is dragged or a refresh runs.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class LoadingLayout extends FrameLayout {

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the "refreshing" state. */
    public abstract void refreshing();

    /** Back to the idle "pull" state. */
    public abstract void reset();
}
