/*
 * Binds MyPointActivity's three annotated views by resource id from the given source and wires the
 * back image to the activity's onClick. findRequiredView fails with the quoted field description
 * if an id is missing, and castView assigns the found view to its field. unbind clears the same
 * three fields.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.XListView.XListView;

public class MyPointActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.MyPointActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_myPoint_point, "field 'tvMyPointPoint'");
        target.tvMyPointPoint = finder.castView(view, R.id.tv_myPoint_point, "field 'tvMyPointPoint'");
        view = finder.findRequiredView(source, R.id.iv_goback, "field 'iv_goback' and method 'onClick'");
        target.iv_goback = finder.castView(view, R.id.iv_goback, "field 'iv_goback'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lv_myPoint, "field 'lv_myPoint'");
        target.lv_myPoint = finder.castView(view, R.id.lv_myPoint, "field 'lv_myPoint'");
    }

    @Override
    public void unbind(T target) {
        target.tvMyPointPoint = null;
        target.iv_goback = null;
        target.lv_myPoint = null;
    }
}
