package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;

import com.rallevio.qurbaniapps.qurbani.R;

/**
 * When playback ends, resets the shared player and returns the row to its play icon at position 0.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final AudioPlayListener playListener;

        PlaybackCompletionListener(AudioPlayListener audioPlayListener) {
            this.playListener = audioPlayListener;
        }

        public void onCompletion(MediaPlayer mp) {
            this.playListener.adapter.mediaPlayer.reset();
            this.playListener.holder.playButton.setImageResource(R.drawable.ic_play_button);
            this.playListener.holder.audioSeekbar.setProgress(0);
        }
    }
