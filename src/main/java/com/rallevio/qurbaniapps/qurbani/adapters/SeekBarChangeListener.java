package com.rallevio.qurbaniapps.qurbani.adapters;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final AudioPlayClickListener playListener;

    SeekBarChangeListener(AudioPlayClickListener playListener) {
        this.playListener = playListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Handle progress changes when the user seeks
        if (playListener.adapter.mediaPlayer != null && fromUser) {
            // The bar counts seconds, so progress 7 seeks to 7000 ms.
            playListener.adapter.mediaPlayer.seekTo(progress * 1000); // Seek to the new position in milliseconds
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Called when the user starts dragging the SeekBar
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Called when the user stops dragging the SeekBar
    }
}
