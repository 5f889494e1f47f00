// Stand-in for Firebase Storage's com.google.firebase.storage.FirebaseStorage: objects are files
// under "firebase-storage" in the app's files dir (from FirebaseApp), else in java.io.tmpdir.
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }

    static Context context() {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException e) {
            return null;
        }
    }

    static File root() {
        Context context = context();
        return new File(context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir")), "firebase-storage");
    }
}
