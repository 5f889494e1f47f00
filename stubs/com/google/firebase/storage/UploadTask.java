// Stand-in for Firebase Storage's com.google.firebase.storage.UploadTask: copies the Uri's content
// to the object's local file on a worker thread, reporting progress per chunk, then succeeds.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int CHUNK = 256 * 1024;

    UploadTask(final Uri uri, final File target) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = read(uri);
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        int done = 0;
                        do {
                            int n = Math.min(CHUNK, bytes.length - done);
                            out.write(bytes, done, n);
                            done += n;
                            progress(new TaskSnapshot(done, bytes.length));
                        } while (done < bytes.length);
                    }
                    source.setResult(new TaskSnapshot(bytes.length, bytes.length));
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }, "UploadTask").start();
    }

    private static byte[] read(Uri uri) throws IOException {
        Context context = FirebaseStorage.context();
        try (InputStream in = context != null ? context.getContentResolver().openInputStream(uri) : new FileInputStream(uri.getPath())) {
            if (in == null) throw new IOException("Cannot open " + uri);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Holds only the two byte counts, unlike Firebase's TaskSnapshot, which also gives the
     * object's metadata, its storage reference and the upload session Uri.
     */
    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
