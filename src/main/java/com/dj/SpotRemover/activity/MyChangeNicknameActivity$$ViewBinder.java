/*
 * Connects the nickname screen's views to the matching fields of MyChangeNicknameActivity by
 * resource id. Clicks on the back area and on the confirm text go to the activity's onClick. bind
 * fills seven fields and attaches two listeners, and unbind sets those same seven fields back to
 * null. bind must run after the layout holding these ids is in place, or the lookups fail.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MyChangeNicknameActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.MyChangeNicknameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from source; the quoted text
    // names the field and method in that error message.
    view = finder.findRequiredView(source, R.id.new_cityView, "field 'newCityView'");
    target.newCityView = finder.castView(view, R.id.new_cityView, "field 'newCityView'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // The debouncing listener lets one click through and drops further clicks until the main
    // thread has moved on, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    target.tvCommonTopHeadRight = finder.castView(view, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.ed_changeNickname, "field 'edChangeNickname'");
    target.edChangeNickname = finder.castView(view, R.id.ed_changeNickname, "field 'edChangeNickname'");
    view = finder.findRequiredView(source, R.id.tv_changeNickname, "field 'tvChangeNickname' and method 'onClick'");
    target.tvChangeNickname = finder.castView(view, R.id.tv_changeNickname, "field 'tvChangeNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned, so the activity stops referring to the old views; the
    // fields stay null until bind runs again.
    target.newCityView = null;
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadRight = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.edChangeNickname = null;
    target.tvChangeNickname = null;
  }
}
