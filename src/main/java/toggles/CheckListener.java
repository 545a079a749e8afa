package toggles;

import android.widget.CompoundButton;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

/** The select screen's 12/24-hour toggle (mode 2): stores {@code is24Hour}, swaps the picture and redraws the preview. */
public final class CheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SkullSelectWatchBGActivity activity;
    public final int mode;

    public CheckListener(SkullSelectWatchBGActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.getPrefs().putBoolean("is24Hour", isChecked);
        button.setBackgroundResource(isChecked ? R.drawable.format_24 : R.drawable.format_12);
        // The preview reads is24Hour when it is configured; no face is shown until the list has loaded.
        if (activity.selectedWatchFace != null) {
            activity.showWatchFace(activity.selectedWatchFace);
        }
    }
}
