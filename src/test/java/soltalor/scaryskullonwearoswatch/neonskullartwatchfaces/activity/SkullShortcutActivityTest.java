/*
 * Robolectric tests drive the shortcut editor screen, which sets the four corner shortcuts of a
 * picked watch face, and check what it shows, what it stores in shared preferences and what
 * reaches the watch-side listener service. Each test seeds preferences through prefs(), builds the
 * screen with open(), then acts through the binding, the corner lists (pick), the switch row
 * (apply) and dialogs. Premium tests also start the listener service in this process, so what the
 * watch side stores can be read back through prefs(); awaitWatch polls until it has, and the
 * @After hook destroys that service.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapters.DropDownAdapter;
import databinding.ActivityBinding;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service.SkullBGWearableListenerService;
import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SkullShortcutActivityTest {
    /**
     * Only premiumWithWatch builds this service; in every other test it stays null, which is why
     * watchLeaves checks before destroying it.
     */
    private ServiceController<SkullBGWearableListenerService> watch;

    @After
    public void watchLeaves() {
        // Destroying the service also ends its handler looper thread, so no watch from one test
        // keeps handling items in the next.
        if (watch != null) watch.destroy();
    }

    /**
     * Each call wraps the application context in a new Preferences with the argument 27 and
     * returns its backing SharedPreferences, so tests can read and write raw keys such as
     * "TOP_LEFT" or "br_position".
     */
    private static SharedPreferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication(), 27).sharedPreferences;
    }

    /** Opens the screen as the picker's shortcut button does, for the second digital face. */
    private static ActivityController<SkullShortcutActivity> open() {
        // The face list path and position 1 are the extras the screen reads; position 1 is the
        // second face because positions count from zero.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkullShortcutActivity.class)
                .putExtra("selected_url_list", "Digital watch/free/frost").putExtra("selected_pos", 1);
        // setup() runs the activity through create, start, resume and visible, so the binding and
        // its views are filled in before any test touches them.
        return Robolectric.buildActivity(SkullShortcutActivity.class, intent).setup();
    }

    /** A premium user (the stored purchase flag) with Bluetooth on and the watch, with its app, connected. */
    private void premiumWithWatch() {
        // The purchase flag is stored before the screen opens, so the screen reads the user as
        // premium.
        new Preferences(RuntimeEnvironment.getApplication(), 27).setPurchased(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // While this service runs, the phone side sees one connected node (as the service test
        // checks), which is what lets the screen send.
        watch = Robolectric.buildService(SkullBGWearableListenerService.class).create();
    }

    /** Taps the switch row and lets the 500 ms apply check run. */
    private static void apply(SkullShortcutActivity activity) {
        activity.getBinding().switchRow.performClick();
        // Advancing the main looper clock by 500 ms runs the delayed check that the switch-row tap
        // posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets the sender thread and the watch side run until the watch has stored what is awaited. */
    private void awaitWatch(BooleanSupplier stored) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds: the sleep gives the real sender thread
        // time to run, and idling the watch's handler looper runs what it has queued, since
        // Robolectric loopers only advance when told to.
        for (int i = 0; i < 500 && !stored.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(watch.get().getServiceHandler().getLooper()).idle();
        }
        // Let the watch finish the item it is handling.
        shadowOf(watch.get().getServiceHandler().getLooper()).idle();
        // Fails the test if the watch has not stored the awaited value within the rounds above.
        assertTrue(stored.getAsBoolean());
    }

    /** Opens the corner's list with its end icon and taps a row. */
    private static void pick(TextInputLayout layout, AutoCompleteTextView input, int position) throws Exception {
        layout.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // AutoCompleteTextView keeps its drop-down in a private field, so reflection is the only
        // way to reach the ListView that was just opened.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(input)).getListView();
        // getView builds the row for the position, and performItemClick fires the item click
        // listener with that row, passing the position as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void opensWithToolbarSwitchAndStoredCorners() {
        // Stores the switch as on and slot 5 for the top-left corner; the other three corners stay
        // unstored.
        prefs().edit().putBoolean("toggle_button_status", true).putInt("TOP_LEFT", 5).commit();
        SkullShortcutActivity activity = open().get();
        ActivityBinding binding = activity.getBinding();

        assertEquals(View.VISIBLE, binding.toolbar.getVisibility());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(binding.shortcutSwitch.isChecked());
        assertEquals(View.GONE, binding.disabledOverlay.getVisibility());
        assertEquals("G.Maps", binding.topLeftInput.getText().toString());
        // The preview is expected to show the corner by the same slot name the base activity gives
        // for index 5.
        assertEquals(SkullBaseActivity.getSlotName(5), binding.watchPreview.getTopShortcutLeft());
        // Unstored corners take the defaults 2..4.
        assertEquals("Calendar", binding.topRightInput.getText().toString());
        assertEquals(SkullBaseActivity.getSlotName(4), binding.watchPreview.getBottomShortcutRight());
        // The preview shows the picked face, laid out by its face.json (x1 758, x3 101).
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing x3 to x1 instead of raw values keeps the check free of the preview's scale:
        // 101 / 758 is about 0.1332, checked to within 0.001.
        assertEquals(101f / 758f, binding.watchPreview.getX3() / binding.watchPreview.getX1(), 0.001f);
    }

    @Test
    public void eachCornerOpensItsOwnListAndClosesTheOthers() {
        SkullShortcutActivity activity = open().get();
        ActivityBinding binding = activity.getBinding();
        AutoCompleteTextView[] inputs = {binding.topLeftInput, binding.topRightInput, binding.bottomLeftInput, binding.bottomRightInput};
        TextInputLayout[] layouts = {binding.topLeftLayout, binding.topRightLayout, binding.bottomLeftLayout, binding.bottomRightLayout};
        // Read from the top-left field yet checked for every corner below, so the test expects all
        // four fields to share this one adapter.
        DropDownAdapter adapter = (DropDownAdapter) binding.topLeftInput.getAdapter();
        for (int corner = 0; corner < 4; corner++) {
            // The field tap only closes the others; the end icon also opens its own list.
            for (boolean endIcon : new boolean[]{false, true}) {
                // All lists are opened and the tapped corner's own list closed first, so its state
                // after the tap shows whether the tap itself opened it.
                for (AutoCompleteTextView input : inputs) input.showDropDown();
                inputs[corner].dismissDropDown();
                View target = endIcon ? layouts[corner].findViewById(com.google.android.material.R.id.text_input_end_icon) : inputs[corner];
                target.performClick();
                for (int other = 0; other < 4; other++) {
                    // Only the tapped corner's list, and only when the end icon was tapped, may be
                    // showing; the message names corner, tap kind and list to tell which case
                    // failed.
                    assertEquals("corner " + corner + " endIcon " + endIcon + " list " + other,
                            other == corner && endIcon, inputs[other].isPopupShowing());
                }
                // The list marks the corner's stored choice (defaults 1..4).
                assertEquals(corner + 1, adapter.selectedPosition);
            }
        }
    }

    @Test
    public void pickUpdatesTheCornerLabel() throws Exception {
        SkullShortcutActivity activity = open().get();
        // Picks row 10 in the top-right list; the label, the stored position and the preview must
        // all follow that row.
        pick(activity.getBinding().topRightLayout, activity.getBinding().topRightInput, 10);

        assertEquals("Translate", activity.getBinding().topRightInput.getText().toString());
        assertEquals(10, activity.topRightPos);
        assertEquals(SkullBaseActivity.getSlotName(10), activity.getBinding().watchPreview.getTopShortcutRight());
        // The pick also marks the screen as changed.
        assertTrue(activity.shortcutsChanged);
    }

    @Test
    public void freeUserGetsSubscribeAndTheSwitchSettlesOff() {
        ActivityController<SkullShortcutActivity> controller = open();
        SkullShortcutActivity activity = controller.get();
        // Turning the switch on by itself keeps the disabled overlay hidden, even for a free user.
        activity.getBinding().shortcutSwitch.performClick();
        assertEquals(View.GONE, activity.getBinding().disabledOverlay.getVisibility());

        // A free user tapping the switch row is sent to the subscribe screen instead of applying.
        activity.getBinding().switchRow.performClick();
        assertEquals(SkullSubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming acts as the return from the subscribe screen without a purchase;
        // the switch then reads off, the stored status is false and the overlay shows.
        controller.pause().resume();
        assertFalse(activity.getBinding().shortcutSwitch.isChecked());
        assertFalse(prefs().getBoolean("toggle_button_status", true));
        assertEquals(View.VISIBLE, activity.getBinding().disabledOverlay.getVisibility());
    }

    @Test
    public void premiumApplySendsEditedShortcutsOnlyOnce() throws Exception {
        premiumWithWatch();
        // Top-left slot 7 is stored before the screen opens and never edited, so it checks that
        // unedited stored corners are sent along with the edited one.
        prefs().edit().putInt("TOP_LEFT", 7).commit();
        SkullShortcutActivity activity = open().get();
        activity.getBinding().shortcutSwitch.performClick();
        pick(activity.getBinding().bottomRightLayout, activity.getBinding().bottomRightInput, 9);
        apply(activity);

        assertEquals("Shortcuts apply successful", ShadowToast.getTextOfLatestToast());
        // The picked bottom-right row 9 must reach the watch before the stored top-left 7 and the
        // switch state are checked.
        awaitWatch(() -> prefs().getInt("br_position", 0) == 9);
        assertEquals(7, prefs().getInt("tl_position", 0));
        assertTrue(prefs().getBoolean("toggle_button_status", false));

        // A fresh screen with no edits applies the same shortcuts again and gets the "Already
        // Applied" toast.
        apply(open().get());
        assertEquals("Already Applied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherFaceAsksAndSavesTheCornersFirst() throws Exception {
        premiumWithWatch();
        // Stores position 1 as the selected digital face before the screen opens; the last applied
        // position is not stored, and after the whole face is chosen below it reads 1.
        prefs().edit().putInt("selected_digital_pos", 1).commit();
        SkullShortcutActivity activity = open().get();
        pick(activity.getBinding().topLeftLayout, activity.getBinding().topLeftInput, 6);
        apply(activity);

        // The corners are stored before the choice is made.
        assertEquals(6, prefs().getInt("TOP_LEFT", 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.apply_only_shortcuts), ((TextView) dialog.findViewById(R.id.choice_first)).getText().toString());
        // The whole face: the picked face with the stored corners.
        dialog.findViewById(R.id.choice_second).performClick();
        assertFalse(dialog.isShowing());
        awaitWatch(() -> prefs().getInt("tl_position", 0) == 6);
        assertEquals(1, prefs().getInt("selected_digital_last_pos", 0));
        assertTrue(prefs().contains("jsonString"));
    }

    @Test
    public void messageIsBuiltFromTheStoredCornersNotTheFields() throws Exception {
        premiumWithWatch();
        // The stored corners 8, 0, 3 and 2 differ from the top-left field value set below, so the
        // watch's values tell which source the message used.
        prefs().edit().putInt("TOP_LEFT", 8).putInt("TOP_RIGHT", 0).putInt("BOTTOM_LEFT", 3).putInt("BOTTOM_RIGHT", 2).commit();
        SkullShortcutActivity activity = open().get();
        activity.topLeftPos = 1;
        // Sends with the stored corners; the field value 1 set just above must not reach the
        // watch.
        activity.saveShortcuts(true);

        awaitWatch(() -> prefs().getInt("tl_position", 0) == 8);
        // Read with default -1 so that a stored 0 is told apart from a missing key.
        assertEquals(0, prefs().getInt("tr_position", -1));
        assertEquals(2, prefs().getInt("br_position", 0));
        assertTrue(prefs().getBoolean("toggle_button_status", false));
    }

    @Test
    public void leavingAfterAnEditAsksToDiscard() {
        // The switch is stored as on, so the tap below is an edit that turns it off.
        prefs().edit().putBoolean("toggle_button_status", true).commit();
        SkullShortcutActivity activity = open().get();
        activity.getBinding().shortcutSwitch.performClick();
        shadowOf(activity).clickMenuItem(android.R.id.home);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Discard Changes", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(activity.isFinishing());
        // The negative button discards: the screen finishes and the stored switch stays on, so
        // nothing of the edit was saved.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(prefs().getBoolean("toggle_button_status", false));

        SkullShortcutActivity unedited = open().get();
        // With no edits, going back finishes at once without the discard dialog.
        unedited.onBackPressed();
        assertTrue(unedited.isFinishing());
    }
}
