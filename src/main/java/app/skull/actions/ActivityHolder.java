package app.skull.actions;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

/**
 * Keeps a fixed reference to the select-watch activity, set once at construction.
 */
public final class ActivityHolder {
    public final SkullSelectWatchBGActivity activity;

    public ActivityHolder(SkullSelectWatchBGActivity skullSelectWatchBGActivity) {
        this.activity = skullSelectWatchBGActivity;
    }
}
