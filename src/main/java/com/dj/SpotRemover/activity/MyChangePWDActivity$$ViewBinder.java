/*
 * Connects the password-change screen's views to the fields of MyChangePWDActivity by resource id.
 * Clicks on the back area and the submit text go to the activity's onClick. bind fills seven
 * fields, three of them the old, new and confirmation password inputs, and attaches two click
 * listeners; unbind nulls the same seven. The layout with these ids must already be set when bind
 * runs, because every lookup is required.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MyChangePWDActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.MyChangePWDActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field and method names in its
    // message.
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // Debounced: further taps are dropped until the main thread's next pass, so a double tap on
    // back or submit runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.ed_changePwd_pastPwd, "field 'edChangePwdPastPwd'");
    target.edChangePwdPastPwd = finder.castView(view, R.id.ed_changePwd_pastPwd, "field 'edChangePwdPastPwd'");
    view = finder.findRequiredView(source, R.id.ed_changePwd_newPwd, "field 'edChangePwdNewPwd'");
    target.edChangePwdNewPwd = finder.castView(view, R.id.ed_changePwd_newPwd, "field 'edChangePwdNewPwd'");
    view = finder.findRequiredView(source, R.id.ed_changePwd_confirmPwd, "field 'edChangePwdConfirmPwd'");
    target.edChangePwdConfirmPwd = finder.castView(view, R.id.ed_changePwd_confirmPwd, "field 'edChangePwdConfirmPwd'");
    view = finder.findRequiredView(source, R.id.tv_changePwd_submit, "field 'tvChangePwdSubmit' and method 'onClick'");
    target.tvChangePwdSubmit = finder.castView(view, R.id.tv_changePwd_submit, "field 'tvChangePwdSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind, clearing each field so the activity no longer keeps the old views.
    target.llCommonTopHeadBack = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.edChangePwdPastPwd = null;
    target.edChangePwdNewPwd = null;
    target.edChangePwdConfirmPwd = null;
    target.tvChangePwdSubmit = null;
  }
}
