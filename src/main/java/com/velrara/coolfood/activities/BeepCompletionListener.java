/*
 * Once the beep finishes playing, rewinds the MediaPlayer to position 0 so the next start plays
 * the whole sound again.
 */
package com.velrara.coolfood.activities;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    private final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
