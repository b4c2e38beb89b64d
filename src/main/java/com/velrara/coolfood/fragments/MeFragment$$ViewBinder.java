/*
 * Wires MeFragment's layout to its fields and click handlers: bind looks each view up by id in
 * source, stores six of them on the target, and attaches one listener object per clickable row,
 * each built with this binder and the target. unbind only nulls those six fields and leaves the
 * listeners on the views. bind must run before any of the fragment's view fields are read.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each view that needs both a field and a listener, so the same
        // view instance is cast into the field and then given the listener.
        View view;
        // findRequiredView fails when the id is absent from source. The description string names
        // the field and method that depend on it, so the failure message points at them.
        view = finder.findRequiredView(source, R.id.ll_user, "field 'mLlUser' and method 'login'");
        target.mLlUser = finder.castView(view, R.id.ll_user, "field 'mLlUser'");
        view.setOnClickListener(new MeLoginClickListener(this, target));

        target.mTvUser = finder.castView(finder.findRequiredView(source, R.id.tv_user, "field 'mTvUser'"), R.id.tv_user, "field 'mTvUser'");
        target.mTvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"), R.id.tv_version, "field 'mTvVersion'");

        view = finder.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'logout'");
        target.mTvLogout = finder.castView(view, R.id.tv_logout, "field 'mTvLogout'");
        view.setOnClickListener(new MeLogoutClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_environment, "field 'mLlEnvironment' and method 'environment'");
        target.mLlEnvironment = finder.castView(view, R.id.ll_environment, "field 'mLlEnvironment'");
        view.setOnClickListener(new MeEnvironmentClickListener(this, target));

        // mVEnvironment is declared as a plain View, so it is stored without a cast.
        target.mVEnvironment = finder.findRequiredView(source, R.id.v_environment, "field 'mVEnvironment'");

        // From here on the rows have a click method but no field. They are looked up only to
        // attach a listener and are not touched in unbind.
        view = finder.findRequiredView(source, R.id.ll_coupon_code, "method 'coupon'");
        view.setOnClickListener(new MeCouponClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_feedback, "method 'feedback'");
        view.setOnClickListener(new MeFeedbackClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_term, "method 'term'");
        view.setOnClickListener(new MeTermClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_share, "method 'share'");
        view.setOnClickListener(new MeShareClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_update, "method 'update'");
        view.setOnClickListener(new MeUpdateClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_about, "method 'about'");
        view.setOnClickListener(new MeAboutClickListener(this, target));

        view = finder.findRequiredView(source, R.id.ll_hotline, "method 'hotline'");
        view.setOnClickListener(new MeHotlineClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Nulls only the fields. The listeners set in bind stay on their views.
        target.mLlUser = null;
        target.mTvUser = null;
        target.mTvVersion = null;
        target.mTvLogout = null;
        target.mLlEnvironment = null;
        target.mVEnvironment = null;
    }
}
