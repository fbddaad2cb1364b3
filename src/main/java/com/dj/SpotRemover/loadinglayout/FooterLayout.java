package com.dj.SpotRemover.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * Row at the bottom of the list: shown while a pull-up is dragged and while more rows load.
 */
public class FooterLayout extends LoadingLayout {

    private final TextView mText;

    public FooterLayout(Context context) {
        this(context, null);
    }

    public FooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xff999999);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mText.setPadding(0, padding, 0, padding);
        addView(mText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        reset();
    }

    @Override
    public void refreshing() {
        mText.setText("正在加载...");
    }

    @Override
    public void reset() {
        mText.setText("上拉加载更多");
    }
}
