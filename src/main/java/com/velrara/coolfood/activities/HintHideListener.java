/*
 * Animation listener for the hint view's hide animation: it sets the activity's animating flag
 * when the animation starts, and when it ends removes the hint view from layout and clears the
 * flag.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.view.animation.Animation;

class HintHideListener implements Animation.AnimationListener {

    final FeedbackTextWatcher watcher;

    HintHideListener(final FeedbackTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        watcher.activity.hintView.setVisibility(View.GONE);
        watcher.activity.animating.set(false);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {
        watcher.activity.animating.set(true);
    }

}
