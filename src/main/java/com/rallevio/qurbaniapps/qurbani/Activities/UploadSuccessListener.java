package com.rallevio.qurbaniapps.qurbani.Activities;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;

/**
 * Runs after the main media upload succeeds. It fetches the download URL and hands the rest of the
 * flow to DownloadUrlListener. If that URL cannot be fetched, the progress dialog closes and the
 * error is shown, as for a failed upload.
 */
class UploadSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    final AddQueryActivity activity;
    final StorageReference ref;
    final Uri uri;

    UploadSuccessListener(AddQueryActivity activity,StorageReference ref,Uri uri) {
        this.activity=activity;
        this.ref=ref;
        this.uri=uri;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
        ref.getDownloadUrl().addOnSuccessListener(new DownloadUrlListener(this)).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                activity.progressDialog.dismiss();
                ToastUtil.showToast(activity.getApplicationContext(), exception.getMessage());
                Log.d("ytrewqss", exception.getMessage());
            }
        });
    }

}
