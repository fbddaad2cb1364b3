/*
 * Binds the message-center screen's shared top-bar views and its message list into the target
 * activity by id. Taps on the back container go to the target's no-argument onClick. The point
 * container, title and list are bound without listeners, since the activity attaches the list's
 * item and pull listeners itself. unbind nulls all four fields bound here.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.XListView.XListView;

public class MyMessageCenterActivity$$ViewBinder<T extends MyMessageCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack' and method 'onClick'");
    target.llCommonTopHeadBack = finder.castView(view, R.id.ll_commonTopHead_back, "field 'llCommonTopHeadBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target's handler only navigates back.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    target.llCommonTopHeadPoint = finder.castView(view, R.id.ll_commonTopHead_point, "field 'llCommonTopHeadPoint'");
    view = finder.findRequiredView(source, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    target.tvCommonTopHeadTitle = finder.castView(view, R.id.tv_commonTopHead_title, "field 'tvCommonTopHeadTitle'");
    view = finder.findRequiredView(source, R.id.lv_myMsg, "field 'lv_myMsg'");
    target.lv_myMsg = finder.castView(view, R.id.lv_myMsg, "field 'lv_myMsg'");
  }

  @Override public void unbind(T target) {
    target.llCommonTopHeadBack = null;
    target.llCommonTopHeadPoint = null;
    target.tvCommonTopHeadTitle = null;
    target.lv_myMsg = null;
  }
}
