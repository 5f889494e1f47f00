/*
 * Polling task that copies the shared player's position into the row's progress bar and reposts
 * itself on the shared Handler every 100 ms.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

class AudioProgressUpdater implements Runnable {
    final DiscussionAdapter.AudioPlayClickListener clickListener;

    AudioProgressUpdater(DiscussionAdapter.AudioPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (DiscussionAdapter.mediaPlayer != null) {
            try {
                // Milliseconds to whole seconds, matching the bar's max; e.g. 12345 ms gives 12.
                int mCurrentPosition = DiscussionAdapter.mediaPlayer.getCurrentPosition() / 1000;
                clickListener.progressBar.setProgress(mCurrentPosition);
            } catch (Exception ignored) {
            }
        }
        // Reposts even while the player is null; only clearing the handler's queue ends the loop.
        DiscussionAdapter.handler.postDelayed(this, 100);
    }
}
