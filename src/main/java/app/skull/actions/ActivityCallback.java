/*
 * Routes watch-check completion and dialog button presses back to a skull activity, choosing the
 * action from the mode given at construction. In mode 0, completion rewrites the stored
 * complication flag and closes a SkullComplicationActivity. On a positive button, mode 1 opens the
 * watch install flow from a complication screen, and any mode other than 0 or 1 does the same from
 * a watch background screen.
 */
package app.skull.actions;

import android.content.SharedPreferences;

import dialogs.DialogCallback;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;
import watch.WatchResultListener;
import watch.WatchStateListener;

public final class ActivityCallback implements WatchResultListener, WatchStateListener, DialogCallback{

    public final int mode;
    public final SkullBaseActivity activity;

    public ActivityCallback(SkullBaseActivity skullBaseActivity, int mode) {
        this.mode = mode;
        this.activity = skullBaseActivity;
    }

    @Override
    public final void onComplete() {
        switch (mode){
            case 0:
                SkullComplicationActivity activity1 = ((SkullComplicationActivity)activity);
                // Reads the stored complication flag, defaulting to false when it is absent, and
                // passes it back to putBoolean under the same key.
                activity1.getPrefs().putBoolean("toggle_button_complication_status", ((SharedPreferences) activity1.getPrefs().sharedPreferences).getBoolean("toggle_button_complication_status", false));
                activity1.finish();
                break;
        }
    }

    @Override
    public final void onPositive() {
        switch (mode){
            case 0:
                break;
            case 1:
                ((SkullComplicationActivity)activity).watchHelper().openInstallOnWatch();
                break;
            // The cast requires a SkullSelectWatchBGActivity here; any other activity type
            // reaching this branch throws ClassCastException.
            default:
                ((SkullSelectWatchBGActivity)activity).watchHelper().openInstallOnWatch();
                break;
        }
    }
}
