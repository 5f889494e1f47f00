package com.rallevio.qurbaniapps.qurbani.adapters;

import android.widget.SeekBar;

/**
 * Seeks the shared player only for changes made by the user, turning the bar's seconds into
 * milliseconds, e.g. 42 becomes 42000.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        final AudioPlayListener playListener;

        SeekBarChangeListener(AudioPlayListener audioPlayListener) {
            this.playListener = audioPlayListener;
        }

        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            if (this.playListener.adapter.mediaPlayer != null && b) {
                this.playListener.adapter.mediaPlayer.seekTo(i * 1000);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
