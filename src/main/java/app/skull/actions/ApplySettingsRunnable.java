/*
 * Runs one of three shortcut-screen actions on a SkullShortcutActivity, chosen by mode. Mode 0 is
 * the apply path. It checks Bluetooth, then the watch connection, then the watch app. Only when
 * all three pass does it save the switch and four corner positions, then show a choice dialog,
 * save shortcuts, or toast "Already Applied". Mode 1 clears the activity's watchConnected and
 * watchAppInstalled flags, and any other mode asks the watch helper to check the watch app again.
 * Each failing check shows a dialog through AppDialogs and returns without writing preferences.
 */
package app.skull.actions;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import dialogs.AppDialogs;

import dialogs.ErrorDialogAction;

import views.ChoiceDialogViews;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;

import toasts.ToastUtils;

/**
 * Keeps no state of its own beyond the activity and mode; everything it reads and changes lives on
 * the activity and its preferences.
 */
public final class ApplySettingsRunnable implements Runnable {
    /**
     * 0 applies settings, 1 clears the watch flags, and any other value rechecks the watch app.
     */
    public final int mode;
    public final SkullShortcutActivity activity;

    public ApplySettingsRunnable(SkullShortcutActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SkullShortcutActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                // Checks run outermost first, so with Bluetooth off the connection and install
                // flags are never consulted and only the Bluetooth dialog appears.
                if (SkullBaseActivity.isBluetoothEnabled()) {
                    if (activity.watchConnected) {
                        if (activity.watchAppInstalled) {
                            // The switch and corner positions are written on every pass through
                            // here, even when the outcome is the "Already Applied" toast.
                            activity.getPrefs().putBoolean("toggle_button_status", activity.getBinding().shortcutSwitch.isChecked());
                            activity.getPrefs().putInt("TOP_LEFT", activity.topLeftPos);
                            activity.getPrefs().putInt("TOP_RIGHT", activity.topRightPos);
                            activity.getPrefs().putInt("BOTTOM_LEFT", activity.bottomLeftPos);
                            activity.getPrefs().putInt("BOTTOM_RIGHT", activity.bottomRightPos);
                            // A different watch face than the last applied one asks how to apply.
                            if (((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true)) {
                                // Either a changed digital position or a flipped digital/analog
                                // type opens the dialog. For example, last position 2 and current
                                // 2 still open it when watch_type_digital is true and
                                // watch_type_digital_last is false. Missing keys read as position
                                // 0 and type digital.
                                if (((SharedPreferences) activity.getPrefs().sharedPreferences).getInt("selected_digital_last_pos", 0) != ((SharedPreferences) activity.getPrefs().sharedPreferences).getInt("selected_digital_pos", 0) || ((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) != ((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true)) {
                                    Dialog dialog = new Dialog(activity);
                                    ChoiceDialogViews holder = ChoiceDialogViews.inflate(activity.getLayoutInflater());
                                    Window window = dialog.getWindow();
                                    Intrinsics.checkNotNull(window);
                                    // A ColorDrawable of 0 is fully transparent, so only the
                                    // inflated layout's own background shows.
                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                    dialog.setContentView((LinearLayout) holder.root);
                                    // The only button saves shortcuts through
                                    // DialogButtonClickListener mode 0, while the theme button's
                                    // mode 1 applies activity.selectedWatchFace; both dismiss this
                                    // dialog.
                                    holder.onlyButton.setOnClickListener(new DialogButtonClickListener(activity, dialog, 0));
                                    holder.themeButton.setOnClickListener(new DialogButtonClickListener(activity, dialog, 1));
                                    dialog.show();
                                    return;
                                } else if (activity.shortcutsChanged) {
                                    activity.saveShortcuts(activity.getBinding().shortcutSwitch.isChecked());
                                    ToastUtils.show(activity, "Shortcuts apply successful");
                                    return;
                                } else {
                                    ToastUtils.show(activity, "Already Applied");
                                    return;
                                }
                            } else if (((SharedPreferences) activity.getPrefs().sharedPreferences).getInt("selected_analog_last_pos", 0) != ((SharedPreferences) activity.getPrefs().sharedPreferences).getInt("selected_analog_pos", 0) || ((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) != ((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true)) {
                                Dialog dialog2 = new Dialog(activity);
                                ChoiceDialogViews holder2 = ChoiceDialogViews.inflate(activity.getLayoutInflater());
                                Window window2 = dialog2.getWindow();
                                Intrinsics.checkNotNull(window2);
                                window2.setBackgroundDrawable(new ColorDrawable(0));
                                dialog2.setContentView((LinearLayout) holder2.root);
                                holder2.onlyButton.setOnClickListener(new DialogButtonClickListener(activity, dialog2, 0));
                                holder2.themeButton.setOnClickListener(new DialogButtonClickListener(activity, dialog2, 1));
                                dialog2.show();
                                return;
                            } else if (activity.shortcutsChanged) {
                                activity.saveShortcuts(activity.getBinding().shortcutSwitch.isChecked());
                                ToastUtils.show(activity, "Shortcuts apply successful");
                                return;
                            } else {
                                ToastUtils.show(activity, "Already Applied");
                                return;
                            }
                        }
                        // Reached when the watch is connected but its app is missing; an unset
                        // context throws instead of showing the dialog.
                        SkullShortcutActivity context = activity.context;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        // ShortcutDialogCallback mode 1 opens the install flow on the watch when
                        // INSTALL is pressed and does nothing on CANCEL.
                        AppDialogs.show(context, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, new ShortcutDialogCallback(activity, 1));
                        return;
                    }
                    SkullShortcutActivity context2 = activity.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    AppDialogs.show(context2, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new ErrorDialogAction(5));
                    return;
                }
                SkullShortcutActivity context3 = activity.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                AppDialogs.show(context3, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new ErrorDialogAction(4));
                return;
            // Clearing both flags makes the next mode 0 run stop at the "Watch Not Connected"
            // dialog until they are set again.
            case 1:
                activity.watchAppInstalled = false;
                activity.watchConnected = false;
                return;
            // Any mode other than 0 or 1 lands here, and ActivityCallback mode 3 receives the
            // check result.
            default:
                activity.watchHelper().checkWatchApp(new ActivityCallback(activity, 3));
                return;
        }
    }
}
