/*
 * Robolectric tests for the watch-side wearable listener service: which bind actions it answers,
 * and how data items on the "/wolfmedata" path become stored preferences, asset files and a local
 * broadcast. put() places an item through the data client and idles the service's handler looper,
 * where items are handled, then the main looper for broadcasts and toasts. WearableLink's static
 * fields hold the phone node and the messages sent to it; setUp clears the messages, and tests
 * that need the face to count as running call faceRunning first so no message goes back.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.WearableLink;
import com.google.android.gms.wearable.internal.zzhg;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

@RunWith(RobolectricTestRunner.class)
public class SkullBGWearableListenerServiceTest {
    private ServiceController<SkullBGWearableListenerService> controller;
    private SkullBGWearableListenerService service;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        controller = Robolectric.buildService(SkullBGWearableListenerService.class).create();
        service = controller.get();
        // The service stores into the preferences file named after the app name string, in private
        // mode, so the test reads the same file.
        prefs = service.getSharedPreferences(service.getString(R.string.app_name), 0);
        WearableLink.messages.clear();
    }

    @After
    public void tearDown() {
        // startsBindsAndShutsDown destroys the service itself, so it is only destroyed here if
        // still running.
        if (!service.isDestroyed()) controller.destroy();
    }

    /** Marks the watch face as running, so no message goes back to the phone. */
    private void faceRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // The service looks for this component among running services; listing it makes the face
        // count as running.
        info.service = new ComponentName(service, "soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.SoltaLor");
        shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /** Puts a data item on the phone side of the link and lets the watch side handle it. */
    private void put(Consumer<DataMap> fill) {
        // Items are only handled on this path; an item on another path is ignored, as
        // digitalFaceArrives checks.
        PutDataMapRequest request = PutDataMapRequest.create("/wolfmedata");
        fill.accept(request.getDataMap());
        Wearable.getDataClient(service).putDataItem(request.asPutDataRequest().setUrgent());
        shadowOf(service.getServiceHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void asset(DataMap map, int index, String key, String content) {
        // The index key names the asset key; after handling, the preference under the index holds
        // the absolute path of the written file.
        map.putString(String.valueOf(index), key);
        map.putAsset(key, Asset.createFromBytes(content.getBytes(StandardCharsets.UTF_8)));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, idling the main looper each time; it does not assert, so
        // callers check the outcome afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startsBindsAndShutsDown() throws InterruptedException {
        assertNotNull(service.getEditor());
        for (String action : new String[] {"BIND_LISTENER", "DATA_CHANGED", "NODE_MIGRATED", "CHANNEL_EVENT",
                "REQUEST_RECEIVED", "MESSAGE_RECEIVED", "CAPABILITY_CHANGED"}) {
            // Each of these seven wearable actions returns the same binder; another action, an
            // intent with no action and a null intent return null.
            assertEquals(service.getWearableBinder(), service.onBind(new Intent("com.google.android.gms.wearable." + action)));
        }
        assertNotNull(service.getWearableBinder());
        assertNull(service.onBind(new Intent("com.google.android.gms.wearable.OTHER")));
        assertNull(service.onBind(new Intent()));
        assertNull(service.onBind(null));
        // The phone side sees the watch while the service runs.
        assertEquals(1, Wearable.getNodeClient(RuntimeEnvironment.getApplication()).getConnectedNodes().getResult().size());

        Looper looper = service.getServiceHandler().getLooper();
        controller.destroy();
        // Destroying the service ends its handler thread, joined for up to five seconds, and the
        // phone then sees no connected node.
        looper.getThread().join(5000);
        assertFalse(looper.getThread().isAlive());
        assertTrue(Wearable.getNodeClient(RuntimeEnvironment.getApplication()).getConnectedNodes().getResult().isEmpty());
    }

    @Test
    public void digitalFaceArrives() throws Exception {
        faceRunning();
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(service.getPackageName() + ".BG_CHANGE"));

        put(map -> {
            map.putBoolean("type", true);
            map.putBoolean("is24Hour", false);
            map.putString("jsonString", "{\"x\":1}");
            // The test expects the parts after the prefix to become the switch state and four
            // corner positions, the last one, 8, stored as "br_position".
            map.putString("shortcutString", "toggleShort_true_5_6_7_8");
            // The complication string is read the same way: false becomes the complication switch
            // and 3 becomes "r_position".
            map.putString("complicationString", "toggleCom_false_2_3");
            map.putInt("size", 2);
            asset(map, 0, "bg.png", "background");
            asset(map, 1, "skull_myttf.ttf", "font");
            map.putLong("time", 1000L);
        });

        // Digital assets are written under "digital data" in the files folder, named by their
        // asset key.
        File bg = new File(service.getFilesDir(), "digital data/bg.png");
        assertEquals("background", FileUtils.readFileToString(bg, StandardCharsets.UTF_8));
        assertEquals(bg.getAbsolutePath(), prefs.getString("0", null));
        assertTrue(new File(prefs.getString("1", null)).isFile());
        assertTrue(prefs.getBoolean("watch_type_digital", false));
        assertFalse(prefs.getBoolean("is24Hour", true));
        assertEquals(2, prefs.getInt("size", 0));
        assertEquals("{\"x\":1}", prefs.getString("jsonString", null));
        assertEquals(1000L, prefs.getLong("time_stamp", 0));
        // A full face item clears "only_shortcut".
        assertFalse(prefs.getBoolean("only_shortcut", true));
        assertTrue(prefs.getBoolean("toggle_button_status", false));
        assertEquals(8, prefs.getInt("br_position", 0));
        assertFalse(prefs.getBoolean("toggle_button_complication_status", true));
        assertEquals(3, prefs.getInt("r_position", 0));
        // Exactly one BG_CHANGE broadcast is sent, and no message goes to the phone because the
        // face is running.
        assertEquals(Collections.singletonList(service.getPackageName() + ".BG_CHANGE"), broadcasts);
        assertTrue(WearableLink.messages.isEmpty());

        // An item on another path changes nothing that is stored.
        Wearable.getDataClient(service).putDataItem(PutDataMapRequest.create("/other").asPutDataRequest());
        shadowOf(service.getServiceHandler().getLooper()).idle();
        assertTrue(prefs.getBoolean("watch_type_digital", false));
        assertFalse(prefs.getBoolean("is24Hour", true));
        assertEquals(2, prefs.getInt("size", 0));
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void phoneToldWhenFaceIsNotRunning() throws Exception {
        // Without the running face, the watch sends "info dialog" to the phone node's id.
        put(map -> map.putBoolean("type", true));
        waitFor(() -> !WearableLink.messages.isEmpty());
        assertEquals(WearableLink.phone.getId(), WearableLink.messages.get(0).first);
        assertArrayEquals("info dialog".getBytes(StandardCharsets.UTF_8), WearableLink.messages.get(0).second);

        // With the phone gone, the watch can only show the toast.
        zzhg phone = WearableLink.phone;
        // With no phone node the watch can only show the toast; the node is put back in finally so
        // later tests still have it.
        WearableLink.phone = null;
        try {
            put(map -> map.putBoolean("type", true));
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            WearableLink.phone = phone;
        }
        assertEquals("Wear OS Watch not connected", ShadowToast.getTextOfLatestToast());
        // The toast case adds no second message.
        assertEquals(1, WearableLink.messages.size());
    }

    @Test
    public void keyOutsideTheDataFolderIsRefused() {
        faceRunning();
        put(map -> {
            map.putBoolean("type", true);
            map.putInt("size", 1);
            // The key "../x" would resolve outside the data folder, so no file is written, no path
            // is stored and the refusal is logged under the "common" tag.
            asset(map, 0, "../x", "outside");
        });

        assertFalse(new File(service.getFilesDir(), "x").exists());
        assertNull(prefs.getString("0", null));
        assertTrue(ShadowLog.getLogsForTag("common").stream()
                .anyMatch(log -> log.msg.equals("loadByteArrayFromAsset - asset key outside data folder")));
    }

    @Test
    public void analogItemAfterDigitalKeepsWhatItDoesNotCarry() {
        faceRunning();
        // The first item is digital and carries the layout JSON, shortcuts and complications; the
        // second carries no "type" and is stored as analog.
        put(map -> {
            map.putBoolean("type", true);
            map.putString("jsonString", "{\"x\":1}");
            map.putString("shortcutString", "toggleShort_true_5_6_7_8");
            map.putString("complicationString", "toggleCom_true_2_3");
        });
        put(map -> {
            map.putBoolean("is24Hour", true);
            map.putInt("size", 1);
            map.putInt("hour_offset", 10);
            map.putInt("minute_offset", 20);
            map.putInt("second_offset", 30);
            asset(map, 0, "hour.png", "hand");
        });

        // The analog item switches the type, writes under "analog data", stores its offsets under
        // "share_" keys and sets a complication color, while the JSON and shortcuts from the
        // earlier item stay.
        assertFalse(prefs.getBoolean("watch_type_digital", true));
        assertEquals(new File(service.getFilesDir(), "analog data/hour.png").getAbsolutePath(), prefs.getString("0", null));
        assertEquals(10, prefs.getInt("share_hour_offset", 0));
        assertEquals(30, prefs.getInt("share_second_offset", 0));
        assertEquals("#eec869", prefs.getString("share_complicaion_color", null));
        assertEquals("{\"x\":1}", prefs.getString("jsonString", null));
        assertEquals(5, prefs.getInt("tl_position", 0));
        assertTrue(prefs.getBoolean("toggle_button_complication_status", false));
    }

    @Test
    public void laterItemWithOlderTimeIsStoredButKeepsTheTimestamp() {
        faceRunning();
        // The first item sets time 2000 and the second 1000; the second's 12-hour setting is still
        // stored, but time_stamp stays at 2000.
        put(map -> {
            map.putBoolean("type", true);
            map.putBoolean("is24Hour", true);
            map.putLong("time", 2000L);
        });
        put(map -> {
            map.putBoolean("type", true);
            map.putBoolean("is24Hour", false);
            map.putLong("time", 1000L);
        });

        assertFalse(prefs.getBoolean("is24Hour", true));
        assertEquals(2000L, prefs.getLong("time_stamp", 0));
    }
}
