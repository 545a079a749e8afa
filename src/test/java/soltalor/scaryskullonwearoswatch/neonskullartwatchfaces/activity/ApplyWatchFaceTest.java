/*
 * Tests the picker's apply button end to end, from the phone-side checks to what the watch side
 * stores. Each test seeds a picker position in preferences and opens the picker with open(), which
 * waits until both face lists have loaded. It then presses apply with apply(), which runs the main
 * looper, the watch service's handler looper and the main looper again, in that order. A
 * SkullBGWearableListenerService built in the test acts as a connected watch with the app, and
 * OtherWatch joined through WearableLink acts as one without it. Results are read from dialog
 * titles, toasts, started activities and the preferences the watch side writes.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.wearable.internal.WearableLink;

import java.io.File;
import java.time.Duration;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service.SkullBGWearableListenerService;
import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ApplyWatchFaceTest {
    /**
     * Built only by tests that need a watch with the app, and destroyed after each test. While it
     * is null, apply() skips the watch looper, so no watch side handles anything.
     */
    private ServiceController<SkullBGWearableListenerService> watch;
    private Service watchWithoutApp;

    /** A watch whose app is not this one: its capability array reads empty. */
    public static class OtherWatch extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        /**
         * Wraps the real resources so that getStringArray returns an empty array for every id. The
         * picker then sees a connected watch with no matching capability and treats the app as not
         * installed.
         */
        @Override
        public Resources getResources() {
            Resources own = super.getResources();
            // Built on the same assets, metrics and configuration, so every other lookup behaves
            // as in the wrapped resources.
            return new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
                @Override
                public String[] getStringArray(int id) {
                    return new String[0];
                }
            };
        }
    }

    /**
     * The preferences the tests seed before opening the picker and read afterwards to see what the
     * phone and watch sides stored.
     */
    private static SharedPreferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication(), 27).sharedPreferences;
    }

    @Before
    public void bluetoothOn() {
        // Bluetooth starts on in every test, so only an explicit switch-off reaches the "Bluetooth
        // is Off" branch.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void watchesLeave() {
        if (watch != null) watch.destroy();
        if (watchWithoutApp != null) WearableLink.leave(watchWithoutApp);
    }

    /** Opens the picker on the stored position once both face lists have loaded. */
    private static SkullSelectWatchBGActivity open(int digitalPos) throws InterruptedException {
        // commit writes synchronously, so the position is stored before setup() reads it to choose
        // the shown face.
        prefs().edit().putInt("selected_digital_pos", digitalPos).commit();
        SkullSelectWatchBGActivity activity = Robolectric.buildActivity(SkullSelectWatchBGActivity.class).setup().get();
        // The lists fill in asynchronously. The loop idles the main looper and sleeps 10 ms, up to
        // 1000 times (about 10 s), until both lists hold their trailing "null" entry. If they
        // never load, it returns anyway and the assertions that follow fail.
        for (int i = 0; i < 1000 && !(activity.digitalSelected.contains("null") && activity.analogSelected.contains("null")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /** Taps apply, lets the 500 ms check run, and lets the watch side handle what arrived. */
    private void apply(SkullSelectWatchBGActivity activity) {
        activity.getBinding().actionButton.performClick();
        // Advancing the clock by 500 ms lets the delayed check posted by the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Runs the messages the phone sent to the watch service, and only when a watch with the
        // app exists.
        if (watch != null) shadowOf(watch.get().getServiceHandler().getLooper()).idle();
        // A second idle delivers the watch's reply, so its toast or dialog exists before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void checksRunInOrderAndInstallAsksTheStore() throws Exception {
        SkullSelectWatchBGActivity activity = open(0);
        // With no watch in the link at all, Bluetooth off gives its own dialog, so Bluetooth is
        // checked before the connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        apply(activity);
        assertEquals("Bluetooth is Off", dialogTitle());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        apply(activity);
        assertEquals("Watch Not Connected", dialogTitle());

        // This watch is connected but reports no capability, so this time the check reaches the
        // install branch.
        watchWithoutApp = Robolectric.buildService(OtherWatch.class).create().get();
        WearableLink.join(watchWithoutApp);
        apply(activity);
        assertEquals("Not Installed on Watch Side", dialogTitle());
        // INSTALL asks the store on the watch; nothing there opens it, so the request fails.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Play Store Request Failed."));

        // That watch leaves and one with the app connects: the next apply judges the new watch alone.
        WearableLink.leave(watchWithoutApp);
        // Nothing applied yet reads as face 0, and open(0) picked face 0, so the new watch gets
        // "Already Applied" and nothing is sent.
        watch = Robolectric.buildService(SkullBGWearableListenerService.class).create();
        apply(activity);
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedFaceOpensSubscribeForAFreeUserOnly() throws Exception {
        watch = Robolectric.buildService(SkullBGWearableListenerService.class).create();
        // Positions 2 and 3 are the pro and the new face; the lock goes by the folder in the path.
        for (int locked : new int[]{2, 3}) {
            SkullSelectWatchBGActivity activity = open(locked);
            apply(activity);
            // A free user's apply on a pro or new face starts the subscribe screen instead of
            // sending anything.
            assertEquals(SkullSubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Nothing is recorded as applied for a locked face.
            assertFalse(prefs().contains("selected_digital_last_pos"));
        }
        new Preferences(RuntimeEnvironment.getApplication(), 27).setPurchased(true);
        SkullSelectWatchBGActivity premium = open(2);
        apply(premium);
        // Once purchased, the same position starts no activity and is recorded as the last applied
        // one.
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertEquals(2, prefs().getInt("selected_digital_last_pos", 0));
    }

    @Test
    public void appliedFaceReachesTheWatch() throws Exception {
        watch = Robolectric.buildService(SkullBGWearableListenerService.class).create();
        // A stored shortcut (7) and complication (5) show that saved values travel with the face
        // to tl_position and r_position.
        prefs().edit().putInt("TOP_LEFT", 7).putInt("RIGHT", 5).commit();
        apply(open(1));

        SharedPreferences stored = prefs();
        assertEquals(1, stored.getInt("selected_digital_last_pos", 0));
        assertTrue(stored.getBoolean("watch_type_digital_last", false));
        // With no format stored, the applied 24-hour flag reads true.
        assertTrue(stored.getBoolean("is24Hour_last", false));
        // The watch side stored the item: the face's files, its layout, and the stored shortcuts and complications.
        String face = "Digital watch/free/frost";
        File bg = new File(watch.get().getFilesDir(), "digital data/bg.png");
        assertArrayEquals(IOUtils.toByteArray(RuntimeEnvironment.getApplication().getAssets().open(face + "/bg.png")), FileUtils.readFileToByteArray(bg));
        assertEquals(3, stored.getInt("size", 0));
        assertEquals(IOUtils.toString(RuntimeEnvironment.getApplication().getAssets().open(face + "/face.json"), "UTF-8"), stored.getString("jsonString", null));
        assertEquals(7, stored.getInt("tl_position", 0));
        assertEquals(5, stored.getInt("r_position", 0));
    }

    @Test
    public void onlyAChangedFaceTypeOr24HourIsSentAgain() throws Exception {
        watch = Robolectric.buildService(SkullBGWearableListenerService.class).create();
        // Face 1, as nothing stored reads as face 0 applied.
        SkullSelectWatchBGActivity activity = open(1);
        apply(activity);
        // Removing jsonString makes a later resend visible, because only a received face writes it
        // again.
        prefs().edit().remove("jsonString").commit();

        apply(activity);
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("jsonString"));

        // The toggle switches to 12-hour, which counts as a change, so the face is sent again with
        // is24Hour_last false.
        activity.getBinding().formatToggle.performClick();
        apply(activity);
        assertTrue(prefs().contains("jsonString"));
        assertFalse(prefs().getBoolean("is24Hour_last", true));

        // Switching to the analog tab changes the face type, which also resends and records analog
        // as last applied.
        activity.getBinding().analogTab.performClick();
        apply(activity);
        assertFalse(prefs().getBoolean("watch_type_digital_last", true));
        assertEquals(40, prefs().getInt("share_hour_offset", 0));
    }
}
