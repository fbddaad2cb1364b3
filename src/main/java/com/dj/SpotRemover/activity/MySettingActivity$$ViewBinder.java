/*
 * Wires MySettingActivity's annotated fields and click handler in one pass. Each view is found by
 * id, cast and stored in the matching target field. Four of the views get a
 * DebouncingOnClickListener that forwards to target.onClick, and unbind nulls all six fields.
 */
package com.dj.SpotRemover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MySettingActivity$$ViewBinder<T extends MySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method for that error message.
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // The debouncing listener ignores further clicks until the next frame after an accepted one,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_mySet_phoneNum, "field 'tvMySetPhoneNum' and method 'onClick'");
    target.tvMySetPhoneNum = finder.castView(view, R.id.tv_mySet_phoneNum, "field 'tvMySetPhoneNum'");
    // Forwarded to the same onClick, where no case matches this id, so a tap does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mySet_feedback, "field 'llMySetFeedback' and method 'onClick'");
    target.llMySetFeedback = finder.castView(view, R.id.ll_mySet_feedback, "field 'llMySetFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mySet_versionNum, "field 'tvMySetVersionNum'");
    target.tvMySetVersionNum = finder.castView(view, R.id.tv_mySet_versionNum, "field 'tvMySetVersionNum'");
    view = finder.findRequiredView(source, R.id.tv_mySet_quit, "field 'tvMySetQuit' and method 'onClick'");
    target.tvMySetQuit = finder.castView(view, R.id.tv_mySet_quit, "field 'tvMySetQuit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadTitle = null;
    target.tvMySetPhoneNum = null;
    target.llMySetFeedback = null;
    target.tvMySetVersionNum = null;
    target.tvMySetQuit = null;
  }
}
