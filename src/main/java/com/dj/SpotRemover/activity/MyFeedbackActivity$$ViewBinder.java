/*
 * Looks up the four feedback-screen views by id in the given source and stores each one in the
 * matching field of the target activity. Taps on the back and submit views both go to the target's
 * single onClick(View), which tells them apart by id. unbind clears the same four fields, so it
 * only makes sense after bind, and the fields stay null afterwards.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MyFeedbackActivity$$ViewBinder<T extends MyFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is missing from the layout, so
    // every id here must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.tv_goback, "field 'tvGoback' and method 'onClick'");
    target.tvGoback = finder.castView(view, R.id.tv_goback, "field 'tvGoback'");
    // The debouncing listener drops rapid repeat taps that arrive within the same frame, so one
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_feedback_advice, "field 'edFeedbackAdvice'");
    target.edFeedbackAdvice = finder.castView(view, R.id.ed_feedback_advice, "field 'edFeedbackAdvice'");
    view = finder.findRequiredView(source, R.id.ed_feedback_contact, "field 'edFeedbackContact'");
    target.edFeedbackContact = finder.castView(view, R.id.ed_feedback_contact, "field 'edFeedbackContact'");
    view = finder.findRequiredView(source, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit' and method 'onClick'");
    target.tvFeedbackSubmit = finder.castView(view, R.id.tv_feedback_submit, "field 'tvFeedbackSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvGoback = null;
    target.edFeedbackAdvice = null;
    target.edFeedbackContact = null;
    target.tvFeedbackSubmit = null;
  }
}
