/*
 * Runnable that performs one of three activity updates picked by mode. Mode 0 shows the selected
 * watch face and syncs the shortcut and complication switches and preview overlays with the stored
 * flags, both defaulting to false. Mode 1 starts a watch app check whose completion goes to an
 * ActivityCallback in mode 0. Any other mode clears the connected and installed flags.
 */
package app.skull.actions;

import android.content.SharedPreferences;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;

public final class BaseActivityTask implements Runnable {

    public final int mode;
    public final SkullBaseActivity activity;


    public BaseActivityTask(SkullBaseActivity skullBaseActivity, int mode) {
        this.mode = mode;
        this.activity = skullBaseActivity;
    }


    @Override
    public final void run() {
        int mode2 = this.mode;
        SkullBaseActivity activity2 = activity;
        switch (mode2) {
            case 0:
                activity2.showWatchFace(activity2.selectedWatchFace);
                boolean is_shortcut_enabled = ((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("toggle_button_status", false);
                activity2.getBinding().shortcutSwitch.setChecked(is_shortcut_enabled);
                activity2.getBinding().watchPreview.setShortCutVisible(is_shortcut_enabled);
                boolean is_complication_enabled = ((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("toggle_button_complication_status", false);
                activity2.getBinding().complicationSwitch.setChecked(is_complication_enabled);
                activity2.getBinding().watchPreview.setComplicationVisible(is_complication_enabled);
                return;
            case 1:
                // ActivityCallback in mode 0 casts the activity to SkullComplicationActivity on
                // completion, so this mode only works when the activity is that subclass.
                activity2.watchHelper().checkWatchApp(new ActivityCallback(activity2, 0));
                return;
            default:
                // Resets the watch connection state
                activity2.watchAppInstalled = false;
                activity2.watchConnected = false;
                return;
        }
    }
}
