/*
 * Stand-in for the YouTube Android Player API's initialization result.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING(true),
    INTERNAL_ERROR(false);

    private final boolean recoverable;

    YouTubeInitializationResult(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        // Unlike YouTube's, this dialog shows only the constant's name.
        return new AlertDialog.Builder(activity).setMessage(name()).create();
    }
}
