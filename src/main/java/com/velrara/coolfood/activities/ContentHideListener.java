/*
 * Animation listener for the content view's hide animation: it raises the activity's animating
 * flag while the animation runs, then lowers it and removes the content view from layout once it
 * ends.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.view.animation.Animation;

class ContentHideListener implements Animation.AnimationListener {

    final FeedbackTextWatcher watcher;

    ContentHideListener(final FeedbackTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        watcher.activity.animating.set(false);
        watcher.activity.contentView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {
        watcher.activity.animating.set(true);
    }

}
