package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialogs. */
public final class AppDialogs {
    private AppDialogs() {
    }

    /** Shows title and message with a positive button and, when {@code twoButtons}, a negative one. */
    public static void show(Context context, String title, String message, String positive, String negative, boolean twoButtons, DialogCallback callback) {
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
