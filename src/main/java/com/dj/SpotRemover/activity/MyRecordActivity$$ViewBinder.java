/*
 * Binds MyRecordActivity's header views and its list view by resource id into the activity's
 * fields, and routes back-button clicks to its onClick method. unbind clears the same six fields.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MyRecordActivity$$ViewBinder<T extends MyRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is missing from the layout, using the quoted description in
   * the error; castView then converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.new_cityView, "field 'newCityView'");
    target.newCityView = finder.castView(view, R.id.new_cityView, "field 'newCityView'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // The debouncing listener calls target.onClick for the back view, so the activity's back
    // handler receives no View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    target.tvCommonTopHeadRight = finder.castView(view, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.ll_record, "field 'llRecord'");
    target.llRecord = finder.castView(view, R.id.ll_record, "field 'llRecord'");
  }

  /**
   * Nulls each field set in bind so the activity no longer holds references to its views.
   */
  @Override public void unbind(T target) {
    target.newCityView = null;
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadRight = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.llRecord = null;
  }
}
