package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import contracts.ResultContract;
import databinding.ActivityBinding;
import results.ResultCallback;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.SkullConnectionHelper;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.WearableConnectionListener;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews.SkullWatchView;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.shortcut.SkullAppShortCut;
import storage.Preferences;

/**
 * What the select, shortcut and complication screens share: the one layout's binding, the
 * preferences, the watch helper and what it found, the selected face and its preview.
 */
public class SkullBaseActivity extends AppCompatActivity implements WearableConnectionListener {
    public boolean watchConnected;
    public boolean watchAppInstalled;
    /** Asset folder of the face currently chosen, e.g. "Digital watch/free/ember". */
    public String selectedWatchFace;
    private ActivityBinding binding;
    private Preferences prefs;
    private SkullConnectionHelper watchHelper;

    public final ActivityBinding getBinding() {
        if (binding == null) {
            binding = ActivityBinding.inflate(getLayoutInflater());
        }
        return binding;
    }

    public final Preferences getPrefs() {
        if (prefs == null) {
            prefs = new Preferences(this, 27);
        }
        return prefs;
    }

    public final SkullConnectionHelper watchHelper() {
        if (watchHelper == null) {
            watchHelper = new SkullConnectionHelper(this);
            watchHelper.setListener(this);
        }
        return watchHelper;
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** The label of shortcut slot value 0..10 (0, "None", has none), as the watch shows it. */
    public static String getSlotName(int slot) {
        return SkullAppShortCut.getShortCutType(slot).trim();
    }

    public final ActivityResultLauncher registerLauncher(ResultCallback callback, ResultContract contract) {
        return new ActivityResultLauncher(callback, contract);
    }

    /** The helper's report: connected while it knows of a node, with or without the watch app. */
    @Override
    public void isWearConnected() {
        List<Node> nodes = watchHelper().getAllConnectedNodes();
        Set<Node> withApp = watchHelper().getWearNodesWithApp();
        watchConnected = (nodes != null && !nodes.isEmpty()) || (withApp != null && !withApp.isEmpty());
    }

    @Override
    public void isWearAppInstalled(boolean installed) {
        watchAppInstalled = installed;
    }

    /**
     * Sends the face in the asset folder {@code url} with the stored shortcuts and complications,
     * and stores it as the last applied: its type, its list position and the 12/24 setting.
     */
    public void applyWatchFace(String url) {
        SharedPreferences stored = getPrefs().sharedPreferences;
        String type = url.startsWith("Digital watch") ? "digital" : "analog";
        getPrefs().putInt("selected_" + type + "_last_pos", stored.getInt("selected_" + type + "_pos", 0));
        getPrefs().putBoolean("watch_type_digital_last", type.equals("digital"));
        // The 12/24 setting applied is the one the screen shows (unset shows 24-hour), stored as
        // such, so the apply check compares the setting as applied.
        boolean is24Hour = stored.getBoolean("is24Hour", true);
        getPrefs().putBoolean("is24Hour", is24Hour);
        getPrefs().putBoolean("is24Hour_last", is24Hour);
        sendState(url, null);
    }

    /**
     * Puts one data item at /wolfmedata holding the whole state: the face in the asset folder
     * {@code url} (null: the last applied one), 12/24, and the shortcut and complication strings
     * built from the stored keys, where {@code setting} (a "toggleShort_..." or "toggleCom_..."
     * string, or null) replaces the one it names.
     */
    public final void sendState(String url, String setting) {
        SharedPreferences stored = getPrefs().sharedPreferences;
        try {
            if (url == null) {
                // The last applied position indexes the face list in the loaders' order.
                String folder = stored.getBoolean("watch_type_digital_last", true) ? "Digital watch/" : "Analog watch/";
                ArrayList<String> faces = new ArrayList<>();
                for (String group : new String[]{"free", "pro", "new"}) {
                    for (String name : getAssets().list(folder + group)) {
                        if (group.equals("new") || !name.equals("new")) faces.add(folder + group + "/" + name);
                    }
                }
                url = faces.get(stored.getInt(folder.startsWith("Digital") ? "selected_digital_last_pos" : "selected_analog_last_pos", 0));
            }
            boolean digital = url.startsWith("Digital watch");
            PutDataMapRequest request = PutDataMapRequest.create("/wolfmedata");
            DataMap map = request.getDataMap();
            map.putBoolean("type", digital);
            map.putBoolean("is24Hour", stored.getBoolean("is24Hour", true));
            // Every file of the face but face.json goes as an asset under its name; "0".."size-1" list them.
            int size = 0;
            for (String name : getAssets().list(url)) {
                if (!name.equals("face.json")) {
                    map.putAsset(name, Asset.createFromBytes(assetBytes(url + "/" + name)));
                    map.putString(String.valueOf(size++), name);
                }
            }
            map.putInt("size", size);
            String json = new String(assetBytes(url + "/face.json"), StandardCharsets.UTF_8);
            if (digital) {
                map.putString("jsonString", json);
            } else {
                JSONObject face = new JSONObject(json);
                map.putInt("hour_offset", face.getInt("hour_offset"));
                map.putInt("minute_offset", face.getInt("minute_offset"));
                map.putInt("second_offset", face.getInt("second_offset"));
                map.putString("complication_color", face.getString("complication_color"));
            }
            boolean shortcuts = setting != null && setting.startsWith("toggleShort_");
            map.putString("shortcutString", shortcuts ? setting : "toggleShort_" + stored.getBoolean("toggle_button_status", false) + "_" + stored.getInt("TOP_LEFT", 1)
                    + "_" + stored.getInt("TOP_RIGHT", 2) + "_" + stored.getInt("BOTTOM_LEFT", 3) + "_" + stored.getInt("BOTTOM_RIGHT", 4));
            map.putString("complicationString", setting != null && !shortcuts ? setting : "toggleCom_" + stored.getBoolean("toggle_button_complication_status", false)
                    + "_" + stored.getInt("LEFT", 1) + "_" + stored.getInt("RIGHT", 2));
            map.putLong("time", System.currentTimeMillis());
            Wearable.getDataClient(this).putDataItem(request.asPutDataRequest().setUrgent());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot send face " + url, e);
        }
    }

    /** The bytes of the asset at {@code path}; its stream is closed after reading. */
    final byte[] assetBytes(String path) throws IOException {
        try (InputStream in = getAssets().open(path)) {
            return IOUtils.toByteArray(in);
        }
    }

    /**
     * Shows the face in the asset folder {@code url} in the preview, laid out by the folder's
     * face.json: the digital layout keys, or the analog hands' offsets and colour.
     */
    public final void showWatchFace(String url) {
        SkullWatchView view = getBinding().watchPreview;
        try {
            JSONObject face = new JSONObject(new String(assetBytes(url + "/face.json"), StandardCharsets.UTF_8));
            if (url.startsWith("Digital watch")) {
                boolean is24Hour = ((SharedPreferences) getPrefs().sharedPreferences).getBoolean("is24Hour", true);
                view.configureFromResource(url + "/bg.png", url + "/skull_myttf.ttf", (float) face.getDouble("com_y1"), url + "/complication.png",
                        (float) face.getDouble("x1"), (float) face.getDouble("y1"), (float) face.getDouble("x2"), (float) face.getDouble("y2"),
                        (float) face.getDouble("x3"), (float) face.getDouble("y3"), (float) face.getDouble("x4"), (float) face.getDouble("y4"),
                        face.getInt("time"), face.getInt("date"), face.getInt("month"),
                        R.drawable.battery, R.drawable.com_steps, R.drawable.battery, 1, 1, 1,
                        face.getString("color"), face.getString("color"), face.getBoolean("is_bottom"), is24Hour, face.getBoolean("is_left"));
            } else {
                view.configure(url + "/bg.png", url + "/hour.png", url + "/minute.png", url + "/second.png", url + "/complication.png",
                        face.getInt("hour_offset"), face.getInt("minute_offset"), face.getInt("second_offset"), 1, 1, 1,
                        R.drawable.battery, R.drawable.com_steps, 0, face.getString("complication_color"));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read face " + url, e);
        }
    }
}
