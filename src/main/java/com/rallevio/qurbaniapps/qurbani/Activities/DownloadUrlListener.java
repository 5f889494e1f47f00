/*
 * Takes the download URL of the uploaded main media, stores it on the activity, then either starts
 * the video thumbnail upload or saves the question straight away.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

class DownloadUrlListener implements OnSuccessListener<Uri> {

    final UploadSuccessListener listener;
    DownloadUrlListener(UploadSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Uri downloadUrl) {
        listener.activity.mediaUrl = downloadUrl.toString();
        listener.activity.uploadReady = true;
        // For a video, thumbReady stays false until the thumbnail URL arrives, and the thumbnail
        // is taken from the local file path of the uploaded uri.
        if(listener.activity.isVideo){
            listener.activity.thumbReady = false;
            listener.activity.uploadVideoThumbnail(listener.uri.getPath());
        }else {
            listener.activity.submitQuestion();
        }

        Log.d("ytrewqss", downloadUrl.toString());
    }
}
