/*
 * Animation listener for the content view's show animation; it only makes the content view visible
 * when the animation ends and leaves the shared animating flag untouched, unlike the hide
 * listeners.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.view.animation.Animation;

class ContentShowListener implements Animation.AnimationListener {

    final FeedbackTextWatcher watcher;

    ContentShowListener(final FeedbackTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        watcher.activity.contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

}
