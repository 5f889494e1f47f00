/*
 * Last step after a media upload: with the file's download URL it hides the row's overlay and
 * indicator, marks the discussion uploaded in the database and, once that write succeeds, lets
 * DatabaseSaveListener store the links. It also hands the details to the hosting
 * DiscussionForumActivity through saveAnswerDetails.
 */
package com.rallevio.qurbaniapps.qurbani.adapters;

import android.net.Uri;
import android.view.View;

import com.rallevio.qurbaniapps.qurbani.Activities.DiscussionForumActivity;

class DownloadUrlListener implements com.google.android.gms.tasks.OnSuccessListener<Uri> {
    final UploadSuccessListener uploadListener;

    DownloadUrlListener(UploadSuccessListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onSuccess(Uri uri) {
        uploadListener.view.setVisibility(View.GONE);
        uploadListener.indicator.setVisibility(View.GONE);
        uploadListener.adapter.databaseRef.child(uploadListener.adapter.forumKey).child(uploadListener.discussion.getId()).child("uploaded").setValue(true)
                .addOnSuccessListener(new DatabaseSaveListener(this, uri));
        // Video rows (type 1) pass the thumbnail link, type 1 and "N/A" as duration; other types
        // pass the media URL, their own type and the stored duration.
        if (uploadListener.discussion.getDiscussionType() == 1) {
            ((DiscussionForumActivity) uploadListener.adapter.context).saveAnswerDetails(uploadListener.thumbnailLink, 1, "N/A", uploadListener.discussion.getDiscussion());
        } else {
            ((DiscussionForumActivity) uploadListener.adapter.context).saveAnswerDetails(uri.toString(), uploadListener.discussion.getDiscussionType(), uploadListener.discussion.getQuestionDuration(), uploadListener.discussion.getDiscussion());
        }
    }
}
