/*
 * Stand-in for firebase-storage's UploadTask: an upload that has already finished when it is
 * returned. Its listeners run on the main thread.
 */
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class UploadTask {
    private final Task<TaskSnapshot> task;

    UploadTask(Task<TaskSnapshot> task) {
        this.task = task;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    /** The whole upload is one step of progress, reported once it has succeeded. */
    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener::onProgress);
        return this;
    }

    public static class TaskSnapshot {
    }
}
