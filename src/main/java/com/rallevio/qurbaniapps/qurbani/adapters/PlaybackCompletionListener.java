package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * Resets the shared player and the row's controls when playback ends.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final AudioPlayClickListener playListener;

    PlaybackCompletionListener(AudioPlayClickListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reset the adapter's player for the next playback
        playListener.adapter.mediaPlayer.reset();
        playListener.holder.playButton.setImageResource(R.drawable.ic_play_button);
        // Reset the SeekBar to the start
        playListener.holder.seekBar.setProgress(0);
    }
}
