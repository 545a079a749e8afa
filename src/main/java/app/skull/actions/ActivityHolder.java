package app.skull.actions;

import android.content.SharedPreferences;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

/**
 * Keeps a fixed reference to the select-watch activity, set once at construction.
 */
public final class ActivityHolder {
    public final SkullSelectWatchBGActivity activity;

    public ActivityHolder(SkullSelectWatchBGActivity skullSelectWatchBGActivity) {
        this.activity = skullSelectWatchBGActivity;
    }

    /** A tap on a face of the list: it becomes the selected face of the shown type, is stored and previewed. */
    public final void onItemClick(String url) {
        if (((SharedPreferences) activity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true)) {
            activity.digitalPos = activity.digitalItems.indexOf(url);
            activity.getPrefs().putInt("selected_digital_pos", activity.digitalPos);
        } else {
            activity.analogPos = activity.analogItems.indexOf(url);
            activity.getPrefs().putInt("selected_analog_pos", activity.analogPos);
        }
        activity.selectedWatchFace = url;
        activity.adapter.setSelectedUrl(url);
        activity.showWatchFace(url);
    }
}
