/*
 * Swaps the feedback screen between a hint view and a content view as the watched text turns blank
 * or non-blank. Only onTextChanged acts: it starts a hide animation on the view that is showing
 * and a show animation on the hidden one, and the four listener classes finish the swap by setting
 * visibility when each animation ends. The hide listeners hold the activity's animating flag from
 * hide start to hide end, and neither branch starts while that flag is set or when its target view
 * is already shown, so further keystrokes do not restart a transition.
 */
package com.velrara.coolfood.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.avos.avoscloud.AVUtils;

class FeedbackTextWatcher implements TextWatcher {

    final FeedbackActivity activity;

    FeedbackTextWatcher(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // Which text counts as blank is decided by AVUtils.isBlankString; a blank result brings
        // the hint in and a non-blank one brings the content in.
        if(AVUtils.isBlankString(charSequence.toString())) {
            // 隐藏操作内容，显示提示内容
            if(!activity.animating.get() && activity.hintView.getVisibility() == View.GONE) {

                // Content slides 100 px down (ABSOLUTE deltas are pixels) while fading from full
                // to 0.2 alpha over 300 ms; ContentHideListener sets it GONE at the end and holds
                // the animating flag meanwhile.
                final TranslateAnimation slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 100F);
                final AlphaAnimation fadeOut = new AlphaAnimation(1F, 0.2F);
                // Passing true shares the set's interpolator with both children, so the slide and
                // the fade follow the same decelerating curve.
                AnimationSet hideAnimation = new AnimationSet(true);
                hideAnimation.setInterpolator(activity, android.R.interpolator.decelerate_cubic);
                hideAnimation.addAnimation(slideOut);
                hideAnimation.addAnimation(fadeOut);
                hideAnimation.setDuration(300);
                hideAnimation.setRepeatMode(Animation.REVERSE);

                hideAnimation.setAnimationListener(new ContentHideListener(this));
                activity.contentView.startAnimation(hideAnimation);

                // The hint is made visible before its animation starts so it is drawn during its
                // 250 ms slide from 50 px above into place, while the content is still fading out.
                activity.hintView.setVisibility(View.VISIBLE);

                final TranslateAnimation slideIn = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, -50F, Animation.ABSOLUTE, 0F);
                final AlphaAnimation fadeIn = new AlphaAnimation(0.2F, 1F);
                AnimationSet showAnimation = new AnimationSet(true);
                showAnimation.setInterpolator(activity, android.R.interpolator.accelerate_decelerate);
                showAnimation.addAnimation(slideIn);
                showAnimation.addAnimation(fadeIn);
                showAnimation.setDuration(250);
                showAnimation.setRepeatMode(Animation.REVERSE);
                showAnimation.setAnimationListener(new HintShowListener(this));
                activity.hintView.startAnimation(showAnimation);
            }
        } else {
            // 显示操作内容，隐藏提示内容
            if(!activity.animating.get() && activity.contentView.getVisibility() == View.GONE) {

                // Mirror of the blank branch: the hint slides 100 px up and fades over 300 ms, and
                // HintHideListener sets it GONE and manages the animating flag.
                final TranslateAnimation slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, -100F);
                final AlphaAnimation fadeOut = new AlphaAnimation(1F, 0.2F);
                AnimationSet hideAnimation = new AnimationSet(true);
                hideAnimation.setInterpolator(activity, android.R.interpolator.decelerate_cubic);
                hideAnimation.addAnimation(slideOut);
                hideAnimation.addAnimation(fadeOut);
                hideAnimation.setDuration(300);
                hideAnimation.setRepeatMode(Animation.REVERSE);

                hideAnimation.setAnimationListener(new HintHideListener(this));
                activity.hintView.startAnimation(hideAnimation);

                // Content becomes visible at once and slides up from 50 px below its place while
                // the hint leaves; ContentShowListener only reasserts VISIBLE at the end.
                activity.contentView.setVisibility(View.VISIBLE);

                final TranslateAnimation slideIn = new TranslateAnimation(Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, 0F, Animation.ABSOLUTE, +50F, Animation.ABSOLUTE, 0F);
                final AlphaAnimation fadeIn = new AlphaAnimation(0.2F, 1F);
                AnimationSet showAnimation = new AnimationSet(true);
                showAnimation.setInterpolator(activity, android.R.interpolator.accelerate_decelerate);
                showAnimation.addAnimation(slideIn);
                showAnimation.addAnimation(fadeIn);
                showAnimation.setDuration(250);
                showAnimation.setRepeatMode(Animation.REVERSE);
                showAnimation.setAnimationListener(new ContentShowListener(this));
                activity.contentView.startAnimation(showAnimation);
            }
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

}
