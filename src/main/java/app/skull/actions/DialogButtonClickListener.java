/*
 * Handles the two buttons of the choice dialog that ApplySettingsRunnable shows. Mode 0 saves the
 * shortcuts with the switch's current state, any other mode applies activity.selectedWatchFace,
 * and both then dismiss the dialog.
 */
package app.skull.actions;

import android.app.Dialog;
import android.view.View;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final SkullShortcutActivity activity;
    public final Dialog dialog;

    public DialogButtonClickListener(SkullShortcutActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SkullShortcutActivity activity = this.activity;
        Dialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                // Dismissal comes after the work, so the dialog stays up while saveShortcuts or
                // applyWatchFace runs.
                activity.saveShortcuts(activity.getBinding().shortcutSwitch.isChecked());
                dialog.dismiss();
                return;
            default:
                activity.applyWatchFace(activity.selectedWatchFace);
                dialog.dismiss();
                return;
        }
    }
}
