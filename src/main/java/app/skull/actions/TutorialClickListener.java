package app.skull.actions;

import android.view.View;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullTutorialActivity;

/** The app's click listener for the tutorial's OK (mode 7): closes the tutorial. */
public final class TutorialClickListener implements View.OnClickListener {
    public final int mode;
    public final SkullTutorialActivity activity;

    public TutorialClickListener(int mode, SkullTutorialActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
