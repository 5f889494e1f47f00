package com.rallevio.qurbaniapps.qurbani.adapters;

import android.os.Handler;

class ProgressUpdater implements Runnable {
    final AudioPlayClickListener playListener;
    final Handler handler;
    private static volatile ProgressUpdater activeUpdater;

    ProgressUpdater(AudioPlayClickListener playListener, Handler handler) {
        this.playListener = playListener;
        this.handler = handler;
        activeUpdater = this;
    }

    @Override
    public void run() {
        if (playListener.adapter.mediaPlayer != null) {
            // Progress and max are in whole seconds, e.g. 4500 ms shows as 4.
            int currentPosition = playListener.adapter.mediaPlayer.getCurrentPosition() / 1000; // Get current playback position in seconds
            playListener.holder.seekBar.setProgress(currentPosition); // Update SeekBar progress

            playListener.holder.seekBar.setMax((playListener.adapter.mediaPlayer.getDuration() / 1000));
        }
        // Reposts every second while this is the active updater and the player is playing.
        if (activeUpdater == this && playListener.adapter.mediaPlayer != null && playListener.adapter.mediaPlayer.isPlaying()) {
            handler.postDelayed(this, 1000); // Update the SeekBar every 1 second
        }
    }
}
