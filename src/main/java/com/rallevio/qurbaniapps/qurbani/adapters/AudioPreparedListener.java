/*
 * Once playback is ready, hides the row's loading bar and starts the adapter's static MediaPlayer,
 * which it uses rather than the player passed in.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;
import android.view.View;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final DiscussionAdapter.AudioPlayClickListener clickListener;

    AudioPreparedListener(DiscussionAdapter.AudioPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        clickListener.loadingBar.setVisibility(View.GONE);
        DiscussionAdapter.mediaPlayer.start();
    }
}
