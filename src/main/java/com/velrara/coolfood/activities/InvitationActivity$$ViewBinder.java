package com.velrara.coolfood.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        // findRequiredView fails with the quoted description when the layout lacks the id, so the
        // layout must contain every bound view.
        target.mLlInvitation = (LinearLayout)finder.castView((View)finder.findRequiredView(obj, R.id.ll_invitation, "field 'mLlInvitation'"), R.id.ll_invitation, "field 'mLlInvitation'");
        target.mEtInvitationCode = (EditText)finder.castView((View)finder.findRequiredView(obj, R.id.et_invitation_code, "field 'mEtInvitationCode'"), R.id.et_invitation_code, "field 'mEtInvitationCode'");
        View submitView = (View)finder.findRequiredView(obj, R.id.tv_submit, "field 'mTvSubmit' and method 'onSubmitClick'");
        target.mTvSubmit = (TextView)finder.castView(submitView, R.id.tv_submit, "field 'mTvSubmit'");
        // DebouncingOnClickListener ignores a click that quickly follows another, so a rapid
        // double tap does not submit twice.
        submitView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onSubmitClick();
            }
        });
        // One lookup both fills mIvEmpty and hooks onEmptyClick.
        View emptyView = (View)finder.findRequiredView(obj, R.id.iv_empty, "field 'mIvEmpty' and method 'onEmptyClick'");
        target.mIvEmpty = (ImageView)finder.castView(emptyView, R.id.iv_empty, "field 'mIvEmpty'");
        emptyView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {

            @Override
            public void doClick(View view)
            {
                target.onEmptyClick();
            }
        });
        target.mRlResult = (RelativeLayout)finder.castView((View)finder.findRequiredView(obj, R.id.rl_result, "field 'mRlResult'"), R.id.rl_result, "field 'mRlResult'");
        target.mIvResult = (ImageView)finder.castView((View)finder.findRequiredView(obj, R.id.iv_result, "field 'mIvResult'"), R.id.iv_result, "field 'mIvResult'");
        target.mTvResult = (TextView)finder.castView((View)finder.findRequiredView(obj, R.id.tv_result, "field 'mTvResult'"), R.id.tv_result, "field 'mTvResult'");
    }

    /**
     * Only the fields are cleared; the click listeners remain on their views.
     */
    @Override
    public void unbind(T invitationactivity)
    {
        invitationactivity.mLlInvitation = null;
        invitationactivity.mEtInvitationCode = null;
        invitationactivity.mTvSubmit = null;
        invitationactivity.mIvEmpty = null;
        invitationactivity.mRlResult = null;
        invitationactivity.mIvResult = null;
        invitationactivity.mTvResult = null;
    }
}
