/*
 * Connects the views of ConcernDetailActivity's layout to its fields and sends their clicks to its
 * onClick method. bind looks up each view by resource id in source and stores it in the matching
 * field of target; seven of those views also get a listener that forwards taps to target.onClick.
 * unbind sets the same nineteen fields back to null. bind runs inside ButterKnife.bind(this), so
 * the layout must already be set, because every lookup here is a required one.
 */
package com.dj.SpotRemover.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dj.SpotRemover.R;

/**
 * The bound T allows ConcernDetailActivity or a subclass as the target. The binder sits in the
 * same package as the activity, so it can assign the activity's package-private fields directly.
 */
public class ConcernDetailActivity$$ViewBinder<T extends ConcernDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Does the lookups in layout order. A later assignment elsewhere can replace a click listener
     * set here, because a View keeps only one OnClickListener.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each listener below attaches to whichever view
        // was looked up just before it.
        View view;
        // When a required view is missing, the lookup fails, and this string names the field and
        // method that needed it in the failure message.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // The debouncing listener ignores a second tap that arrives before the first one has been
        // handled, then passes the tapped view to onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_concernDetail_headPic, "field 'ivConcernDetailHeadPic'");
        target.ivConcernDetailHeadPic = finder.castView(view, R.id.iv_concernDetail_headPic, "field 'ivConcernDetailHeadPic'");
        view = finder.findRequiredView(source, R.id.tv_concernDetail_name, "field 'tv_concernDetail_name'");
        target.tv_concernDetail_name = finder.castView(view, R.id.tv_concernDetail_name, "field 'tv_concernDetail_name'");
        view = finder.findRequiredView(source, R.id.kl_concernDetail, "field 'kl_concernDetail'");
        target.kl_concernDetail = finder.castView(view, R.id.kl_concernDetail, "field 'kl_concernDetail'");
        // The follow row is bound both as a field and as a click source, so onClick can switch
        // between follow and unfollow.
        view = finder.findRequiredView(source, R.id.rl_concernDetail_forcus, "field 'rlConcernDetailForcus' and method 'onClick'");
        target.rlConcernDetailForcus = finder.castView(view, R.id.rl_concernDetail_forcus, "field 'rlConcernDetailForcus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_concernDetail_tag, "field 'tvConcernDetailTag'");
        target.tvConcernDetailTag = finder.castView(view, R.id.tv_concernDetail_tag, "field 'tvConcernDetailTag'");
        view = finder.findRequiredView(source, R.id.tv_concernDetail_content, "field 'tv_concernDetail_content'");
        target.tv_concernDetail_content = finder.castView(view, R.id.tv_concernDetail_content, "field 'tv_concernDetail_content'");
        view = finder.findRequiredView(source, R.id.iv_concernDetail_view, "field 'ivConcernDetailView' and method 'onClick'");
        target.ivConcernDetailView = finder.castView(view, R.id.iv_concernDetail_view, "field 'ivConcernDetailView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_concernDetail_viewNum, "field 'tvConcernDetailViewNum'");
        target.tvConcernDetailViewNum = finder.castView(view, R.id.tv_concernDetail_viewNum, "field 'tvConcernDetailViewNum'");
        view = finder.findRequiredView(source, R.id.iv_concernDetail_loveNum, "field 'ivConcernDetailLoveNum' and method 'onClick'");
        target.ivConcernDetailLoveNum = finder.castView(view, R.id.iv_concernDetail_loveNum, "field 'ivConcernDetailLoveNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_concernDetail_loveNum, "field 'tvConcernDetailLoveNum'");
        target.tvConcernDetailLoveNum = finder.castView(view, R.id.tv_concernDetail_loveNum, "field 'tvConcernDetailLoveNum'");
        view = finder.findRequiredView(source, R.id.iv_concernDetail_comment, "field 'ivConcernDetailComment' and method 'onClick'");
        target.ivConcernDetailComment = finder.castView(view, R.id.iv_concernDetail_comment, "field 'ivConcernDetailComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_concernDetail_commentNum, "field 'tvConcernDetailCommentNum'");
        target.tvConcernDetailCommentNum = finder.castView(view, R.id.tv_concernDetail_commentNum, "field 'tvConcernDetailCommentNum'");
        view = finder.findRequiredView(source, R.id.lv_concernDetail, "field 'lvConcernDetail'");
        target.lvConcernDetail = finder.castView(view, R.id.lv_concernDetail, "field 'lvConcernDetail'");
        view = finder.findRequiredView(source, R.id.iv_concernDetail_love, "field 'ivConcernDetailLove' and method 'onClick'");
        target.ivConcernDetailLove = finder.castView(view, R.id.iv_concernDetail_love, "field 'ivConcernDetailLove'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.gv_concernDetail_container, "field 'gv_concernDetail_container'");
        target.gv_concernDetail_container = finder.castView(view, R.id.gv_concernDetail_container, "field 'gv_concernDetail_container'");
        // The resource id and the field name differ here. The description string names the field
        // tv_plus, which is what the activity shows or hides with its follow state.
        view = finder.findRequiredView(source, R.id.tv_concernDetail_plus, "field 'tv_plus'");
        target.tv_plus = finder.castView(view, R.id.tv_concernDetail_plus, "field 'tv_plus'");
        view = finder.findRequiredView(source, R.id.tv_concernDetail_forcus, "field 'tv_concernDetail_forcus'");
        target.tv_concernDetail_forcus = finder.castView(view, R.id.tv_concernDetail_forcus, "field 'tv_concernDetail_forcus'");
        view = finder.findRequiredView(source, R.id.et_concernDetail, "field 'etConcernDetail'");
        target.etConcernDetail = finder.castView(view, R.id.et_concernDetail, "field 'etConcernDetail'");
        // This view has a listener but no field. ConcernDetailActivity.onCreate later calls
        // setOnClickListener on the same view with its own share listener, which replaces this
        // one.
        view = finder.findRequiredView(source, R.id.iv_concernDetail_submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the field references. Listeners already attached to the views stay in place.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.ivConcernDetailHeadPic = null;
        target.tv_concernDetail_name = null;
        target.kl_concernDetail = null;
        target.rlConcernDetailForcus = null;
        target.tvConcernDetailTag = null;
        target.tv_concernDetail_content = null;
        target.ivConcernDetailView = null;
        target.tvConcernDetailViewNum = null;
        target.ivConcernDetailLoveNum = null;
        target.tvConcernDetailLoveNum = null;
        target.ivConcernDetailComment = null;
        target.tvConcernDetailCommentNum = null;
        target.lvConcernDetail = null;
        target.ivConcernDetailLove = null;
        target.gv_concernDetail_container = null;
        target.tv_plus = null;
        target.tv_concernDetail_forcus = null;
        target.etConcernDetail = null;
    }
}
