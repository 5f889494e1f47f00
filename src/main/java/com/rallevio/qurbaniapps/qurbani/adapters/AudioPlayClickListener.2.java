package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;

/**
 * Plays one audio URL through the shared static player. Any clip already playing is stopped first.
 */
class AudioPlayClickListener implements View.OnClickListener {
    final DiscussionAdapter adapter;
    final ProgressBar progressBar;
    final boolean useWhiteIcons;
    final ImageView playButton;
    final ProgressBar loadingBar;
    final String audioUrl;

    AudioPlayClickListener(DiscussionAdapter adapter, ProgressBar progressBar, boolean useWhiteIcons, ImageView playButton, ProgressBar loadingBar, String audioUrl) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.useWhiteIcons = useWhiteIcons;
        this.playButton = playButton;
        this.loadingBar = loadingBar;
        this.audioUrl = audioUrl;
    }

    @Override
    public void onClick(View v) {
        // Frees the previous clip and its polling so two clips never play at once. The previous
        // row's icon and bar are not reset here; this row's are.
        if (DiscussionAdapter.mediaPlayer != null) {
            DiscussionAdapter.mediaPlayer.release();
            DiscussionAdapter.handler.removeCallbacksAndMessages(null);
            progressBar.setProgress(0);
            DiscussionAdapter.mediaPlayer = null;
            if (useWhiteIcons) {
                playButton.setImageResource(R.drawable.ic_play_white);
            } else {
                playButton.setImageResource(R.drawable.ic_play_green);
            }
        }

        DiscussionAdapter.handler = new Handler();
        loadingBar.setVisibility(View.VISIBLE);


        // Prepares the player before returning, so the duration can be read straight away. The
        // prepared listener is set after preparation has already happened.
        DiscussionAdapter.mediaPlayer = MediaPlayer.create(adapter.context, Uri.parse(audioUrl));
        DiscussionAdapter.mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
        if (useWhiteIcons) {
            playButton.setImageResource(R.drawable.ic_pause_grey);
        } else {
            playButton.setImageResource(R.drawable.ic_pause_green);
        }
        // The bar counts whole seconds, for example 75400 ms gives 75.
        progressBar.setMax(DiscussionAdapter.mediaPlayer.getDuration() / 1000);
        // The first progress update runs on the network executor. Later updates repost through the
        // handler.
        AppExecutors.getInstance().getNetworkIO().execute(new AudioProgressUpdater(this));
        DiscussionAdapter.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
    }
}
