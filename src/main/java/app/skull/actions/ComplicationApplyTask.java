/*
 * Runnable for the complication screen, chosen by mode. Mode 0 applies the user's complication
 * choice: it checks Bluetooth, the watch connection and the watch app in turn, and shows a dialog
 * for the first one that fails. Otherwise it saves the left and right positions and the switch
 * state, then either pushes the complication or, when the selected watch face differs from the
 * last applied one, asks whether to apply the complication only or the full theme. Mode 1 rechecks
 * the watch app, and other modes clear the connection flags.
 */
package app.skull.actions;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.LinearLayout;

import dialogs.AppDialogs;

import dialogs.ErrorDialogAction;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;
import toasts.ToastUtils;
import views.ChoiceDialogViews;

public final class ComplicationApplyTask implements Runnable {
    public final int mode;
    public final SkullComplicationActivity activity;


    public ComplicationApplyTask(SkullComplicationActivity skullComplicationActivity, int mode) {
        this.mode = mode;
        this.activity = skullComplicationActivity;
    }

    @Override
    public final void run() {
        int mode2 = this.mode;
        SkullComplicationActivity activity2 = activity;
        switch (mode2) {
            case 0:
                // Bluetooth, watch connection and watch app must all be ready before applying
                if(!SkullBaseActivity.isBluetoothEnabled()){
                    AppDialogs.show(
                            activity2,
                            "Bluetooth is Off",
                            "Kindly turn on Bluetooth from settings",
                            "OK",
                            "CANCEL",
                            false,
                            new ErrorDialogAction(0));
                } else if (!activity2.watchConnected) {
                    AppDialogs.show(
                            activity2,
                            "Watch Not Connected",
                            "Wear OS Watch not connected with device",
                            "OK",
                            "CANCEL",
                            false,
                            new ErrorDialogAction(1));
                } else if (!activity2.watchAppInstalled) {
                    // Only this dialog passes true and an ActivityCallback in mode 1, whose
                    // positive button opens the install flow on the watch.
                    AppDialogs.show(
                            activity2,
                            "Not Installed on Watch Side",
                            "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch",
                            "INSTALL",
                            "CANCEL",
                            true,
                            new ActivityCallback(activity2, 1));
                } else {
                    // The positions and switch state are saved before any face comparison, so they
                    // persist even when the choice dialog is shown or nothing new is applied.
                    activity2.getPrefs().putInt("LEFT", activity2.leftPosition);
                    activity2.getPrefs().putInt("RIGHT", activity2.rightPosition);
                    activity2.getPrefs().putBoolean("toggle_button_complication_status", activity2.getBinding().complicationSwitch.isChecked());
                    // Digital and analog faces keep separate current and last-applied positions;
                    // the digital type flag defaults to true when unset.
                    if (((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true)) {
                        // Example: selected_digital_pos 2 with selected_digital_last_pos 2 means
                        // the same digital face is still selected, while 2 against 5 skips ahead
                        // to the choice dialog.
                        if (((SharedPreferences) activity2.getPrefs().sharedPreferences).getInt("selected_digital_last_pos", 0) == ((SharedPreferences) activity2.getPrefs().sharedPreferences).getInt("selected_digital_pos", 0)) {
                            // Also requires the face type to match the type last applied, so
                            // switching between analog and digital counts as a different face even
                            // at equal positions.
                            if (((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) == ((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true)) {
                                // complicationChanged is set by the list listeners and the switch.
                                // When it is false there is nothing new to push.
                                if (activity2.complicationChanged) {
                                    activity2.applyComplication(activity2.getBinding().complicationSwitch.isChecked());
                                    ToastUtils.show(activity2, "Complication apply successful");
                                    return;
                                } else {
                                    ToastUtils.show(activity2, "Already Applied");
                                }
                                return;
                            }
                            // Reached when the digital positions match but the face type changed;
                            // execution falls through to the choice dialog.
                            Log.e("MyShortcut", "4444: ");
                        }
                    } else if (((SharedPreferences) activity2.getPrefs().sharedPreferences).getInt("selected_analog_last_pos", 0) == ((SharedPreferences) activity2.getPrefs().sharedPreferences).getInt("selected_analog_pos", 0)
                            && ((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) == ((SharedPreferences) activity2.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true)) {
                        // The analog branch mirrors the digital one: the same analog position and
                        // the same face type lead to applying the complication or reporting it
                        // already applied.
                        if (activity2.complicationChanged) {
                            activity2.applyComplication(activity2.getBinding().complicationSwitch.isChecked());
                            ToastUtils.show(activity2, "Complication apply successful");
                        } else
                            ToastUtils.show(activity2, "Already Applied");
                        return;
                    }
                    // The selected watch face differs from the applied one: ask what to apply
                    Dialog dialog = new Dialog(activity2);
                    // The dialog content comes from ChoiceDialogViews, with its root cast to
                    // LinearLayout for setContentView.
                    ChoiceDialogViews dialogViews = ChoiceDialogViews.inflate(activity2.getLayoutInflater());
                    Window window = dialog.getWindow();
                    // Color 0 is fully transparent, so the window's default background is removed
                    // and only the inflated layout shows.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setContentView((LinearLayout) dialogViews.root);
                    dialogViews.onlyButton.setText(activity2.getResources().getString(R.string.aaply_only_complication));
                    dialogViews.themeButton.setText(activity2.getResources().getString(R.string.aaply_theme_complication));
                    // The mode 0 listener applies only the complication and the mode 1 listener
                    // applies the selected watch face; both dismiss this dialog.
                    dialogViews.onlyButton.setOnClickListener(new ComplicationDialogClickListener(activity2, dialog, 0));
                    dialogViews.themeButton.setOnClickListener(new ComplicationDialogClickListener(activity2, dialog, 1));
                    dialog.show();
                }
                return;
            case 1:
                // ActivityCallback's onComplete acts only in mode 0, so with mode 1 a completed
                // check triggers no action there.
                activity2.watchHelper().checkWatchApp(new ActivityCallback(activity2, 1));
                return;
            // Clears both flags, so the next apply reports the watch as not connected until they
            // are set again.
            default:
                activity2.watchAppInstalled = false;
                activity2.watchConnected = false;
        }
    }
}
