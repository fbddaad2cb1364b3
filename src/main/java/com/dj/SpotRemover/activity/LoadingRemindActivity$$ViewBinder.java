/*
 * Binds the single remind TextView of the loading screen into the activity's tvRemind field and
 * clears it again on unbind.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dj.SpotRemover.R;

public class LoadingRemindActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.LoadingRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws through the finder if tv_remind is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind'");
    target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
  }

  @Override
  public void unbind(T target) {
    target.tvRemind = null;
  }
}
