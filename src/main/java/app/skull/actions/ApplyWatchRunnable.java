/*
 * Runs one of three watch-side steps, chosen by the action code fixed at construction. Action 0
 * applies the selected face. It checks Bluetooth, the connection flag and the installed flag in
 * that order, and the first failure shows a dialog and stops. If all pass, it either opens the
 * premium flow for a locked face, sends the face through applyWatchFace, or shows a toast that it
 * is already applied. Action 1 asks the watch helper to check for the watch app, and any other
 * code clears both connection flags.
 */
package app.skull.actions;

import android.content.SharedPreferences;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import dialogs.AppDialogs;
import dialogs.ErrorDialogAction;
import text.StringUtils;
import toasts.ToastUtils;

import java.util.ArrayList;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

public final class ApplyWatchRunnable implements Runnable {
    /**
     * 0 applies the face, 1 checks for the watch app, and every other value resets the connection
     * flags.
     */
    public final int action;
    public final SkullSelectWatchBGActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        SkullSelectWatchBGActivity skullSelectWatchBGActivity = this.activity;
        switch (action) {
            case 0:
                // The checks run in this order, so with Bluetooth off only the Bluetooth dialog
                // appears, even if the watch is also disconnected.
                if (!SkullBaseActivity.isBluetoothEnabled()) {
                    SkullSelectWatchBGActivity bluetoothContext = skullSelectWatchBGActivity.context;
                    if (bluetoothContext != null) {
                        AppDialogs.show(bluetoothContext, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new ErrorDialogAction(2));
                        return;
                    } else {
                        // context is a late-initialised property. If it was never set, this throws
                        // UninitializedPropertyAccessException, and the following throw is never
                        // reached.
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else if (!skullSelectWatchBGActivity.watchConnected) {
                    SkullSelectWatchBGActivity connectContext = skullSelectWatchBGActivity.context;
                    if (connectContext != null) {
                        AppDialogs.show(connectContext, "Watch Not Connected", "Wear OS Watch not connected with device", "OK", "CANCEL", false, new ErrorDialogAction(3));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else if (!skullSelectWatchBGActivity.watchAppInstalled) {
                    SkullSelectWatchBGActivity installContext = skullSelectWatchBGActivity.context;
                    if (installContext != null) {
                        // Only this dialog offers an action, INSTALL, and its callback is
                        // ActivityCallback with code 2.
                        AppDialogs.show(installContext, "Not Installed on Watch Side", "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch", "INSTALL", "CANCEL", true, new ActivityCallback(skullSelectWatchBGActivity, 2));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                } else if (StringUtils.contains(skullSelectWatchBGActivity.selectedWatchFace, "Digital watch")) {
                    if (skullSelectWatchBGActivity.getPrefs().isPurchased()) {
                        Log.d("MainActivity", "  is analog premiumed");
                        ArrayList digitalUrls = skullSelectWatchBGActivity.digitalItems;
                        // The stored last-applied position, 0 when unset, is used as an index into
                        // digitalItems, and that path is compared with the current one. Example:
                        // last position 3 and digitalPos 5 holding different paths sends the face
                        // at 5; equal paths fall through to the settings check.
                        if (!Intrinsics.areEqual(digitalUrls.get(((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getInt("selected_digital_last_pos", 0)), digitalUrls.get(skullSelectWatchBGActivity.digitalPos))) {
                            Object changedUrl = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                            Intrinsics.checkNotNullExpressionValue(changedUrl, "get(...)");
                            skullSelectWatchBGActivity.applyWatchFace((String) changedUrl);
                            return;
                        } else if (((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) != ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true) || ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("is24Hour", false) != ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("is24Hour_last", false)) {
                            Object sameUrl = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                            Intrinsics.checkNotNullExpressionValue(sameUrl, "get(...)");
                            skullSelectWatchBGActivity.applyWatchFace((String) sameUrl);
                            return;
                        } else {
                            ToastUtils.show(skullSelectWatchBGActivity, "Already Applied");
                            return;
                        }
                    } else {
                        ArrayList digitalUrls = skullSelectWatchBGActivity.digitalItems;
                        Object proUrl = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                        Intrinsics.checkNotNullExpressionValue(proUrl, "get(...)");
                        // A free user's face is locked when its path contains "pro" or "new" as a
                        // substring anywhere, which the pro and new folder names do.
                        boolean locked = StringUtils.contains((CharSequence) proUrl, "pro");
                        if (!locked) {
                            Object newUrl = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                            Intrinsics.checkNotNullExpressionValue(newUrl, "get(...)");
                            locked = StringUtils.contains((CharSequence) newUrl, "new");
                        }
                        if (locked) {
                            // A locked face is not applied. Instead the premium button is clicked,
                            // so that button's own handler takes over.
                            skullSelectWatchBGActivity.getBinding().premiumButton.performClick();
                            return;
                        } else if (!Intrinsics.areEqual(digitalUrls.get(((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getInt("selected_digital_last_pos", 0)), digitalUrls.get(skullSelectWatchBGActivity.digitalPos))) {
                            Object changedUrl = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                            Intrinsics.checkNotNullExpressionValue(changedUrl, "get(...)");
                            skullSelectWatchBGActivity.applyWatchFace((String) changedUrl);
                            return;
                        } else if (((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) != ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true) || ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("is24Hour", false) != ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("is24Hour_last", false)) {
                            Object sameUrl = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                            Intrinsics.checkNotNullExpressionValue(sameUrl, "get(...)");
                            skullSelectWatchBGActivity.applyWatchFace((String) sameUrl);
                            return;
                        } else {
                            ToastUtils.show(skullSelectWatchBGActivity, "Already Applied");
                            return;
                        }
                    }
                } else if (skullSelectWatchBGActivity.getPrefs().isPurchased()) {
                    Log.d("MainActivity", "  is analog premiumed");
                    ArrayList analogUrls = skullSelectWatchBGActivity.analogItems;
                    // For analog purchasers, the face at the stored last position is compared with
                    // selectedWatchFace, while the face sent is the one at analogPos.
                    if (!Intrinsics.areEqual(analogUrls.get(((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getInt("selected_analog_last_pos", 0)), skullSelectWatchBGActivity.selectedWatchFace)) {
                        Object changedUrl = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                        Intrinsics.checkNotNullExpressionValue(changedUrl, "get(...)");
                        skullSelectWatchBGActivity.applyWatchFace((String) changedUrl);
                        return;
                    } else if (((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) != ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true)) {
                        Object sameUrl = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                        Intrinsics.checkNotNullExpressionValue(sameUrl, "get(...)");
                        skullSelectWatchBGActivity.applyWatchFace((String) sameUrl);
                        return;
                    } else {
                        ToastUtils.show(skullSelectWatchBGActivity, "Already Applied");
                        return;
                    }
                } else {
                    ArrayList analogUrls = skullSelectWatchBGActivity.analogItems;
                    Object proUrl = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                    Intrinsics.checkNotNullExpressionValue(proUrl, "get(...)");
                    boolean locked = StringUtils.contains((CharSequence) proUrl, "pro");
                    if (!locked) {
                        Object newUrl = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                        Intrinsics.checkNotNullExpressionValue(newUrl, "get(...)");
                        locked = StringUtils.contains((CharSequence) newUrl, "new");
                    }
                    if (locked) {
                        skullSelectWatchBGActivity.getBinding().premiumButton.performClick();
                        return;
                    } else if (!Intrinsics.areEqual(analogUrls.get(((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getInt("selected_analog_last_pos", 0)), analogUrls.get(skullSelectWatchBGActivity.analogPos))) {
                        Object changedUrl = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                        Intrinsics.checkNotNullExpressionValue(changedUrl, "get(...)");
                        skullSelectWatchBGActivity.applyWatchFace((String) changedUrl);
                        return;
                    } else if (((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true) != ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital_last", true)) {
                        Object sameUrl = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                        Intrinsics.checkNotNullExpressionValue(sameUrl, "get(...)");
                        skullSelectWatchBGActivity.applyWatchFace((String) sameUrl);
                        return;
                    } else {
                        ToastUtils.show(skullSelectWatchBGActivity, "Already Applied");
                        return;
                    }
                }
            case 1:
                // The watch app check goes to the helper with callback code 2, the same code the
                // install dialog uses.
                skullSelectWatchBGActivity.watchHelper().checkWatchApp(new ActivityCallback(skullSelectWatchBGActivity, 2));
                return;
            default:
                // Both flags become false. If Bluetooth is on, a later apply then stops at the
                // connection dialog until something sets the flags again.
                skullSelectWatchBGActivity.watchAppInstalled = false;
                skullSelectWatchBGActivity.watchConnected = false;
                return;
        }
    }

    public ApplyWatchRunnable(SkullSelectWatchBGActivity skullSelectWatchBGActivity, int action) {
        this.action = action;
        this.activity = skullSelectWatchBGActivity;
    }
}
