// Stand-in for the YouTube Android Player API, which no registry serves.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/** Why a player could not be initialized; the stand-in's only failure is a missing key. */
public enum YouTubeInitializationResult {
    /**
     * The library's enum also has SUCCESS and many other reasons.
     */
    INVALID_KEY;

    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(toString()).create();
    }
}
