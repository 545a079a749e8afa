package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import dialogs.DialogCallback;

/** The app's dialog helper (R8 placed it in this package). */
public final class tc1 {
    private tc1() {
    }

    /** Shows title and message with a positive button and, when {@code twoButtons}, a negative one. */
    public static void h(Context context, String title, String message, String positive, String negative, boolean twoButtons, DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> callback.onPositive());
        if (twoButtons) {
            builder.setNegativeButton(negative, (dialog, which) -> callback.onNegative());
        }
        builder.show();
    }
}
