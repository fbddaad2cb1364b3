/*
 * Connects MyAfterSaleDetailActivity's annotated view fields to the views of its inflated layout,
 * and releases them again. bind looks up each id through the Finder, casts the view to the field's
 * type and stores it on the target. It also sends clicks on the back row to the target's onClick.
 * unbind nulls the same twelve fields. bind must run after the layout is set on the source,
 * because findRequiredView fails when an id is not found; the description string passed with each
 * lookup names the field in that failure.
 */
package com.dj.SpotRemover.activity;

import android.view.View;

import com.dj.SpotRemover.R;

public class MyAfterSaleDetailActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.MyAfterSaleDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup. Each field is filled by findRequiredView and then
   * castView, so a missing id or a view of the wrong class throws at that field and leaves all
   * later fields unset.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap on the back row reaches target.onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    target.tvCommonTopHeadRight = finder.castView(view, R.id.tv_commonTopHead_right, "field 'tvCommonTopHeadRight'");
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.ll_afterSaleDetail_head, "field 'llAfterSaleDetailHead'");
    target.llAfterSaleDetailHead = finder.castView(view, R.id.ll_afterSaleDetail_head, "field 'llAfterSaleDetailHead'");
    view = finder.findRequiredView(source, R.id.tv_afterSaleDetail_title, "field 'tvAfterSaleDetailTitle'");
    target.tvAfterSaleDetailTitle = finder.castView(view, R.id.tv_afterSaleDetail_title, "field 'tvAfterSaleDetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_afterSaleDetail_time, "field 'tvAfterSaleDetailTime'");
    target.tvAfterSaleDetailTime = finder.castView(view, R.id.tv_afterSaleDetail_time, "field 'tvAfterSaleDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_afterSaleDetail_brief, "field 'tvAfterSaleDetailBrief'");
    target.tvAfterSaleDetailBrief = finder.castView(view, R.id.tv_afterSaleDetail_brief, "field 'tvAfterSaleDetailBrief'");
    view = finder.findRequiredView(source, R.id.ll_afterSaleDetail_body, "field 'llAfterSaleDetailBody'");
    target.llAfterSaleDetailBody = finder.castView(view, R.id.ll_afterSaleDetail_body, "field 'llAfterSaleDetailBody'");
    // This field name does not follow the camel-case form of its id, so the description string
    // uses lv_reply to match the activity field.
    view = finder.findRequiredView(source, R.id.lv_afterSaleDetail_reply, "field 'lv_reply'");
    target.lv_reply = finder.castView(view, R.id.lv_afterSaleDetail_reply, "field 'lv_reply'");
    view = finder.findRequiredView(source, R.id.sc_afterSaleDetail, "field 'scAfterSaleDetail'");
    target.scAfterSaleDetail = finder.castView(view, R.id.sc_afterSaleDetail, "field 'scAfterSaleDetail'");
    view = finder.findRequiredView(source, R.id.ed_camDetail_comment, "field 'edCamDetailComment'");
    target.edCamDetailComment = finder.castView(view, R.id.ed_camDetail_comment, "field 'edCamDetailComment'");
  }

  /**
   * Drops each bound reference so the target stops holding views after its layout is gone; the
   * click listener set in bind is left on the back view.
   */
  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadRight = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.llAfterSaleDetailHead = null;
    target.tvAfterSaleDetailTitle = null;
    target.tvAfterSaleDetailTime = null;
    target.tvAfterSaleDetailBrief = null;
    target.llAfterSaleDetailBody = null;
    target.lv_reply = null;
    target.scAfterSaleDetail = null;
    target.edCamDetailComment = null;
  }
}
