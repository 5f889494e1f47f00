/*
 * Plays a comment's audio clip when its play button is tapped. It uses the adapter's single shared
 * MediaPlayer, so a tap on any row replaces whatever that player held. onClick checks the
 * record-audio permission through the adapter, then loads and starts the clip synchronously and
 * switches the button icon. It then starts a ProgressUpdater that moves the seek bar once a second
 * and registers a completion listener that resets the player and the row. The static activeUpdater
 * marks the newest updater so older ones stop reposting, and the seek bar listener turns dragged
 * seconds back into milliseconds.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.room.AppExecutors;

class AudioPlayListener implements View.OnClickListener {
        final CommentAdapter2 adapter;
        final String url;
        final CommentAdapter2.MyViewHolder holder;
        /**
         * Static, so every listener shares it; each tap replaces it, and any older updater sees on
         * its next tick that it is no longer current and stops.
         */
        private static volatile ProgressUpdater activeUpdater;

        AudioPlayListener(CommentAdapter2 commentAdapter2, CommentAdapter2.MyViewHolder holder, String url) {
            this.adapter = commentAdapter2;

            this.holder = holder;
            this.url = url;
        }

        public void onClick(View v) {
            // Without the permission nothing happens on this tap; hasRecordPermission has already
            // asked the activity to obtain it.
            if (this.adapter.hasRecordPermission()) {
                try {
                    // If the player is playing, it is stopped and reset and then falls through to
                    // load this row's url; otherwise an existing player is released and replaced
                    // by a new one. Either way the player ends up idle, the state setDataSource
                    // requires.
                    if (this.adapter.mediaPlayer != null && this.adapter.mediaPlayer.isPlaying()) {
                        this.adapter.mediaPlayer.stop();
                        this.adapter.mediaPlayer.reset();
                        holder.playButton.setImageResource(R.drawable.ic_play_button);
                    } else {
                        if (this.adapter.mediaPlayer != null) {
                            this.adapter.mediaPlayer.release();
                        }
                        this.adapter.mediaPlayer = new MediaPlayer();
                    }
                    this.adapter.mediaPlayer.setDataSource(url);
                    // prepare() is synchronous and blocks while the file is opened; a missing or
                    // unreadable file throws into the catch below, which shows a toast.
                    this.adapter.mediaPlayer.prepare();
                    this.adapter.mediaPlayer.start();
                    holder.playButton.setImageResource(R.drawable.ic_pause);
                    // Set in milliseconds here; the updater's first run resets it to seconds, the
                    // unit used by setProgress and by seekTo in the seek listener.
                    holder.audioSeekbar.setMax(this.adapter.mediaPlayer.getDuration());
                    // Created on the click thread, the UI thread, so the updater's reposts run
                    // there; only its first run happens on the network executor.
                    final Handler handler = new Handler();
                    ProgressUpdater updater = new ProgressUpdater(this, handler);
                    activeUpdater = updater;
                    AppExecutors.getInstance().getNetworkIO().execute(updater);
                    this.adapter.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
                } catch (Exception e) {
                    Toast.makeText(this.adapter.context, "Exception " + e, Toast.LENGTH_SHORT).show();
                }
                // Attached even when starting playback threw.
                holder.audioSeekbar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
            }
        }

    class ProgressUpdater implements Runnable {
        final AudioPlayListener playListener;
        final Handler handler;

        ProgressUpdater(AudioPlayListener audioPlayListener, Handler handler) {
            this.playListener = audioPlayListener;

            this.handler = handler;
        }

        public void run() {
            if (this.playListener.adapter.mediaPlayer != null) {
                // Whole seconds, e.g. a position of 83,650 ms gives 83.
                int mCurrentPosition = this.playListener.adapter.mediaPlayer.getCurrentPosition() / 1000;
                this.playListener.holder.audioSeekbar.setProgress(mCurrentPosition);
                this.playListener.holder.audioSeekbar.setMax(this.playListener.adapter.mediaPlayer.getDuration() / 1000);
            }
            // Reposts every second while this is the latest updater and the player is playing.
            if (activeUpdater == this && this.playListener.adapter.mediaPlayer != null
                    && this.playListener.adapter.mediaPlayer.isPlaying()) {
                this.handler.postDelayed(this, 1000);
            }
        }
    }

    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        final AudioPlayListener playListener;

        PlaybackCompletionListener(AudioPlayListener audioPlayListener) {
            this.playListener = audioPlayListener;
        }

        public void onCompletion(MediaPlayer mp) {
            // Returning the player to idle lets the next tap call setDataSource on it without
            // first releasing it.
            this.playListener.adapter.mediaPlayer.reset();
            this.playListener.holder.playButton.setImageResource(R.drawable.ic_play_button);
            this.playListener.holder.audioSeekbar.setProgress(0);
        }
    }

    class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
        final AudioPlayListener playListener;

        SeekBarChangeListener(AudioPlayListener audioPlayListener) {
            this.playListener = audioPlayListener;
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The fromUser check keeps the updater's own setProgress calls from seeking the
            // player.
            if (this.playListener.adapter.mediaPlayer != null && fromUser) {
                // Progress is in seconds, so dragging to 42 seeks to 42,000 ms.
                this.playListener.adapter.mediaPlayer.seekTo(progress * 1000);
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
    }
