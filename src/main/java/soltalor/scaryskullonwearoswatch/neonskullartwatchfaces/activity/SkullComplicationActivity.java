package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import adapters.ComplicationAdapter;
import admanager.Interstitials;
import app.skull.actions.ActivityCallback;
import app.skull.actions.BaseActivityTask;
import app.skull.actions.ComplicationApplyTask;
import app.skull.actions.ComplicationClickListener;
import app.skull.actions.ComplicationSpinnerListener;
import databinding.ActivityBinding;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

/**
 * Picks the left and right complications of the watch face. It uses the shared layout with the
 * complication section and its header shown.
 */
public final class SkullComplicationActivity extends SkullBaseActivity {

    /** Labels of positions 0 to 10: 0 is "None", 1 to 10 are the watch's COMPLICATION_VALUES in order. */
    private static final String[] NAMES = {"None", "Date", "Day", "Day & Date", "Next Event", "Time & Date", "Steps", "Sunrise", "Battery", "World Clock", "Notifications"};
    public boolean complicationChanged;
    public int leftPosition;
    public int rightPosition;
    public int thirdPosition;
    /** The picked face's complication colour and complication image (asset path). */
    public String displayText;
    public String displayValue;
    private TypedArray icons;

    public final TypedArray complicationIcons() {
        return icons;
    }

    /** Sends the whole state, the last applied face kept, with "toggleCom_<enabled>_<left>_<right>", e.g. "toggleCom_true_1_2". */
    public final void applyComplication(boolean enabled) {
        sendState(null, "toggleCom_" + enabled + "_" + leftPosition + "_" + rightPosition);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBinding binding = getBinding();
        setContentView(binding.root);
        binding.shortcutLayout.setVisibility(View.GONE);
        binding.extraLayout.setVisibility(View.VISIBLE);
        binding.selectLayout.setVisibility(View.GONE);
        binding.extraHeader.setVisibility(View.VISIBLE);
        binding.toolbar.setVisibility(View.GONE);
        binding.selectHeader.setVisibility(View.GONE);
        binding.formatToggle.setVisibility(View.GONE);

        selectedWatchFace = getIntent().getStringExtra("selected_url_list");
        try {
            JSONObject face = new JSONObject(new String(assetBytes(selectedWatchFace + "/face.json"), StandardCharsets.UTF_8));
            displayText = face.optString("color", face.optString("complication_color"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read face " + selectedWatchFace, e);
        }
        displayValue = selectedWatchFace + "/complication.png";
        icons = getResources().obtainTypedArray(R.array.complication_icon);
        // The watch face defaults to 1 and 2 when nothing was sent, so the screen starts there too.
        leftPosition = ((SharedPreferences) getPrefs().sharedPreferences).getInt("LEFT", 1);
        rightPosition = ((SharedPreferences) getPrefs().sharedPreferences).getInt("RIGHT", 2);
        // The face, both switches and the preview's complication visibility, from the stored state,
        // then the stored picks; posted, as the preview's first size change resets it to the default face.
        binding.watchPreview.post(() -> {
            new BaseActivityTask(this, 0).run();
            // From here on a switch change is the user's, and apply sends it.
            binding.complicationSwitch.setOnCheckedChangeListener((button, checked) -> {
                complicationChanged = true;
                binding.watchPreview.setComplicationVisibleAndRedraw(checked);
            });
            binding.watchPreview.setSideComplicationDrawable(true, icons.getResourceId(leftPosition, 0), icons.getResourceId(rightPosition, 0), icons.getResourceId(thirdPosition, 0), leftPosition, displayText, displayValue);
            binding.watchPreview.setSideComplicationDrawable(false, icons.getResourceId(leftPosition, 0), icons.getResourceId(rightPosition, 0), icons.getResourceId(thirdPosition, 0), rightPosition, displayText, displayValue);
        });

        ComplicationAdapter adapter = new ComplicationAdapter(this, NAMES, icons);
        binding.leftDropdown.setAdapter(adapter);
        binding.rightDropdown.setAdapter(adapter);
        binding.leftDropdown.setText(NAMES[leftPosition], false);
        binding.rightDropdown.setText(NAMES[rightPosition], false);
        binding.leftDropdown.setOnItemClickListener(new ComplicationSpinnerListener(this, adapter, 0));
        binding.rightDropdown.setOnItemClickListener(new ComplicationSpinnerListener(this, adapter, 1));
        // Field taps are modes 0 (left) and 2 (right); the end icons, which also open the list, 1 and 3.
        binding.leftDropdown.setOnClickListener(new ComplicationClickListener(this, adapter, 0));
        binding.leftLayout.setEndIconOnClickListener(new ComplicationClickListener(this, adapter, 1));
        binding.rightDropdown.setOnClickListener(new ComplicationClickListener(this, adapter, 2));
        binding.rightLayout.setEndIconOnClickListener(new ComplicationClickListener(this, adapter, 3));

        // As on the select screen: ask for the watch, then check 500 ms later.
        binding.actionButton.setOnClickListener(view -> {
            watchHelper().connect(this, new ActivityCallback(this, 1));
            view.postDelayed(new ComplicationApplyTask(this, 0), 500L);
        });
    }

    /**
     * Back shows an interstitial if one is ready; otherwise the watch is asked once more and the
     * screen closes (ActivityCallback mode 0 keeps the stored switch state).
     */
    @Override
    public final void onBackPressed() {
        ads.Interstitial interstitial = Interstitials.get(this);
        if (!interstitial.show(this, true)) {
            new BaseActivityTask(this, 1).run();
        }
    }

    /** What was found about the watch is asked again before the next apply. */
    @Override
    protected void onPause() {
        super.onPause();
        new ComplicationApplyTask(this, 2).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new ComplicationApplyTask(this, 1).run();
    }
}
