package com.google.android.material.datepicker;

import android.view.View;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullTutorialActivity;

/** The app's click listener for the tutorial's OK (mode 7): closes the tutorial. R8 placed it in this package. */
public final class l_2 implements View.OnClickListener {
    public final int mode;
    public final SkullTutorialActivity activity;

    public l_2(int mode, SkullTutorialActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
