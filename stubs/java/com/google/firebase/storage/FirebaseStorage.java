/*
 * Stand-in for com.google.firebase:firebase-storage, which is not served here: files are stored in
 * the folder named by the system property carfix.storage (by default a temporary folder).
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    final File folder = new File(System.getProperty("carfix.storage", new File(System.getProperty("java.io.tmpdir"), "carfix-storage").getPath()));

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
