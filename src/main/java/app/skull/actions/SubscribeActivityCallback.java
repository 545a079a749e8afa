/*
 * Pairs a SkullSubscribeActivity with an index as a SubscribeActionListener; both values are fixed
 * at construction, and the class declares no methods of its own.
 */
package app.skull.actions;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;
import subscription.SubscribeActionListener;

public final class SubscribeActivityCallback implements SubscribeActionListener {

    public final int index;
    public final SkullSubscribeActivity activity;
    public SubscribeActivityCallback(SkullSubscribeActivity skullSubscribeActivity, int index) {
        this.index = index;
        this.activity = skullSubscribeActivity;
    }
}
