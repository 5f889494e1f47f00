/*
 * After the row's uploaded flag is saved, writes the media download URL to queDownloadLink and the
 * thumbnail link to thumbnailLink under forumKey and the discussion id, reaching the adapter and
 * discussion through the DownloadUrlListener chain.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.net.Uri;

class DatabaseSaveListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final DownloadUrlListener downloadListener;
    final Uri uri;

    DatabaseSaveListener(DownloadUrlListener downloadListener, Uri uri) {
        this.downloadListener = downloadListener;
        this.uri = uri;
    }

    @Override
    public void onSuccess(Void aVoid) {
        downloadListener.uploadListener.adapter.databaseRef.child(downloadListener.uploadListener.adapter.forumKey).child(downloadListener.uploadListener.discussion.getId()).child("queDownloadLink").setValue(uri.toString());
        // For image and audio rows this thumbnail link is the literal "N/A" passed in by the row
        // holder.
        downloadListener.uploadListener.adapter.databaseRef.child(downloadListener.uploadListener.adapter.forumKey).child(downloadListener.uploadListener.discussion.getId()).child("thumbnailLink").setValue(downloadListener.uploadListener.thumbnailLink);
    }
}
