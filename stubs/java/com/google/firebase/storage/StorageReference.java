/*
 * Stand-in for firebase-storage's StorageReference: a file under FirebaseStorage's folder.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(storage, this.path + "/" + path);
    }

    /** Copies the content's bytes, read through the app's ContentResolver, into the stored file. */
    public UploadTask putFile(Uri uri) {
        File file = new File(storage.folder, path);
        // Copies synchronously on the calling thread here; the SDK uploads in the background and
        // the task finishes later.
        try (InputStream in = ActivityThread.currentApplication().getContentResolver().openInputStream(uri)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException | RuntimeException e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    /** The stored file's URI. */
    public Task<Uri> getDownloadUrl() {
        File file = new File(storage.folder, path);
        return file.exists() ? Tasks.forResult(Uri.fromFile(file)) : Tasks.forException(new IOException("Object does not exist at location."));
    }
}
