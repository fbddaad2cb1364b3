/*
 * Connects BondingPhoneActivity's annotated fields and its onClick handler to views in the
 * inflated layout. bind looks up each required view by id, casts it to the field's type and stores
 * it on the target. For the back button, the confirm text and the get-code text, it also attaches
 * a debounced listener that passes the tapped view to target.onClick. unbind nulls the stored
 * fields afterwards.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.view.FontEditView;
import com.dj.SpotRemover.view.FontTextView;

public class BondingPhoneActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.BondingPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every view listed here.
    view = (View) finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = (LinearLayout) finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = (FontTextView) finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = (View) finder.findRequiredView(source, R.id.ed_bonding_phone, "field 'edBondingPhone'");
    target.edBondingPhone = (FontEditView) finder.castView(view, R.id.ed_bonding_phone, "field 'edBondingPhone'");
    view = (View) finder.findRequiredView(source, R.id.ed_bonding_Code, "field 'edBondingCode'");
    target.edBondingCode = (FontEditView) finder.castView(view, R.id.ed_bonding_Code, "field 'edBondingCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_bonding, "field 'tvBonding' and method 'onClick'");
    target.tvBonding = (FontTextView) finder.castView(view, R.id.tv_bonding, "field 'tvBonding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view is bound only for its click handler, so no field is set and unbind has nothing to
    // clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_bonding_getCode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadTitle = null;
    target.edBondingPhone = null;
    target.edBondingCode = null;
    target.tvBonding = null;
  }
}
