/*
 * Runs when a video thumbnail finishes uploading: shows a toast, then asks storage for the
 * thumbnail's download URL and passes it to ThumbDownloadUrlListener. It keeps the adapter, row
 * views and video URI so that next step can upload the video with the same progress overlay.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.net.Uri;
import android.view.View;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.firebase.storage.UploadTask;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.model.Discussion;

class ThumbUploadListener implements com.google.android.gms.tasks.OnSuccessListener<UploadTask.TaskSnapshot> {
    final DiscussionAdapter adapter;
    final com.google.firebase.storage.StorageReference storageRef;
    final Discussion discussion;
    final View view;
    final CircularProgressIndicator indicator;
    /**
     * The local video's URI, not the thumbnail's; the thumbnail's location is storageRef.
     */
    final Uri uri;

    ThumbUploadListener(DiscussionAdapter adapter, com.google.firebase.storage.StorageReference storageRef, Discussion discussion, View view, CircularProgressIndicator indicator, Uri uri) {
        this.adapter = adapter;
        this.storageRef = storageRef;
        this.discussion = discussion;
        this.view = view;
        this.indicator = indicator;
        this.uri = uri;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        ToastUtil.showToast(adapter.context, "calling");
        storageRef.getDownloadUrl().addOnSuccessListener(new ThumbDownloadUrlListener(this));
    }
}
