package com.rallevio.qurbaniapps.qurbani.adapters;

import android.net.Uri;

/**
 * Uploads the video with the thumbnail's download URL attached, so the video is sent only once a
 * thumbnail link exists.
 */
class ThumbDownloadUrlListener implements c.b.b.c.i.h_2<Uri> {
    final ThumbUploadListener uploadListener;

    ThumbDownloadUrlListener(ThumbUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void b(Uri uri) {
        uploadListener.adapter.uploadAudio(uploadListener.discussion, uploadListener.view, uploadListener.indicator, uploadListener.uri, uri.toString());
    }
}
