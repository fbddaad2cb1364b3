/*
 * Wires MySignInActivity's view fields to the views in its layout and sends clicks on four of them
 * to the activity's onClick. bind looks up each id in source through the finder and casts the
 * found view into the matching field of target. For the back bar, sign, mall and share views it
 * also attaches a debouncing listener that forwards the clicked view. unbind clears the same
 * eleven fields.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.view.FontTextView;
import com.dj.SpotRemover.view.RoundImageView;
import com.dj.SpotRemover.view.ScrollListView;

public class MySignInActivity$$ViewBinder<T extends MySignInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on an absent id rather than handing back null, and its description
   * string names the field and method so the failure points at the binding that broke. The single
   * local view is reused for every lookup, so each listener has to be attached before view is
   * reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // ButterKnife's DebouncingOnClickListener suppresses repeat clicks that arrive before it
    // re-enables itself on the main thread, so a quick double tap reaches onClick once. The
    // clicked view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.iv_mySignIn_pic, "field 'ivMySignInPic'");
    target.ivMySignInPic = finder.castView(view, R.id.iv_mySignIn_pic, "field 'ivMySignInPic'");
    view = finder.findRequiredView(source, R.id.tv_mySignIn_name, "field 'tvMySignInName'");
    target.tvMySignInName = finder.castView(view, R.id.tv_mySignIn_name, "field 'tvMySignInName'");
    view = finder.findRequiredView(source, R.id.tv_mySignIn_time, "field 'tvMySignInTime'");
    target.tvMySignInTime = finder.castView(view, R.id.tv_mySignIn_time, "field 'tvMySignInTime'");
    view = finder.findRequiredView(source, R.id.tv_mySignIn_point, "field 'tvMySignInPoint'");
    target.tvMySignInPoint = finder.castView(view, R.id.tv_mySignIn_point, "field 'tvMySignInPoint'");
    // The sign view is both stored and clickable; the activity later calls setClickable(false) on
    // it, which stops taps from reaching this listener.
    view = finder.findRequiredView(source, R.id.tv_mySignIn_sign, "field 'tvMySignInSign' and method 'onClick'");
    target.tvMySignInSign = finder.castView(view, R.id.tv_mySignIn_sign, "field 'tvMySignInSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mySignIn_mall, "field 'tvMySignInMall' and method 'onClick'");
    target.tvMySignInMall = finder.castView(view, R.id.tv_mySignIn_mall, "field 'tvMySignInMall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mySignIn_share, "field 'tvMySignInShare' and method 'onClick'");
    target.tvMySignInShare = finder.castView(view, R.id.tv_mySignIn_share, "field 'tvMySignInShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mySignIn_rankNum, "field 'tvMySignInRankNum'");
    target.tvMySignInRankNum = finder.castView(view, R.id.tv_mySignIn_rankNum, "field 'tvMySignInRankNum'");
    // The list view gets no adapter here; the activity sets one once ranking data arrives.
    view = finder.findRequiredView(source, R.id.lv_mySignIn, "field 'lvMySignIn'");
    target.lvMySignIn = finder.castView(view, R.id.lv_mySignIn, "field 'lvMySignIn'");
  }

  /**
   * Nulls every field that bind assigned so target drops its references to the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.tvCommonTopHeadTitle = null;
    target.ivMySignInPic = null;
    target.tvMySignInName = null;
    target.tvMySignInTime = null;
    target.tvMySignInPoint = null;
    target.tvMySignInSign = null;
    target.tvMySignInMall = null;
    target.tvMySignInShare = null;
    target.tvMySignInRankNum = null;
    target.lvMySignIn = null;
  }
}
