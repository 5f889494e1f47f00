package com.rallevio.qurbaniapps.qurbani.adapters;

import android.os.Handler;

class ProgressUpdater implements Runnable {
    final AudioPlayClickListener outer;
    final Handler handler;
    private static volatile ProgressUpdater latest;

    ProgressUpdater(AudioPlayClickListener outer, Handler handler) {
        this.outer = outer;
        this.handler = handler;
        latest = this;
    }

    @Override
    public void run() {
        if (outer.adapter.mediaPlayer != null) {
            // Progress and max are in whole seconds, e.g. 4500 ms shows as 4.
            int currentPosition = outer.adapter.mediaPlayer.getCurrentPosition() / 1000; // Get current playback position in seconds
            outer.holder.seekBar.setProgress(currentPosition); // Update SeekBar progress

            outer.holder.seekBar.setMax((outer.adapter.mediaPlayer.getDuration() / 1000));
        }
        // Reposts every second while this is the latest updater and the player is playing.
        if (latest == this && outer.adapter.mediaPlayer != null && outer.adapter.mediaPlayer.isPlaying()) {
            handler.postDelayed(this, 1000); // Update the SeekBar every 1 second
        }
    }
}
