package com.rallevio.qurbaniapps.qurbani.adapters;

import android.net.Uri;

/**
 * Runs after the uploaded flag is saved. It stores the download link and the thumbnail link under
 * the same discussion entry.
 */
class DatabaseSaveListener implements c.b.b.c.i.h_2<Void> {
    final DownloadUrlListener downloadListener;
    final Uri uri;

    DatabaseSaveListener(DownloadUrlListener downloadListener, Uri uri) {
        this.downloadListener = downloadListener;
        this.uri = uri;
    }

    @Override
    public void b(Void aVoid) {
        downloadListener.uploadListener.adapter.databaseRef.h(downloadListener.uploadListener.adapter.forumKey).h(downloadListener.uploadListener.discussion.getId()).h("queDownloadLink").m(uri.toString());
        downloadListener.uploadListener.adapter.databaseRef.h(downloadListener.uploadListener.adapter.forumKey).h(downloadListener.uploadListener.discussion.getId()).h("thumbnailLink").m(downloadListener.uploadListener.thumbnailLink);
    }
}
