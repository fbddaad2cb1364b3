/*
 * Connects CampaignDetailActivity's view fields to the views in its inflated layout and wires two
 * of those views to the activity's onClick. bind finds each view by its R.id, casts it to the
 * field's declared type, and stores it on the target. The back and right-title containers also get
 * a click listener that forwards to target.onClick. unbind sets the same sixteen fields back to
 * null. bind has to run before the activity touches any of these fields, and unbind runs once the
 * views are no longer needed.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.utils.KeyboardLayout;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.ScrollListView;
import com.dj.SpotRemover.view.VerticalScrollView;

public class CampaignDetailActivity$$ViewBinder<T extends com.dj.SpotRemover.activity.CampaignDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up every view in source through the finder, so source must already hold the inflated
   * act_campaign_detail layout. Each step pairs findRequiredView with castView, and the
   * description string names the field, and the method where there is one, for the error raised
   * when the id is absent or the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back container serves as both a field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.ll_topBar_back, "field 'llTopBarBack' and method 'onClick'");
    target.llTopBarBack = finder.castView(view, R.id.ll_topBar_back, "field 'llTopBarBack'");
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself, then
    // passes the view to the activity's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the field is bound for the right-title text view; the activity sets its own click
    // listener on it in initView.
    view = finder.findRequiredView(source, R.id.tv_topBar_rightTitle, "field 'tvTopBarRightTitle'");
    target.tvTopBarRightTitle = finder.castView(view, R.id.tv_topBar_rightTitle, "field 'tvTopBarRightTitle'");
    view = finder.findRequiredView(source, R.id.ll_topBar_rightTitle, "field 'llTopBarRightTitle' and method 'onClick'");
    target.llTopBarRightTitle = finder.castView(view, R.id.ll_topBar_rightTitle, "field 'llTopBarRightTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_topBar_title, "field 'tvTopBarTitle'");
    target.tvTopBarTitle = finder.castView(view, R.id.tv_topBar_title, "field 'tvTopBarTitle'");
    view = finder.findRequiredView(source, R.id.tv_camDetail_timeLeft, "field 'tv_camDetail_timeLeft'");
    target.tv_camDetail_timeLeft = finder.castView(view, R.id.tv_camDetail_timeLeft, "field 'tv_camDetail_timeLeft'");
    view = finder.findRequiredView(source, R.id.tv_camDetail_timeRight, "field 'tv_camDetail_timeRight'");
    target.tv_camDetail_timeRight = finder.castView(view, R.id.tv_camDetail_timeRight, "field 'tv_camDetail_timeRight'");
    view = finder.findRequiredView(source, R.id.tv_camDetail_time, "field 'tvCamDetailTime'");
    target.tvCamDetailTime = finder.castView(view, R.id.tv_camDetail_time, "field 'tvCamDetailTime'");
    view = finder.findRequiredView(source, R.id.tv_camDetail_peopleNum, "field 'tv_peopleNum'");
    target.tv_peopleNum = finder.castView(view, R.id.tv_camDetail_peopleNum, "field 'tv_peopleNum'");
    // castView returns whatever type the target field declares, so this one comes back as a
    // KeyboardLayout and the scroll and list views come back as their own classes.
    view = finder.findRequiredView(source, R.id.kl_camDetail, "field 'kl_camDetail'");
    target.kl_camDetail = finder.castView(view, R.id.kl_camDetail, "field 'kl_camDetail'");
    view = finder.findRequiredView(source, R.id.iv_camDetail_picHead, "field 'ivCamDetailPicHead'");
    target.ivCamDetailPicHead = finder.castView(view, R.id.iv_camDetail_picHead, "field 'ivCamDetailPicHead'");
    view = finder.findRequiredView(source, R.id.tv_camDetail_content, "field 'tvCamDetailContent'");
    target.tvCamDetailContent = finder.castView(view, R.id.tv_camDetail_content, "field 'tvCamDetailContent'");
    view = finder.findRequiredView(source, R.id.tv_camDetail_title, "field 'tv_camDetail_title'");
    target.tv_camDetail_title = finder.castView(view, R.id.tv_camDetail_title, "field 'tv_camDetail_title'");
    view = finder.findRequiredView(source, R.id.sv_camDetail, "field 'sv_camDetail'");
    target.sv_camDetail = finder.castView(view, R.id.sv_camDetail, "field 'sv_camDetail'");
    view = finder.findRequiredView(source, R.id.ll_camDetail_body, "field 'll_camDetail_body'");
    target.ll_camDetail_body = finder.castView(view, R.id.ll_camDetail_body, "field 'll_camDetail_body'");
    view = finder.findRequiredView(source, R.id.lv_camDetail, "field 'lvCamDetail'");
    target.lvCamDetail = finder.castView(view, R.id.lv_camDetail, "field 'lvCamDetail'");
    view = finder.findRequiredView(source, R.id.ed_camDetail_comment, "field 'edCamDetailComment'");
    target.edCamDetailComment = finder.castView(view, R.id.ed_camDetail_comment, "field 'edCamDetailComment'");
  }

  /**
   * Clears exactly the fields bind assigned. The click listeners stay on the views, which still
   * hold references to target.
   */
  @Override public void unbind(T target) {
    target.llTopBarBack = null;
    target.tvTopBarRightTitle = null;
    target.llTopBarRightTitle = null;
    target.tvTopBarTitle = null;
    target.tv_camDetail_timeLeft = null;
    target.tv_camDetail_timeRight = null;
    target.tvCamDetailTime = null;
    target.tv_peopleNum = null;
    target.kl_camDetail = null;
    target.ivCamDetailPicHead = null;
    target.tvCamDetailContent = null;
    target.tv_camDetail_title = null;
    target.sv_camDetail = null;
    target.ll_camDetail_body = null;
    target.lvCamDetail = null;
    target.edCamDetailComment = null;
  }
}
