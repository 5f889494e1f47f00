// Stand-in for the AWS SDK's com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility:
// S3 objects are files <dir>/<bucket>/<key>, where <dir> is the system property qurbani.s3.dir or
// else java.io.tmpdir/s3. A transfer copies the file on a worker thread; its listener hears
// IN_PROGRESS, the progress and COMPLETED (or the error and FAILED) on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();

    /**
     * The S3 client and context are ignored here, unlike the SDK, which sends each transfer
     * through the given client.
     */
    public TransferUtility(AmazonS3Client s3, Context context) {
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return transfer(file, object(bucket, key), "The file to upload does not exist: " + file);
    }

    public TransferObserver download(String bucket, String key, File file) {
        return transfer(object(bucket, key), file, "The specified key does not exist: " + bucket + "/" + key);
    }

    private static File object(String bucket, String key) {
        String dir = System.getProperty("qurbani.s3.dir", new File(System.getProperty("java.io.tmpdir"), "s3").getPath());
        return new File(new File(dir, bucket), key);
    }

    private static TransferObserver transfer(final File from, final File to, final String missing) {
        final TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!from.isFile()) throw new FileNotFoundException(missing);
                    to.getAbsoluteFile().getParentFile().mkdirs();
                    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    // Progress is reported once, after the whole copy, whereas the SDK reports
                    // progress repeatedly while bytes move.
                    long size = to.length();
                    post(observer, TransferState.IN_PROGRESS, size, null);
                    post(observer, TransferState.COMPLETED, size, null);
                } catch (Exception e) {
                    post(observer, TransferState.FAILED, 0, e);
                }
            }
        }, "TransferUtility").start();
        return observer;
    }

    private static void post(final TransferObserver observer, final TransferState state, final long size, final Exception error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TransferListener listener = observer.listener();
                if (listener == null) return;
                if (error != null) listener.onError(observer.id, error);
                if (state == TransferState.COMPLETED) listener.onProgressChanged(observer.id, size, size);
                listener.onStateChanged(observer.id, state);
            }
        });
    }
}
