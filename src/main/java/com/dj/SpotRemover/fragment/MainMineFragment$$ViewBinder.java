/*
 * Wires the fragment's views for ButterKnife. bind looks up each required view in the source by
 * resource id and casts it into the matching field of the target. For ten of those views it also
 * attaches a debounced click listener that forwards to the fragment's single onClick. unbind later
 * clears the same nineteen fields. bind must run after the layout exists and before the fields are
 * read, and unbind undoes only the field assignments, not the listeners.
 */
package com.dj.SpotRemover.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.view.RoundImageView;

/**
 * Typed to MainMineFragment or a subclass so the binder can write the fragment's package-private
 * fields directly, which is why those fields cannot be private.
 */
public class MainMineFragment$$ViewBinder<T extends com.dj.SpotRemover.fragment.MainMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view later does not change earlier listeners.
    View view;
    // findRequiredView throws with the description string when the id is absent from source, so a
    // layout missing any of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_my_setting, "field 'tvMySetting' and method 'onClick'");
    // castView casts to the field's declared type and reports the same description on a mismatch,
    // e.g. a plain TextView under iv_my_headImg would fail here rather than at first use.
    target.tvMySetting = finder.castView(view, R.id.tv_my_setting, "field 'tvMySetting'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until its
    // re-enable, posted to the main thread, has run, so a quick double tap starts one activity,
    // not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_headImg, "field 'ivMyHeadImg' and method 'onClick'");
    target.ivMyHeadImg = finder.castView(view, R.id.iv_my_headImg, "field 'ivMyHeadImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound from here without a listener are display-only fields that the fragment fills
    // with text.
    view = finder.findRequiredView(source, R.id.tv_my_name, "field 'tvMyName'");
    target.tvMyName = finder.castView(view, R.id.tv_my_name, "field 'tvMyName'");
    view = finder.findRequiredView(source, R.id.tv_my_phone, "field 'tvMyPhone'");
    target.tvMyPhone = finder.castView(view, R.id.tv_my_phone, "field 'tvMyPhone'");
    view = finder.findRequiredView(source, R.id.tv_my_comsumeMoney, "field 'tvMyComsumeMoney'");
    target.tvMyComsumeMoney = finder.castView(view, R.id.tv_my_comsumeMoney, "field 'tvMyComsumeMoney'");
    view = finder.findRequiredView(source, R.id.tv_my_comsumeMoneyFont, "field 'tvMyComsumeMoneyName'");
    target.tvMyComsumeMoneyName = finder.castView(view, R.id.tv_my_comsumeMoneyFont, "field 'tvMyComsumeMoneyName'");
    view = finder.findRequiredView(source, R.id.tv_my_afterSaleNum, "field 'tvMyAfterSaleNum'");
    target.tvMyAfterSaleNum = finder.castView(view, R.id.tv_my_afterSaleNum, "field 'tvMyAfterSaleNum'");
    view = finder.findRequiredView(source, R.id.tv_my_afterSaleNumName, "field 'tvMyAfterSaleNumName'");
    target.tvMyAfterSaleNumName = finder.castView(view, R.id.tv_my_afterSaleNumName, "field 'tvMyAfterSaleNumName'");
    view = finder.findRequiredView(source, R.id.tv_my_amount, "field 'tvMyAmount'");
    target.tvMyAmount = finder.castView(view, R.id.tv_my_amount, "field 'tvMyAmount'");
    view = finder.findRequiredView(source, R.id.ll_my_myWallet, "field 'llMyMyWallet' and method 'onClick'");
    target.llMyMyWallet = finder.castView(view, R.id.ll_my_myWallet, "field 'llMyMyWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_myPoint, "field 'llMyMyPoint' and method 'onClick'");
    target.llMyMyPoint = finder.castView(view, R.id.ll_my_myPoint, "field 'llMyMyPoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_myPressNum, "field 'tvMyMyPressNum'");
    target.tvMyMyPressNum = finder.castView(view, R.id.tv_my_myPressNum, "field 'tvMyMyPressNum'");
    view = finder.findRequiredView(source, R.id.ll_my_myPublish, "field 'llMyMyPublish' and method 'onClick'");
    target.llMyMyPublish = finder.castView(view, R.id.ll_my_myPublish, "field 'llMyMyPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_myFousNum, "field 'tvMyMyFousNum'");
    target.tvMyMyFousNum = finder.castView(view, R.id.tv_my_myFousNum, "field 'tvMyMyFousNum'");
    view = finder.findRequiredView(source, R.id.ll_my_myfous, "field 'llMyMyfous' and method 'onClick'");
    target.llMyMyfous = finder.castView(view, R.id.ll_my_myfous, "field 'llMyMyfous'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_myMsg, "field 'llMyMyMsg' and method 'onClick'");
    target.llMyMyMsg = finder.castView(view, R.id.ll_my_myMsg, "field 'llMyMyMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_myapp, "field 'llMyMyapp' and method 'onClick'");
    target.llMyMyapp = finder.castView(view, R.id.ll_my_myapp, "field 'llMyMyapp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_consumeRecord, "field 'll_my_consumeRecord' and method 'onClick'");
    target.ll_my_consumeRecord = finder.castView(view, R.id.ll_my_consumeRecord, "field 'll_my_consumeRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_afterSaleRecord, "field 'll_my_afterSaleRecord' and method 'onClick'");
    target.ll_my_afterSaleRecord = finder.castView(view, R.id.ll_my_afterSaleRecord, "field 'll_my_afterSaleRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only drops the fragment's references so the old view hierarchy can be collected once the view
   * is destroyed; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvMySetting = null;
    target.ivMyHeadImg = null;
    target.tvMyName = null;
    target.tvMyPhone = null;
    target.tvMyComsumeMoney = null;
    target.tvMyComsumeMoneyName = null;
    target.tvMyAfterSaleNum = null;
    target.tvMyAfterSaleNumName = null;
    target.tvMyAmount = null;
    target.llMyMyWallet = null;
    target.llMyMyPoint = null;
    target.tvMyMyPressNum = null;
    target.llMyMyPublish = null;
    target.tvMyMyFousNum = null;
    target.llMyMyfous = null;
    target.llMyMyMsg = null;
    target.llMyMyapp = null;
    target.ll_my_consumeRecord = null;
    target.ll_my_afterSaleRecord = null;
  }
}
