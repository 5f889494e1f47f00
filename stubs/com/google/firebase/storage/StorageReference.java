// Stand-in for Firebase Storage's com.google.firebase.storage.StorageReference: a path of an object
// kept as a local file (see FirebaseStorage); its download URL is that file's Uri.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (part.isEmpty()) continue;
            if (child.length() > 0) child.append('/');
            child.append(part);
        }
        return new StorageReference(child.toString());
    }

    public UploadTask putFile(Uri uri) {
        return new UploadTask(uri, file());
    }

    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (!file.isFile()) return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
        return Tasks.forResult(Uri.fromFile(file));
    }

    File file() {
        return new File(FirebaseStorage.root(), path);
    }
}
