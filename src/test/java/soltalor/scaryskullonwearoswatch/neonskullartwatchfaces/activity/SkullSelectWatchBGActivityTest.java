/*
 * Tests the face picker screen: how its lists of asset face paths load and are ordered, locking,
 * stored picks, the screens it starts, the format toggle, menu, share, back, and the
 * SkullWatchView preview. open() builds the activity, and loaded() waits until the adapter has
 * items and both selected lists end in "null". bind() creates and binds a holder straight from the
 * adapter, so a row can be checked or clicked without a laid-out RecyclerView. Values written
 * through prefs() before the screen opens set the stored position, the premium flag or the
 * purchase, and the assertions read the activity's lists, its binding and preferences.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews.SkullWatchView;
import storage.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SkullSelectWatchBGActivityTest {
    /**
     * Asset folder paths of digital faces. The middle folder (free, pro, new) is what locks a face
     * for a free user.
     */
    private static final String EMBER = "Digital watch/free/ember", FROST = "Digital watch/free/frost",
            VENOM = "Digital watch/pro/venom", BLAZE = "Digital watch/new/blaze";

    private static Preferences prefs() {
        return new Preferences(RuntimeEnvironment.getApplication(), 27);
    }

    /** Starts the screen and waits until both loaders have run and the shown tab has its list. */
    private static SkullSelectWatchBGActivity open() throws InterruptedException {
        return loaded(Robolectric.buildActivity(SkullSelectWatchBGActivity.class).setup().get());
    }

    private static SkullSelectWatchBGActivity loaded(SkullSelectWatchBGActivity activity) throws InterruptedException {
        // Idles and sleeps 10 ms up to 1000 times. Unlike a plain wait, it throws when the lists
        // never load, so a test fails here and not at a later assertion.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!activity.adapter.items.isEmpty() && activity.digitalSelected.contains("null") && activity.analogSelected.contains("null")) {
                return activity;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("face lists not loaded");
    }

    private static RecyclerView.ViewHolder bind(SkullSelectWatchBGActivity activity, int position) {
        // A bare FrameLayout serves as the parent with view type 0. The holder is then bound like
        // a visible row.
        RecyclerView.ViewHolder holder = activity.adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        activity.adapter.onBindViewHolder((adapters.WatchListAdapter.FaceHolder) holder, position);
        return holder;
    }

    @Test
    public void browseFaces() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        // For a free user the digital tab shows ember, frost, venom and a trailing "null" entry;
        // blaze from the new folder is left out, and ember, the first, is selected.
        assertEquals(Arrays.asList(EMBER, FROST, VENOM, "null"), activity.adapter.items);
        assertEquals(EMBER, activity.selectedWatchFace);
        // A free user sees the pro face locked.
        assertEquals(View.GONE, bind(activity, 1).itemView.findViewById(R.id.face_lock).getVisibility());
        assertEquals(View.VISIBLE, bind(activity, 2).itemView.findViewById(R.id.face_lock).getVisibility());

        // The analog tab selects its own first face and hides the 12/24-hour toggle, and going
        // back to digital restores both.
        activity.getBinding().analogTab.performClick();
        assertEquals("Analog watch/free/ember", activity.selectedWatchFace);
        assertEquals(activity.analogSelected, activity.adapter.items);
        assertEquals(View.GONE, activity.getBinding().formatToggle.getVisibility());
        activity.getBinding().digitalTab.performClick();
        assertEquals(Arrays.asList(EMBER, FROST, VENOM, "null"), activity.adapter.items);
        assertEquals(View.VISIBLE, activity.getBinding().formatToggle.getVisibility());
    }

    @Test
    public void pickedFaceIsStoredAndReopened() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        // Clicking bound row 1 selects frost and stores position 1, so a fresh screen opens on
        // frost again.
        bind(activity, 1).itemView.performClick();
        assertEquals(FROST, activity.selectedWatchFace);
        assertEquals(1, prefs().getInt("selected_digital_pos", 0));

        assertEquals(FROST, open().selectedWatchFace);
    }

    @Test
    public void shortcutAndComplicationScreensGetTheFacePickedOnTheShownTab() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        bind(activity, 1).itemView.performClick();
        // The complication screen gets the face path and position as extras.
        activity.getBinding().sideButton.performClick();
        Intent complication = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkullComplicationActivity.class.getName(), complication.getComponent().getClassName());
        assertEquals(FROST, complication.getStringExtra("selected_url_list"));
        assertEquals(1, complication.getIntExtra("selected_pos", -1));

        // After switching tabs the shortcut screen gets the analog face, so the extras follow the
        // shown tab, not the last digital pick.
        activity.getBinding().analogTab.performClick();
        activity.getBinding().bottomButton.performClick();
        Intent shortcut = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkullShortcutActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals("Analog watch/free/ember", shortcut.getStringExtra("selected_url_list"));
    }

    @Test
    public void formatToggleStoresAndRedraws() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        activity.getBinding().formatToggle.performClick();
        // The toggle starts at 24-hour, so one click stores false, changes the toggle's background
        // and sets the preview's private is24Hour field, read here by reflection.
        assertFalse(prefs().sharedPreferences.getBoolean("is24Hour", true));
        assertEquals(0xFFFB8C00, ((GradientDrawable) activity.getBinding().formatToggle.getBackground()).getColor().getDefaultColor());
        Field is24Hour = SkullWatchView.class.getDeclaredField("is24Hour");
        is24Hour.setAccessible(true);
        assertFalse((Boolean) is24Hour.get(activity.getBinding().watchPreview));
    }

    @Test
    public void moreMenuOpensTutorialWhoseOkCloses() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        activity.getBinding().menuButton.performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 0 of the popup menu starts the tutorial.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkullTutorialActivity.class.getName(), started.getComponent().getClassName());

        // The tutorial is built from the started intent, and its OK button finishes it.
        SkullTutorialActivity tutorial = Robolectric.buildActivity(SkullTutorialActivity.class, started).setup().get();
        tutorial.findViewById(R.id.btnOk).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void shareSendsRecommendationAndStoreLink() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        activity.getBinding().optionButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent as EXTRA_INTENT, and its text ends with a store link
        // built from the app's package name.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Let me recommend you this awesome application"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
    }

    @Test
    public void backWithNoAdClosesTheApp() throws Exception {
        SkullSelectWatchBGActivity activity = open();
        // With no ad shown, back finishes the activity straight away.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cornersShowStoredShortcutLabels() throws Exception {
        // Stored shortcut 5 shows as G.MAPS at top left, while top right, with nothing stored,
        // shows CALENDAR.
        prefs().putInt("TOP_LEFT", 5);
        SkullWatchView preview = open().getBinding().watchPreview;
        assertEquals("G.MAPS", preview.getTopShortcutLeft());
        assertEquals("CALENDAR", preview.getTopShortcutRight());
    }

    private static Bitmap drawn(SkullWatchView preview) {
        Bitmap shown = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing runs the view's draw code, which is where the shown date is refreshed.
        preview.draw(new Canvas(shown));
        return shown;
    }

    @Test
    public void previewShowsTheDateOfTheDayItIsDrawn() throws Exception {
        SkullWatchView preview = open().getBinding().watchPreview;
        // As if the screen had been left open for 40 days: another day and another month.
        Field created = SkullWatchView.class.getDeclaredField("dateCalendar");
        created.setAccessible(true);
        ((Calendar) created.get(preview)).add(Calendar.DATE, -40);
        // The drawn labels match today, not the shifted calendar, so each draw takes the current
        // date.
        drawn(preview);
        Date now = new Date();
        assertEquals(new SimpleDateFormat("dd", Locale.getDefault()).format(now), preview.getDynamicLayout_date().getText().toString());
        assertEquals(new SimpleDateFormat("MMM", Locale.getDefault()).format(now), preview.getDynamicLayout_month().getText().toString());
    }

    @Test
    public void faceWithoutItsBackgroundShowsTheDefaultOne() throws Exception {
        SkullWatchView preview = open().getBinding().watchPreview;
        // The background path names no asset in the ember folder, so the view falls back to its
        // default background, checked by the colour of the centre pixel.
        preview.configureFromResource(EMBER + "/none.png", EMBER + "/skull_myttf.ttf", 0f, EMBER + "/complication.png",
                100f, 300f, 758f, 457f, 101f, 600f, 115f, 800f, 160, 110, 48, R.drawable.battery, R.drawable.com_steps,
                R.drawable.battery, 1, 1, 1, "#FF0000", "#FF0000", true, true, true);
        assertEquals(0xFF2E0F3F, drawn(preview).getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }

    // Rules the lists rest on. A resume rebuilds the list from the position the last resume stored.

    private static SkullSelectWatchBGActivity resumedTwice() throws InterruptedException {
        // setup() resumes once; loaded() waits for that first load, and pause then resume builds
        // the list again from the position the first resume stored.
        ActivityController<SkullSelectWatchBGActivity> controller = Robolectric.buildActivity(SkullSelectWatchBGActivity.class).setup();
        loaded(controller.get());
        controller.pause().resume();
        return controller.get();
    }

    @Test
    public void freeListPutsSelectedFirstThenWalksFromTheStart() throws Exception {
        prefs().putInt("selected_digital_pos", 2);
        SkullSelectWatchBGActivity activity = resumedTwice();
        // digitalItems keeps all four faces in folder order; only the shown list is filtered.
        assertEquals(Arrays.asList(EMBER, FROST, VENOM, BLAZE), activity.digitalItems);
        // Position 2 (venom) goes first, then the list walks from the start (ember, frost), and
        // "null" closes it after three faces.
        assertEquals(Arrays.asList(VENOM, EMBER, FROST, "null"), activity.adapter.items);
    }

    @Test
    public void premiumListPutsSelectedFirstThenWalksFromTheEnd() throws Exception {
        prefs().putInt("Premium", 1);
        prefs().putInt("selected_digital_pos", 2);
        // With Premium set, venom goes first and the list walks from the end: blaze, then frost
        // (venom skipped), then "null".
        assertEquals(Arrays.asList(VENOM, BLAZE, FROST, "null"), resumedTwice().adapter.items);
    }

    @Test
    public void purchasedUserLoadsNewestFirstUnlocked() throws Exception {
        prefs().setPurchased(true);
        SkullSelectWatchBGActivity activity = open();
        // A purchased user gets ember first and then the newer faces (blaze, then venom).
        assertEquals(Arrays.asList(EMBER, BLAZE, VENOM, "null"), activity.adapter.items);
        // Row 1 is blaze from the new folder and is unlocked after purchase.
        assertEquals(View.GONE, bind(activity, 1).itemView.findViewById(R.id.face_lock).getVisibility());
    }

    @Test
    public void newEntryIsSkippedOnlyInsideFreeAndPro() throws Exception {
        List<String> digital = open().digitalItems;
        // An entry named "new" under the free folder is skipped, while blaze in the new folder
        // itself is kept.
        assertFalse(digital.contains("Digital watch/free/new"));
        assertTrue(digital.contains(BLAZE));
    }
}
