/*
 * Animation listener for the hint view's show animation; when it ends the hint view is made
 * visible, and the shared animating flag is not touched here.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.view.animation.Animation;

class HintShowListener implements Animation.AnimationListener {

    final FeedbackTextWatcher watcher;

    HintShowListener(final FeedbackTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        watcher.activity.hintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

}
