/*
 * Plays one comment's recorded audio file through the adapter's shared MediaPlayer when a row's
 * play button is tapped and the adapter's permission check passes. Each tap loads this row's path
 * into the player, starts it and shows the pause icon. It also starts a ProgressUpdater that moves
 * the row's SeekBar, and a PlaybackCompletionListener resets the player and icon when the track
 * ends.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;

class AudioPlayClickListener implements View.OnClickListener {
    final CommentAdapter.CommentViewHolder holder;
    final String audioPath;
    final CommentAdapter adapter;

    AudioPlayClickListener(CommentAdapter adapter, CommentAdapter.CommentViewHolder holder, String audioPath) {
        this.adapter = adapter;
        this.holder = holder;
        this.audioPath = audioPath;
    }

    @Override
    public void onClick(View view) {
        if (adapter.checkRecordPermission()) {

            try {
                // A tap during playback stops and resets the existing player instead of replacing
                // it, then still falls through to the loading steps below, so playback restarts
                // from this row's path.
                if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
                    adapter.mediaPlayer.stop();
                    adapter.mediaPlayer.reset();
                    holder.playButton
                            .setImageResource(R.drawable.ic_play_button);

                } else {
                    if (adapter.mediaPlayer != null) {
                        adapter.mediaPlayer.release();
                    }
                    adapter.mediaPlayer = new MediaPlayer();
                }
                adapter.mediaPlayer.setDataSource(audioPath);
                // prepare() is synchronous, so the file is read before start(); a missing or
                // unreadable file throws here and ends in the toast.
                adapter.mediaPlayer.prepare();
                adapter.mediaPlayer.start();

                holder.playButton.setImageResource(R.drawable.ic_pause);
                holder.seekBar.setMax(adapter.mediaPlayer.getDuration());
                Handler handler = new Handler();


                // Runnable that updates the SeekBar progress
                final Runnable updateProgressRunnable = new ProgressUpdater(this, handler);


                AppExecutors
                        .getInstance()
                        .getNetworkIO()
                        .execute(updateProgressRunnable);

                // Reset the player and the play button when playback completes
                adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            } catch (Exception e) {
                Toast.makeText(adapter.context, "Exception " + e, Toast.LENGTH_SHORT).show();
            }
            // Attached after the try, so seeking is wired up even when loading failed.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        }
    }
}
