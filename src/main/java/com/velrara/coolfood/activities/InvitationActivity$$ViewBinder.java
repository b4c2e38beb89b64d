/*
 * Binds InvitationActivity's views by id and wires its submit and clear-text clicks, then releases
 * those view fields on unbind. Each view is looked up as required, so a missing id stops binding,
 * and the quoted field names label that error.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mLlInvitation = finder.castView(finder.findRequiredView(source, R.id.ll_invitation, "field 'mLlInvitation'"), R.id.ll_invitation, "field 'mLlInvitation'");
        target.mEtInvitationCode = finder.castView(finder.findRequiredView(source, R.id.et_invitation_code, "field 'mEtInvitationCode'"), R.id.et_invitation_code, "field 'mEtInvitationCode'");
        // The submit view is fetched once and used both for the field and for its click listener.
        View submitView = finder.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onSubmitClick'");
        target.mTvSubmit = finder.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'");
        // A debouncing listener drops repeated taps that land before the previous one is
        // processed, which keeps one submit from firing twice.
        submitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSubmitClick();
            }
        });
        // The clear icon follows the same pattern: one lookup serves both the field and its click
        // handler.
        View emptyView = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty' and method 'onEmptyClick'");
        target.mIvEmpty = finder.castView(emptyView, R.id.iv_empty, "field 'mIvEmpty'");
        emptyView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onEmptyClick();
            }
        });
        target.mRlResult = finder.castView(finder.findRequiredView(source, R.id.rl_result, "field 'mRlResult'"), R.id.rl_result, "field 'mRlResult'");
        target.mIvResult = finder.castView(finder.findRequiredView(source, R.id.iv_result, "field 'mIvResult'"), R.id.iv_result, "field 'mIvResult'");
        target.mTvResult = finder.castView(finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'"), R.id.tv_result, "field 'mTvResult'");
    }

    @Override
    public void unbind(T target)
    {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.mLlInvitation = null;
        target.mEtInvitationCode = null;
        target.mTvSubmit = null;
        target.mIvEmpty = null;
        target.mRlResult = null;
        target.mIvResult = null;
        target.mTvResult = null;
    }
}
