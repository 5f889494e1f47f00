/*
 * Runs when a media file finishes uploading: shows a toast and logs, then asks the same storage
 * reference for the file's download URL and hands it to DownloadUrlListener. Its fields are the
 * state read further down the chain, by DownloadUrlListener and DatabaseSaveListener, to hide the
 * row's overlay and write the discussion node.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.util.Log;
import android.view.View;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.firebase.storage.UploadTask;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.model.Discussion;

class UploadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<UploadTask.TaskSnapshot> {
    final DiscussionAdapter adapter;
    final com.google.firebase.storage.StorageReference storageRef;
    final View view;
    final CircularProgressIndicator indicator;
    final Discussion discussion;
    /**
     * The thumbnail download URL for video rows, or "N/A" for image and audio rows.
     */
    final String thumbnailLink;

    UploadSuccessListener(DiscussionAdapter adapter, com.google.firebase.storage.StorageReference storageRef, View view, CircularProgressIndicator indicator, Discussion discussion, String thumbnailLink) {
        this.adapter = adapter;
        this.storageRef = storageRef;
        this.view = view;
        this.indicator = indicator;
        this.discussion = discussion;
        this.thumbnailLink = thumbnailLink;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        ToastUtil.showToast(adapter.context, "uploaded");
        Log.d("adsfqwe", "calling");
        storageRef.getDownloadUrl().addOnSuccessListener(new DownloadUrlListener(this));
    }
}
