/*
 * Connects a MainCampaignNewFragment's view fields to views in an inflated layout and later clears
 * them. bind looks up five ids in the given source and casts each found view into its field. For
 * the back-button container it also installs a click listener that calls target.onClick. unbind
 * sets the same five fields back to null.
 */
package com.dj.SpotRemover.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MainCampaignNewFragment$$ViewBinder<T extends MainCampaignNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id listed
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // DebouncingOnClickListener filters out repeated taps that come in quick succession, so a
    // burst of taps on the back container reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    target.tvCommonTopHeadRight = finder.castView(view, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.lvCampaign, "field 'lvCampaign'");
    target.lvCampaign = finder.castView(view, R.id.lvCampaign, "field 'lvCampaign'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadRight = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.lvCampaign = null;
  }
}
