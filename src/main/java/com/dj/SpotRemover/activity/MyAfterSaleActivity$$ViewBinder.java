/*
 * Connects a MyAfterSaleActivity to its layout. bind looks up each required view in source, casts
 * it into the matching target field, and gives the back and right-title containers debouncing
 * click listeners that forward to target.onClick. unbind nulls those same five fields, so the
 * fields are usable only between the two calls.
 */
package com.dj.SpotRemover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MyAfterSaleActivity$$ViewBinder<T extends MyAfterSaleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted description names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.ll_topBar_back, "field 'llTopBarBack' and method 'onClick'");
    target.llTopBarBack = finder.castView(view, R.id.ll_topBar_back, "field 'llTopBarBack'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back fires onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topBar_rightTitle, "field 'tvTopBarRightTitle'");
    target.tvTopBarRightTitle = finder.castView(view, R.id.tv_topBar_rightTitle, "field 'tvTopBarRightTitle'");
    view = finder.findRequiredView(source, R.id.ll_topBar_rightTitle, "field 'llTopBarRightTitle' and method 'onClick'");
    target.llTopBarRightTitle = finder.castView(view, R.id.ll_topBar_rightTitle, "field 'llTopBarRightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topBar_title, "field 'tvTopBarTitle'");
    target.tvTopBarTitle = finder.castView(view, R.id.tv_topBar_title, "field 'tvTopBarTitle'");
    view = finder.findRequiredView(source, R.id.lv_afterSale, "field 'lvAfterSale'");
    target.lvAfterSale = finder.castView(view, R.id.lv_afterSale, "field 'lvAfterSale'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.llTopBarBack = null;
    target.tvTopBarRightTitle = null;
    target.llTopBarRightTitle = null;
    target.tvTopBarTitle = null;
    target.lvAfterSale = null;
  }
}
