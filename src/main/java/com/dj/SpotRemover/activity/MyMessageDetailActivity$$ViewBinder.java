/*
 * Binds the message detail screen's top bar, time text, image and content text into the target
 * activity by id. Taps on the back container go to the target's no-argument onClick. Only the back
 * container gets a listener; the other five views are bound for the activity to fill in. Every
 * lookup is required, so the layout set by setContentView must contain all six ids, or bind fails
 * with the quoted description. unbind nulls the same six fields.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

public class MyMessageDetailActivity$$ViewBinder<T extends MyMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    // The debouncing listener drops a repeat tap arriving within the same frame, so a quick double
    // tap on back triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.tv_msgDetail_time, "field 'tvMsgDetailTime'");
    target.tvMsgDetailTime = finder.castView(view, R.id.tv_msgDetail_time, "field 'tvMsgDetailTime'");
    view = finder.findRequiredView(source, R.id.iv_msgDetail, "field 'ivMsgDetail'");
    target.ivMsgDetail = finder.castView(view, R.id.iv_msgDetail, "field 'ivMsgDetail'");
    view = finder.findRequiredView(source, R.id.tv_msgDetail_content, "field 'tvMsgDetailContent'");
    target.tvMsgDetailContent = finder.castView(view, R.id.tv_msgDetail_content, "field 'tvMsgDetailContent'");
  }

  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.tvMsgDetailTime = null;
    target.ivMsgDetail = null;
    target.tvMsgDetailContent = null;
  }
}
