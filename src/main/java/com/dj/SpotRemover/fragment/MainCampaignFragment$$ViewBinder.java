/*
 * Wires MainCampaignFragment's annotated view fields to the inflated layout and routes two image
 * clicks to its onClick. bind looks up each id in source, casts the view to the field's type and
 * assigns it. unbind sets the same seven fields back to null. The fragment calls bind from
 * onCreateView and unbind from onDestroyView through ButterKnife.
 */
package com.dj.SpotRemover.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MainCampaignFragment$$ViewBinder<T extends MainCampaignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so each of
    // these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.new_cityView, "field 'newCityView'");
    target.newCityView = finder.castView(view, R.id.new_cityView, "field 'newCityView'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.iv_campaign_actRank, "field 'ivCampaignActRank' and method 'onClick'");
    target.ivCampaignActRank = finder.castView(view, R.id.iv_campaign_actRank, "field 'ivCampaignActRank'");
    // The debouncing listener drops a repeat click that comes right after one it has just handled.
    // It then forwards the view to target.onClick, which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_campaign_numRank, "field 'ivCampaignNumRank' and method 'onClick'");
    target.ivCampaignNumRank = finder.castView(view, R.id.iv_campaign_numRank, "field 'ivCampaignNumRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_campaign, "field 'lvCampaign'");
    target.lvCampaign = finder.castView(view, R.id.lv_campaign, "field 'lvCampaign'");
  }

  /**
   * Clearing the fields drops the references to the destroyed views; the next bind fills them
   * again.
   */
  @Override public void unbind(T target) {
    target.newCityView = null;
    target.llCommonTopHeadBack = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.ivCampaignActRank = null;
    target.ivCampaignNumRank = null;
    target.lvCampaign = null;
  }
}
