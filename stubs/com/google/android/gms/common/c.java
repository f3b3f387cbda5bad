/*
 * Stand-in for the Google Play services availability check (not rebuilt here): services stand in
 * here, so they are always available (code 0).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public int a(Context context) {
        return 0;
    }

    /** The error dialog for a non-zero availability code. */
    public Dialog a(Activity activity, int code, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are not available (" + code + ").").create();
    }
}
