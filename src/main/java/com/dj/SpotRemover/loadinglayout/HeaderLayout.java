package com.dj.SpotRemover.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Row at the top of the list: shown while a pull-down is dragged and while the refresh runs.
 */
public class HeaderLayout extends LoadingLayout {

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs, "下拉刷新", "正在刷新...");
    }
}
