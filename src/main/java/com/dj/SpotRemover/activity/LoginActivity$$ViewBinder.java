/*
 * Wires the login screen's views into a LoginActivity. bind looks up each view by resource id in
 * the source, casts it into the target's matching field, and for five of them attaches a
 * DebouncingOnClickListener that forwards taps to the single target.onClick. unbind nulls every
 * field that bind set. bind must run before the activity touches these fields, and
 * findRequiredView throws if an id is absent from the inflated layout, so the layout and these ids
 * must stay in step.
 */
package com.dj.SpotRemover.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;
import com.dj.SpotRemover.view.FontTextView;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The description string passed with each lookup only appears in the exception thrown for a
     * missing view or a wrong cast; it names the field and, where one is wired, the click method.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_login_skip, "field 'tvLoginSkip' and method 'onClick'");
        target.tvLoginSkip = finder.castView(view, R.id.tv_login_skip, "field 'tvLoginSkip'");
        // All wired views share one onClick that tells them apart by getId(); the debouncing
        // wrapper drops further clicks until its queued re-enable runs on the main thread, so a
        // quick double tap triggers only one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two input fields and the WeChat caption below are bound without listeners, so only
        // the lookup and cast happen for them.
        view = finder.findRequiredView(source, R.id.ed_login_phone, "field 'edLoginPhone'");
        target.edLoginPhone = finder.castView(view, R.id.ed_login_phone, "field 'edLoginPhone'");
        view = finder.findRequiredView(source, R.id.ed_login_pwd, "field 'edLoginPwd'");
        target.edLoginPwd = finder.castView(view, R.id.ed_login_pwd, "field 'edLoginPwd'");
        view = finder.findRequiredView(source, R.id.tv_login_forgetPwd, "field 'tvLoginForgetPwd' and method 'onClick'");
        target.tvLoginForgetPwd = finder.castView(view, R.id.tv_login_forgetPwd, "field 'tvLoginForgetPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_createAcc, "field 'tvLoginCreateAcc' and method 'onClick'");
        target.tvLoginCreateAcc = finder.castView(view, R.id.tv_login_createAcc, "field 'tvLoginCreateAcc'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_weixin, "field 'tvLoginWeixin' and method 'onClick'");
        target.tvLoginWeixin = finder.castView(view, R.id.tv_login_weixin, "field 'tvLoginWeixin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_weixinWenzi, "field 'tv_login_weixinWenzi'");
        target.tv_login_weixinWenzi = finder.castView(view, R.id.tv_login_weixinWenzi, "field 'tv_login_weixinWenzi'");
    }

    /**
     * Clears exactly the eight fields that bind set, so the activity stops holding its old views;
     * the listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.tvLoginSkip = null;
        target.edLoginPhone = null;
        target.edLoginPwd = null;
        target.tvLoginForgetPwd = null;
        target.tvLogin = null;
        target.tvLoginCreateAcc = null;
        target.tvLoginWeixin = null;
        target.tv_login_weixinWenzi = null;
    }
}
