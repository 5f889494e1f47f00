/*
 * Resets shared playback when a clip ends: it releases and clears the adapter-wide static
 * MediaPlayer, drops every pending callback on the shared Handler so the progress loop stops,
 * zeroes the row's progress bar and puts back its white or green play icon.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;

import com.rallevio.qurbaniapps.qurbani.R;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final DiscussionAdapter.AudioPlayClickListener clickListener;

    AudioCompletionListener(DiscussionAdapter.AudioPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCompletion(MediaPlayer m) {
        DiscussionAdapter.mediaPlayer.release();
        DiscussionAdapter.mediaPlayer = null;
        DiscussionAdapter.handler.removeCallbacksAndMessages(null);
        clickListener.progressBar.setProgress(0);
        clickListener.playButton.setImageResource(clickListener.useWhiteIcons ? R.drawable.ic_play_white : R.drawable.ic_play_green);
    }
}
