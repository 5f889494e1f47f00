/*
 * With the thumbnail's download URL, starts the upload of the video itself through uploadAudio and
 * passes that URL on as the thumbnail link.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.net.Uri;

class ThumbDownloadUrlListener implements com.google.android.gms.tasks.OnSuccessListener<Uri> {
    final ThumbUploadListener uploadListener;

    ThumbDownloadUrlListener(ThumbUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(Uri uri) {
        uploadListener.adapter.uploadAudio(uploadListener.discussion, uploadListener.view, uploadListener.indicator, uploadListener.uri, uri.toString());
    }
}
