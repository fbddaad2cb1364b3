package com.dj.SpotRemover.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Row at the bottom of the list: shown while a pull-up is dragged and while more rows load.
 */
public class FooterLayout extends LoadingLayout {

    public FooterLayout(Context context) {
        this(context, null);
    }

    public FooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs, "上拉加载更多", "正在加载...");
    }
}
