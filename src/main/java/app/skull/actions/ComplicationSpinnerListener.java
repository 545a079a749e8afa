/*
 * Item click handler for the left and right complication lists, where mode 0 means left and any
 * other mode means right. A pick records the position both in the adapter and in the activity's
 * left or right field. It also sets complicationChanged, so ComplicationApplyTask pushes the
 * choice instead of reporting it already applied. Finally it redraws the preview with the icons
 * for all three positions.
 */
package app.skull.actions;

import android.view.View;
import android.widget.AdapterView;

import adapters.ComplicationAdapter;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.customviews.SkullWatchView;

public final class ComplicationSpinnerListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final SkullComplicationActivity activity;
    public final ComplicationAdapter adapter;

    public ComplicationSpinnerListener(SkullComplicationActivity skullComplicationActivity, ComplicationAdapter complicationAdapter, int mode) {
        this.mode = mode;
        this.activity = skullComplicationActivity;
        this.adapter = complicationAdapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int currentMode = this.mode;
        ComplicationAdapter listAdapter = adapter;
        SkullComplicationActivity skullComplicationActivity = this.activity;
        switch(currentMode){
            case 0:
                // Left complication picked
                skullComplicationActivity.complicationChanged = true;
                // Updating the adapter keeps its highlight in step with the stored position that
                // ComplicationClickListener restores when the list reopens.
                listAdapter.selectedPosition = position;
                skullComplicationActivity.leftPosition = position;
                SkullWatchView skullWatchView = skullComplicationActivity.getBinding().watchPreview;
                // The icons are looked up after the position is stored, so the left icon reflects
                // the new pick; getResourceId returns 0 where the array has no resource at that
                // index.
                int resourceId = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.leftPosition, 0);
                int resourceId2 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.rightPosition, 0);
                int resourceId3 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.thirdPosition, 0);
                String String = skullComplicationActivity.displayText;
                // true marks the left side, and the position passed is the new leftPosition, so
                // picking row 4 passes 4.
                skullWatchView.setSideComplicationDrawable(true, resourceId, resourceId2, resourceId3, skullComplicationActivity.leftPosition, String, skullComplicationActivity.displayValue);
                break;
            default:
                // Right complication picked
                skullComplicationActivity.complicationChanged = true;
                listAdapter.selectedPosition = position;
                // Only rightPosition changes here; the left and third positions keep their values,
                // and their icons are redrawn unchanged.
                skullComplicationActivity.rightPosition = position;
                SkullWatchView skullWatchView2 = skullComplicationActivity.getBinding().watchPreview;
                int resourceId4 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.leftPosition, 0);
                int resourceId5 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.rightPosition, 0);
                int resourceId6 = skullComplicationActivity.complicationIcons().getResourceId(skullComplicationActivity.thirdPosition, 0);
                String String2 = skullComplicationActivity.displayText;
                // false marks the right side, paired with the new rightPosition.
                skullWatchView2.setSideComplicationDrawable(false, resourceId4, resourceId5, resourceId6, skullComplicationActivity.rightPosition, String2, skullComplicationActivity.displayValue);
        }
    }

}
