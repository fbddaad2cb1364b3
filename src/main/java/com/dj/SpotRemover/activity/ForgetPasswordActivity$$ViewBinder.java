/*
 * Binds the forget-password screen's views to the activity's fields and sends their clicks to the
 * activity's onClick, using ButterKnife's finder. bind looks up each required view in the source,
 * casts it into its target field, and gives skip, submit and get-code a debouncing listener that
 * forwards to target.onClick. unbind clears the five fields but leaves the listeners attached.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if the view is missing from the layout,
    // naming both the field and the method that need it.
    view = finder.findRequiredView(source, R.id.tv_forgetPwd_skip, "field 'tvForgetPwdSkip' and method 'onClick'");
    target.tvForgetPwdSkip = finder.castView(view, R.id.tv_forgetPwd_skip, "field 'tvForgetPwdSkip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_forgetPwd_phone, "field 'edForgetPwdPhone'");
    target.edForgetPwdPhone = finder.castView(view, R.id.ed_forgetPwd_phone, "field 'edForgetPwdPhone'");
    view = finder.findRequiredView(source, R.id.ed_forgetPwd_Code, "field 'edForgetPwdCode'");
    target.edForgetPwdCode = finder.castView(view, R.id.ed_forgetPwd_Code, "field 'edForgetPwdCode'");
    view = finder.findRequiredView(source, R.id.ed_forgetPwd_pwd, "field 'edForgetPwdPwd'");
    target.edForgetPwdPwd = finder.castView(view, R.id.ed_forgetPwd_pwd, "field 'edForgetPwdPwd'");
    view = finder.findRequiredView(source, R.id.tv_forgetPwd_submit, "field 'tvForgetPwdSubmit' and method 'onClick'");
    target.tvForgetPwdSubmit = finder.castView(view, R.id.tv_forgetPwd_submit, "field 'tvForgetPwdSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Get-code is looked up only to attach a listener; no field is assigned, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_forgetPwd_getCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; views keep their listeners, which still hold the target.
    target.tvForgetPwdSkip = null;
    target.edForgetPwdPhone = null;
    target.edForgetPwdCode = null;
    target.edForgetPwdPwd = null;
    target.tvForgetPwdSubmit = null;
  }
}
