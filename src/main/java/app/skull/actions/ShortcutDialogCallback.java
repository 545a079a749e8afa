/*
 * Answers the two buttons of an AppDialogs dialog on the shortcut screen, chosen by mode: mode 0
 * acts only on the negative button, any other mode only on the positive one.
 */
package app.skull.actions;

import android.content.SharedPreferences;

import dialogs.DialogCallback;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;

public final class ShortcutDialogCallback implements DialogCallback {
    public final int mode;
    public final SkullShortcutActivity activity;

    public ShortcutDialogCallback(SkullShortcutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onNegative() {
        switch (this.mode) {
            case 0:
                SkullShortcutActivity activity = this.activity;
                // Writes back the stored toggle value (false if the key is absent) rather than the
                // switch's on-screen state, then closes the activity.
                activity.getPrefs().putBoolean("toggle_button_status", ((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("toggle_button_status", false));
                activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPositive() {
        switch (this.mode) {
            case 0:
                return;
            default:
                // The "Not Installed on Watch Side" dialog uses this mode, so its INSTALL button
                // lands here.
                this.activity.watchHelper().openInstallOnWatch();
                return;
        }
    }
}
