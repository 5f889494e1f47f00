package com.rallevio.qurbaniapps.qurbani.adapters;

import android.os.Handler;

/**
 * Moves the seek bar to the player position in whole seconds, e.g. 65400 ms gives 65 of 130 for a
 * 130000 ms clip.
 */
class ProgressUpdater implements Runnable {
        final AudioPlayListener playListener;
        final Handler handler;

        ProgressUpdater(AudioPlayListener audioPlayListener, Handler handler) {
            this.playListener = audioPlayListener;

            this.handler = handler;
        }

        public void run() {
            if (this.playListener.adapter.mediaPlayer != null) {
                int mCurrentPosition = this.playListener.adapter.mediaPlayer.getCurrentPosition() / 1000;
                this.playListener.holder.audioSeekbar.setProgress(mCurrentPosition);
                this.playListener.holder.audioSeekbar.setMax(this.playListener.adapter.mediaPlayer.getDuration() / 1000);
            }
            // Reposts every second with no stop condition, so it keeps running after playback
            // ends.
            this.handler.postDelayed(this, 1000);
        }
    }
