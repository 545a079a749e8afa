/*
 * Holds a single SkullSeeAllWatchFacesActivity reference, which is final and set only by the
 * constructor.
 */
package app.skull.actions;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSeeAllWatchFacesActivity;

public final class SeeAllActivityHolder{
    public final SkullSeeAllWatchFacesActivity activity;

    public SeeAllActivityHolder(SkullSeeAllWatchFacesActivity skullSeeAllWatchFacesActivity) {
        this.activity = skullSeeAllWatchFacesActivity;
    }
}
