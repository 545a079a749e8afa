/*
 * Tests the complication screen, opened for the analog frost face at position 1, from restoring
 * stored picks through to what reaches the watch. Before each test Bluetooth is turned on and a
 * watch service is built, so the apply checks pass. open() starts the activity with the face
 * extras, and pickRight() opens the right dropdown through its end icon and taps a row. apply()
 * presses the button, runs the main, watch and main loopers, and reports what appeared. Assertions
 * read LEFT, RIGHT and the switch key as the phone stores them, and l_position, r_position and
 * tl_position as the watch side stores them.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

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

import adapters.ComplicationAdapter;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service.SkullBGWearableListenerService;
import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SkullComplicationActivityTest {
    /**
     * Recreated before each test and destroyed after it, so no test inherits another's watch.
     */
    private ServiceController<SkullBGWearableListenerService> watch;

    private static SharedPreferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication(), 27).sharedPreferences;
    }

    /** Bluetooth on and a watch with the app in the link, so the apply checks pass. */
    @Before
    public void watchReady() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        watch = Robolectric.buildService(SkullBGWearableListenerService.class).create();
    }

    @After
    public void watchLeaves() {
        // Destroys the watch service built for this test.
        watch.destroy();
    }

    private static SkullComplicationActivity open() {
        // These are the face path and position extras the picker sends. Whether a face counts as
        // changed is decided by the stored type and positions, not by these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkullComplicationActivity.class)
                .putExtra("selected_url_list", "Analog watch/free/frost").putExtra("selected_pos", 1);
        SkullComplicationActivity activity = Robolectric.buildActivity(SkullComplicationActivity.class, intent).setup().get();
        // Idling lets work posted during setup restore the stored switch and picks before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int iconOf(Drawable drawable) {
        // Gives the resource id the drawable was loaded from, so preview icons can be compared
        // with R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Opens the right list by its end icon and taps the row, as a user does. */
    private static void pickRight(SkullComplicationActivity activity, int position) {
        // The end icon of the right field's text input layout, the same control a user taps to
        // open the list.
        activity.getBinding().rightLayout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The open dropdown is the latest popup window the application shadow recorded; its
        // content is the list of complications.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row index, position and id are all the same number, so row 4 selects entry 4.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps apply, lets the 500 ms check run and the watch side handle what arrived; returns the toast or "dialog". */
    private String apply(SkullComplicationActivity activity) {
        // Counts are taken first, so a dialog or toast left by an earlier apply in the same test
        // is not taken as this one's result.
        int dialogs = ShadowDialog.getShownDialogs().size();
        int toasts = ShadowToast.shownToastCount();
        activity.getBinding().actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Handles on the watch side what the phone sent during the 500 ms step.
        shadowOf(watch.get().getServiceHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog wins over any toast. If neither appeared the result is null, which never
        // equals the expected strings.
        if (ShadowDialog.getShownDialogs().size() > dialogs) return "dialog";
        return ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : null;
    }

    @Test
    public void opensWithTheStoredSwitchAndPicks() {
        // Stored picks 3 and 8 come back as "Day & Date" and "Battery", with the matching icons in
        // the preview.
        prefs().edit().putBoolean("toggle_button_complication_status", true).putInt("LEFT", 3).putInt("RIGHT", 8).commit();
        SkullComplicationActivity activity = open();
        assertTrue(activity.getBinding().complicationSwitch.isChecked());
        assertEquals("Day & Date", activity.getBinding().leftDropdown.getText().toString());
        assertEquals("Battery", activity.getBinding().rightDropdown.getText().toString());
        assertEquals(R.drawable.complication_day_date, iconOf(activity.getBinding().watchPreview.getLeftValueDrawable()));
        assertEquals(R.drawable.complication_battery, iconOf(activity.getBinding().watchPreview.getRightValueDrawable()));
    }

    @Test
    public void pickingOneSideClosesTheOtherAndUpdatesThePreview() {
        SkullComplicationActivity activity = open();
        // The left list is opened first, so the assertion shows that picking on the right side
        // closes it.
        activity.getBinding().leftDropdown.showDropDown();
        pickRight(activity, 4);
        assertFalse(activity.getBinding().leftDropdown.isPopupShowing());
        assertEquals("Next Event", activity.getBinding().rightDropdown.getText().toString());
        // Row 4 sets both the activity's right position and the adapter's marked row, and the
        // preview takes the event icon.
        assertEquals(4, activity.rightPosition);
        assertEquals(4, ((ComplicationAdapter) activity.getBinding().rightDropdown.getAdapter()).selectedPosition);
        assertEquals(R.drawable.complication_event, iconOf(activity.getBinding().watchPreview.getRightValueDrawable()));
        // The left field's tap marks the left pick (default 1) in the shared list again.
        activity.getBinding().leftDropdown.performClick();
        assertEquals(1, ((ComplicationAdapter) activity.getBinding().leftDropdown.getAdapter()).selectedPosition);
    }

    /** The watch gets the whole state: the new complications, and the stored shortcuts and last applied face. */
    @Test
    public void applyingAPickSendsItWithTheWholeState() {
        // Both the current and the last stored type are analog, so the face counts as unchanged
        // and only complications are sent. A stored shortcut (7) checks that shortcuts go along
        // too.
        prefs().edit().putInt("TOP_LEFT", 7).putBoolean("watch_type_digital", false).putBoolean("watch_type_digital_last", false).commit();
        SkullComplicationActivity activity = open();
        activity.getBinding().complicationSwitch.setChecked(true);
        pickRight(activity, 6);
        assertEquals("Complication apply successful", apply(activity));
        SharedPreferences watchSide = prefs();
        assertTrue(watchSide.getBoolean("toggle_button_complication_status", false));
        // No LEFT was stored, so the left side goes out as its default, 1.
        assertEquals(1, watchSide.getInt("l_position", -1));
        assertEquals(6, watchSide.getInt("r_position", -1));
        assertEquals(7, watchSide.getInt("tl_position", -1));
        assertEquals(40, watchSide.getInt("share_hour_offset", 0));
    }

    @Test
    public void aDifferentFaceOffersTheComplicationOnlyOrTheFaceWithIt() {
        // The stored type defaults to digital, and digital position 1 differs from the applied 0,
        // so the face counts as changed and apply asks with a dialog.
        prefs().edit().putInt("selected_digital_pos", 1).commit();
        SkullComplicationActivity activity = open();
        pickRight(activity, 5);
        assertEquals("dialog", apply(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView only = dialog.findViewById(R.id.choice_first);
        assertEquals("Apply only complication", only.getText().toString());
        assertEquals("Apply watch face with complication", ((TextView) dialog.findViewById(R.id.choice_second)).getText().toString());
        // Choosing "only" sends the complication without the face. Once the watch looper has run,
        // the dialog is closed and the right pick (5) is stored on the watch side.
        only.performClick();
        shadowOf(watch.get().getServiceHandler().getLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(5, prefs().getInt("r_position", -1));
    }

    @Test
    public void backClosesAndTheSwitchShowsTheStoredStateAgain() {
        SkullComplicationActivity activity = open();
        activity.getBinding().complicationSwitch.setChecked(true);
        // Back without applying finishes the screen, and the switch change is never stored, so a
        // new screen shows off again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(open().getBinding().complicationSwitch.isChecked());
    }

    /** The positions and the switch are stored before the checks that follow, even where nothing is sent. */
    @Test
    public void positionsAreSavedBeforeAnyBranch() {
        // Digital position 2 differs from the applied 0, so this apply stops at the dialog.
        prefs().edit().putInt("selected_digital_pos", 2).commit();
        SkullComplicationActivity activity = open();
        activity.getBinding().complicationSwitch.setChecked(true);
        pickRight(activity, 9);
        assertEquals("dialog", apply(activity));
        assertEquals(9, prefs().getInt("RIGHT", -1));
        assertEquals(1, prefs().getInt("LEFT", -1));
        assertTrue(prefs().getBoolean("toggle_button_complication_status", false));
        // No r_position shows that nothing reached the watch, although the picks and switch were
        // already stored.
        assertFalse(prefs().contains("r_position"));
    }

    /** Restoring the stored switch is no change; the user's switch alone is one, and reaches the watch. */
    @Test
    public void theSwitchAloneIsSent() {
        prefs().edit().putBoolean("toggle_button_complication_status", true).commit();
        SkullComplicationActivity activity = open();
        // Opening sets the switch from the stored true, which is not counted as a change, so
        // nothing is sent.
        assertEquals("Already Applied", apply(activity));
        // A user tap flips the switch to false; that alone is a change and is sent with the
        // default left pick, 1.
        activity.getBinding().complicationSwitch.performClick();
        assertEquals("Complication apply successful", apply(activity));
        assertFalse(prefs().getBoolean("toggle_button_complication_status", true));
        assertEquals(1, prefs().getInt("l_position", -1));
    }

    /**
     * A face counts as changed when the stored type differs from the applied one or the picked position
     * of the stored type differs from its applied one.
     */
    @Test
    public void whichStoredValuesCountAsAChange() {
        SkullComplicationActivity activity = open();
        // With nothing stored, both types read digital and both positions read 0, so nothing
        // counts as changed.
        assertEquals("Already Applied", apply(activity));
        // The stored type is now analog while the applied type is still digital, so the face
        // counts as changed.
        prefs().edit().putBoolean("watch_type_digital", false).commit();
        assertEquals("dialog", apply(activity));
        // The types now match, and analog positions are both 0.
        prefs().edit().putBoolean("watch_type_digital_last", false).commit();
        assertEquals("Already Applied", apply(activity));
        // Analog position 2 against the applied 0 counts as a change.
        prefs().edit().putInt("selected_analog_pos", 2).commit();
        assertEquals("dialog", apply(activity));
        // The other type's positions do not count.
        prefs().edit().putInt("selected_analog_last_pos", 2).putInt("selected_digital_pos", 3).commit();
        assertEquals("Already Applied", apply(activity));
        // Equal digital positions, but the applied face was analog.
        prefs().edit().putInt("selected_digital_last_pos", 3).putBoolean("watch_type_digital", true).commit();
        assertEquals("dialog", apply(activity));
    }
}
