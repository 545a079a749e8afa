/*
 * Robolectric tests of the SoltaLor watch face. Each test writes settings into the app's
 * SharedPreferences file, starts the engine through WatchStart past its splash and checks pixels
 * of the last drawn frame. The frame is 454 px square with its centre at 227,227, so positions
 * given on 1024 px art scale by 454/1024. WatchStart.run lets the given number of ms pass for
 * timers, ticks and posted work. Tests that move the default time zone have it restored after each
 * test.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.WatchStart.run;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationText;
import android.support.wearable.watchface.CanvasWatchFaceService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ShadowMovie registration gives the face a working Movie for GIFs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMovie.class)
public class SoltaLorTest {
    /**
     * Colours the bundled default face is expected to draw: background, text, and the analog hour
     * and minute hands.
     */
    private static final int BG = 0xFF2E0F3F, TEXT = 0xFFDADADA, HOUR = 0xFFFF5252, MINUTE = 0xFF69F0AE;
    private static final int GREEN = 0xFF1B5E20, BLUE = 0xFF0D47A1, RED = 0xFFFF0000;
    /**
     * Digital layout in 1024 px art units; the face scales it to 454, so x1,y1 of 100,300 lands
     * near 44,133. is_bottom makes the hour and minutes one block at x1,y1.
     */
    private static final String JSON = "{\"time\":\"160\",\"date\":\"110\",\"month\":\"48\",\"x1\":\"100\",\"y1\":\"300\","
            + "\"x2\":\"758\",\"y2\":\"457\",\"x3\":\"101\",\"y3\":\"600\",\"x4\":\"115\",\"y4\":\"800\",\"com_y1\":\"0\","
            + "\"color\":\"#FF0000\",\"is_bottom\":\"true\",\"is_left\":\"true\"}";
    private final TimeZone zone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file that storage.Preferences opens, so values put here are the ones the face reads
     * at start.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.app_name), 0);
    private WatchStart.Screen screen;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The face as the host shows it after the splash, from what the listener service stored. */
    private SoltaLor.Engine face() {
        screen = new WatchStart.Screen();
        // Starts the engine and lets 13000 ms pass, the length of the splash, so the face itself
        // is on screen.
        return WatchStart.start(screen, 13000);
    }

    private int px(int x, int y) {
        return screen.bitmap.getPixel(x, y);
    }

    /**
     * Counts the pixels exactly equal to the colour in the half-open box [left,right) ×
     * [top,bottom).
     */
    private int count(int color, int left, int top, int right, int bottom) {
        int n = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                n += px(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /** Whether a hand of that colour lies dist px from the centre at deg (clockwise from 12). */
    private boolean along(double deg, int dist, int color) {
        double a = Math.toRadians(deg);
        // Samples two points dist px out along deg, each 4 px to one side of the line, so a hand a
        // few px wide is hit even when rounding misses its middle. For example, deg 90 and dist 80
        // test 307,223 and 307,231.
        return px((int) Math.round(227 + dist * Math.sin(a) - 4 * Math.cos(a)), (int) Math.round(227 - dist * Math.cos(a) - 4 * Math.sin(a))) == color
                || px((int) Math.round(227 + dist * Math.sin(a) + 4 * Math.cos(a)), (int) Math.round(227 - dist * Math.cos(a) + 4 * Math.sin(a))) == color;
    }

    /** Moves the default time zone so that it is now that hour of the day there. */
    private static void localHour(int hour) {
        // The hour difference from UTC is folded into 0..23 and then, in the next step, into
        // -11..12. For example, hour 3 at 10 UTC gives -7 → 17 → -7, so the zone is "GMT-07:00".
        // Minutes are not adjusted.
        int offset = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 12 ? offset - 24 : offset)));
    }

    /** Stores art or a bundled font as a file the way the listener service does; returns its path. */
    private String file(String name, Bitmap art, int fontRes) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // Writes under filesDir, creating the parent folder so that names such as "digital data/…"
        // work. The returned path is what a test stores under a numeric key.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            if (art != null) {
                art.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                try (InputStream in = app.getResources().openRawResource(fontRes)) {
                    in.transferTo(out);
                }
            }
        }
        return file.getPath();
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    @Test
    public void defaultDigitalFaceDrawsTimeDateAndMonthAtTheDefaultLayout() {
        face();
        assertEquals(BG, px(5, 227));
        // Default x1,y1 of 758,339 in 1024 px art becomes about 336,150 on the 454 px frame.
        assertTrue(count(TEXT, 336, 150, 430, 210) > 100); // hour at x1,y1 (758,339 of 1024)
        assertTrue(count(TEXT, 336, 216, 430, 270) > 100); // minutes at x2,y2
        assertTrue(count(TEXT, 44, 183, 110, 238) > 100); // date at x3,y3
        assertTrue(count(TEXT, 50, 240, 110, 265) > 20); // month at x4,y4
        // The middle band must hold no text, so nothing is drawn outside the four layout spots.
        assertEquals(0, count(TEXT, 130, 100, 320, 350));
    }

    @Test
    public void splashFillsTheScreenFor13SecondsThenTheFaceShows() {
        screen = new WatchStart.Screen();
        WatchStart.start(screen, 0);
        // The splash covers the frame at start, with 0xFFFF00FF at the centre and black at the
        // edge.
        assertEquals(0xFFFF00FF, px(227, 227));
        assertEquals(Color.BLACK, px(5, 227));
        run(13000);
        assertEquals(BG, px(5, 227));
    }

    @Test
    public void storedDigitalFaceUsesItsArtFontColourAndOneTimeBlockWhenIsBottom() throws Exception {
        // "size" says how many numbered keys hold asset paths: here art under "0" and a font under
        // "1". jsonString supplies the layout and colour.
        prefs.edit().putInt("size", 2).putString("0", file("digital data/face_bg.png", solid(1024, 1024, GREEN), 0))
                .putString("1", file("digital data/face_skull_myttf.ttf", null, R.font.skull_myttf))
                .putString("jsonString", JSON).apply();
        face();
        assertEquals(GREEN, px(5, 227));
        assertTrue(count(RED, 44, 133, 128, 215) > 100); // "HH" at x1,y1 (100,300 of 1024)
        assertTrue(count(RED, 170, 133, 254, 215) > 100); // ":mm" in the same block
        // x2,y2 of 758,457 would be near 336,202. That box stays empty because is_bottom put the
        // minutes beside the hour.
        assertEquals(0, count(RED, 300, 190, 454, 290)); // nothing at x2,y2
    }

    @Test
    public void storedIs24HourFalseShowsTheHourOnA12HourClock() {
        localHour(15);
        // At 15:00, the 12-hour box must match the 24-hour box at 03:00, since both should show
        // 03. It must also differ from the 24-hour box at 15:00, which shows 15.
        Bitmap pm12 = hourBox(false);
        Bitmap pm24 = hourBox(true);
        localHour(3);
        assertTrue(pm12.sameAs(hourBox(true)));
        assertFalse(pm12.sameAs(pm24));
    }

    private Bitmap hourBox(boolean is24Hour) {
        prefs.edit().putBoolean("is24Hour", is24Hour).apply();
        face();
        // Crops the hour area, near x1,y1 of the default layout, for comparison.
        return Bitmap.createBitmap(screen.bitmap, 330, 150, 110, 60);
    }

    @Test
    public void analogHandsPointAtTheCurrentTime() {
        // Puts the hour hand about half a turn from the minute hand. At minute 20 the hour becomes
        // 10, which puts the minute hand at 120° and the hour hand at 310°, so one hand's colour
        // cannot satisfy the other check.
        localHour((Calendar.getInstance().get(Calendar.MINUTE) / 5 + 6) % 12); // hour hand opposite the minute hand
        prefs.edit().putBoolean("watch_type_digital", false).apply();
        Calendar now = face().getMCalendar();
        // The hour hand moves 30° per hour plus 0.5° per minute; the minute hand moves 6° per
        // minute.
        assertTrue(along(now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2.0, 80, HOUR));
        assertTrue(along(now.get(Calendar.MINUTE) * 6, 130, MINUTE));
    }

    @Test
    public void analogUsesStoredArtAndPivotsOnlyWhenAllFourPathsArePresent() throws Exception {
        // A quarter turn apart keeps the two blue hands from crossing each other's sample points.
        localHour((Calendar.getInstance().get(Calendar.MINUTE) / 5 + 3) % 12); // hour hand a quarter from the minute hand
        // share_hour_offset 150 is the pivot row in the 300 px hour art, so the hand reaches both
        // ways from the centre.
        prefs.edit().putBoolean("watch_type_digital", false).putInt("size", 4).putInt("share_hour_offset", 150)
                .putString("0", file("analog data/a_bg.png", solid(1024, 1024, GREEN), 0))
                .putString("1", file("analog data/a_hour.png", solid(40, 300, BLUE), 0))
                .putString("2", file("analog data/a_minute.png", solid(28, 420, BLUE), 0))
                .putString("3", file("analog data/a_second.png", solid(12, 460, BLUE), 0)).apply();
        Calendar now = face().getMCalendar();
        double hour = now.get(Calendar.HOUR) * 30 + now.get(Calendar.MINUTE) / 2.0;
        assertEquals(GREEN, px(5, 227));
        assertTrue(along(hour + 180, 45, BLUE)); // pivot 150 of 300 px: half the hand lies behind the centre
        // With size 3 the fourth path is not read. The face then falls back to the bundled
        // background and hands, which shows that custom art needs all four.
        prefs.edit().putInt("size", 3).apply();
        face();
        assertEquals(BG, px(5, 227));
        assertTrue(along(hour, 50, HOUR)); // the bundled hand, on the stored pivot
    }

    @Test
    public void ambientModeDrawsTheAmbientTimeAndStopsTheTick() {
        SoltaLor.Engine engine = face();
        engine.onAmbientModeChanged(true);
        run(100);
        assertEquals(0xFF05051A, px(5, 227));
        // The ambient frame has its own dark background and light time, which is checked by
        // counting pixels in the central band.
        assertTrue(count(0xFFD9D9D9, 91, 175, 363, 280) > 300);
        int frames = screen.frames;
        // No new frames during 3 s of ambient shows that the per-second tick has stopped. After
        // leaving ambient, more than one frame within 1.1 s shows that the tick has resumed.
        run(3000);
        assertEquals(frames, screen.frames);
        engine.onAmbientModeChanged(false);
        run(1100);
        assertEquals(BG, px(5, 227));
        assertTrue(screen.frames > frames + 1);
    }

    @Test
    public void complicationDataShowsInItsSlotAndASlotAt0ShowsNothing() {
        // Slot position 1 is shown and position 0 is none. The same data is then sent to every
        // complication ID, so only the positions decide what is drawn.
        prefs.edit().putBoolean("toggle_button_complication_status", true).putInt("l_position", 1).putInt("r_position", 0).apply();
        SoltaLor.Engine engine = face();
        for (int slot : SoltaLor.Companion.getCOMPLICATION_IDS()) {
            engine.onComplicationDataUpdate(slot, new ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT)
                    .setShortText(ComplicationText.plainText("42")).build());
        }
        run(100);
        Rect left = engine.getRectLeft(), right = engine.getRectRight();
        assertEquals(0xFF00796B, px(left.left + 2, left.top + 2));
        assertTrue(count(TEXT, left.left, left.top, left.right, left.bottom) > 20);
        // The right slot at 0 leaves the face's background at its corner and no text inside it.
        assertEquals(BG, px(right.left + 2, right.top + 2));
        assertEquals(0, count(TEXT, right.left, right.top, right.right, right.bottom));
        assertTrue(ShadowLog.getLogsForTag("wear").stream().anyMatch(
                l -> l.msg.equals("provider of slot 0: " + app.getPackageName() + "/system provider 2")));
    }

    @Test
    public void shortcutLabelsAndOverlayAreDrawnExceptForASlotAt0() {
        prefs.edit().putBoolean("toggle_button_status", true).putInt("tl_position", 1).putInt("tr_position", 0).apply();
        face();
        // Only the red channel is compared, so any darkening overlay passes without an exact
        // colour.
        assertTrue(Color.red(px(5, 227)) < Color.red(BG)); // the overlay darkens the face
        assertTrue(count(Color.WHITE, 0, 0, 200, 140) > 20);
        assertEquals(0, count(Color.WHITE, 254, 0, 454, 140));
    }

    @Test
    public void tapInsideACornerAreaOpensThatSlotsApp() {
        prefs.edit().putBoolean("toggle_button_status", true).putInt("tl_position", 1).apply();
        // 89,89 lies in the top-left corner area, whose slot is 1. The test expects that slot to
        // start the component named in the assertion.
        face().onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 89, 89, 0);
        assertEquals(new ComponentName("com.google.android.deskclock", "com.google.android.deskclock.DeskClock"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void tapOutsideEveryAreaOrOnASlotAt0OpensNothingAndAMissingAppGivesAToast() {
        prefs.edit().putBoolean("toggle_button_status", true).putInt("tl_position", 1).putInt("tr_position", 0).apply();
        SoltaLor.Engine engine = face();
        // The centre lies outside every area, and 365,89 is the top-right area, whose slot is 0.
        // Neither tap may start an activity.
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 227, 227, 0);
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 365, 89, 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // With activity checking on, Robolectric fails to start a component that no installed app
        // declares. The face must then show its toast, which is posted and so needs run(10).
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        engine.onTapCommand(CanvasWatchFaceService.TAP_TYPE_TAP, 89, 89, 0);
        run(10);
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newFaceBroadcastReloadsTheStoredFaceAndTimeZoneChangeUpdatesTheCalendar() {
        SoltaLor.Engine engine = face();
        assertEquals(0, count(HOUR, 0, 0, 454, 454));
        prefs.edit().putBoolean("watch_type_digital", false).apply();
        // The local broadcast named after the package tells the engine to reload the stored face.
        // Here that face is now analog, so pixels in the hour-hand colour appear.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(app.getPackageName() + ".BG_CHANGE"));
        run(1100);
        assertTrue(count(HOUR, 0, 0, 454, 454) > 100);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        // The time zone broadcast must move the engine's calendar to the new default zone.
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        run(10);
        assertEquals("GMT+05:30", engine.getMCalendar().getTimeZone().getID());
    }
}
