/*
 * Connects CreateAccountActivity to its layout: bind looks up the skip, phone, code, password and
 * login views in source by id and stores them in the target's fields. It also hooks four of those
 * views to target.onClick, and unbind clears the stored references afterwards. The description
 * strings passed with each lookup name the field or method that needed the view, so a missing view
 * produces an error naming it.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.view.FontTextView;

public class CreateAccountActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.CreateAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description instead of returning null, so the layout
    // must contain every one of these ids; castView then fits the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.tv_createAcc_skip, "field 'tvCreateAccSkip' and method 'onClick'");
    target.tvCreateAccSkip = finder.castView(view, R.id.tv_createAcc_skip, "field 'tvCreateAccSkip'");
    // The debouncing wrapper filters rapid repeat clicks before forwarding the view to
    // target.onClick, which picks its action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_createAcc_phone, "field 'edCreateAccPhone'");
    target.edCreateAccPhone = finder.castView(view, R.id.ed_createAcc_phone, "field 'edCreateAccPhone'");
    view = finder.findRequiredView(source, R.id.ed_createAcc_Code, "field 'edCreateAccCode'");
    target.edCreateAccCode = finder.castView(view, R.id.ed_createAcc_Code, "field 'edCreateAccCode'");
    view = finder.findRequiredView(source, R.id.ed_createAcc_pwd, "field 'edCreateAccPwd'");
    target.edCreateAccPwd = finder.castView(view, R.id.ed_createAcc_pwd, "field 'edCreateAccPwd'");
    view = finder.findRequiredView(source, R.id.tv_createAcc_login, "field 'tvCreateAccLogin' and method 'onClick'");
    target.tvCreateAccLogin = finder.castView(view, R.id.tv_createAcc_login, "field 'tvCreateAccLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The get-code and create views get only a click listener here; the activity declares no bound
    // field for either of them.
    view = finder.findRequiredView(source, R.id.tv_createAcc_getCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_createAcc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five bound fields are cleared; the click listeners attached in bind stay on their
    // views.
    target.tvCreateAccSkip = null;
    target.edCreateAccPhone = null;
    target.edCreateAccCode = null;
    target.edCreateAccPwd = null;
    target.tvCreateAccLogin = null;
  }
}
