/*
 * Item click handler for the third complication list. It stores the picked position as
 * thirdPosition and flags the complication as changed, so the apply step pushes it instead of
 * reporting it already applied. It then redraws the preview with the icons for the left, right and
 * third positions plus the current display text and value.
 */
package app.skull.actions;

import android.view.View;
import android.widget.AdapterView;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews.SkullWatchView;

public final class ComplicationItemClickListener implements AdapterView.OnItemClickListener {

    public final SkullComplicationActivity activity;

    public ComplicationItemClickListener(SkullComplicationActivity skullComplicationActivity) {
        this.activity = skullComplicationActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SkullComplicationActivity skullComplicationActivity = this.activity;
        skullComplicationActivity.complicationChanged = true;
        skullComplicationActivity.thirdPosition = position;
        SkullWatchView skullWatchView = skullComplicationActivity.getBinding().watchPreview;
        // Icons are looked up by position in the complicationIcons array, and an index without a
        // resource yields 0.
        int resourceId = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.leftPosition, 0);
        int resourceId2 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.rightPosition, 0);
        int resourceId3 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.thirdPosition, 0);
        String String = skullComplicationActivity.displayText;
        // The flag is false, as for the right-side pick in ComplicationSpinnerListener, and the
        // position passed is thirdPosition.
        skullWatchView.setSideComplicationDrawable(false, resourceId, resourceId2, resourceId3, skullComplicationActivity.thirdPosition, String, skullComplicationActivity.displayValue);
    }
}
