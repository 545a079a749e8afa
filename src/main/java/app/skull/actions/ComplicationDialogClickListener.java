/*
 * Handles the two buttons of the choice dialog shown when complications are applied to a different
 * watch face. Mode 0 applies only the complication using the current switch state, and any other
 * mode applies the selected watch face. Both branches then dismiss the dialog held by this
 * listener.
 */
package app.skull.actions;

import android.app.Dialog;
import android.view.View;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;

public final class ComplicationDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final SkullComplicationActivity activity;
    public final Dialog dialog;

    public ComplicationDialogClickListener(SkullComplicationActivity skullComplicationActivity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = skullComplicationActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        Dialog dialog = this.dialog;
        SkullComplicationActivity skullComplicationActivity = this.activity;
        switch (currentMode){
            case 0:
                skullComplicationActivity.applyComplication(skullComplicationActivity.getBinding().complicationSwitch.isChecked());
                dialog.dismiss();
                break;
            default:
                skullComplicationActivity.applyWatchFace(skullComplicationActivity.selectedWatchFace);
                dialog.dismiss();
        }
    }
}
