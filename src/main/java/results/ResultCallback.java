package results;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;

/** The select screen's activity-result callback (mode 16); its launcher is never launched. */
public final class ResultCallback {
    public final int mode;
    public final SkullSelectWatchBGActivity activity;

    public ResultCallback(int mode, SkullSelectWatchBGActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
