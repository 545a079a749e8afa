/*
 * Click handler for the two complication dropdowns of the complication screen, with one instance
 * per mode. Modes 0 and 1 serve the left side, and modes 2 and above serve the right. Each mode
 * closes the other side's dropdown, marks this side's stored position in the adapter and refreshes
 * it. Modes 1 and 3 and above also open their own dropdown explicitly.
 */
package app.skull.actions;

import android.util.Log;
import android.view.View;

import adapters.ComplicationAdapter;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;

public final class ComplicationClickListener implements View.OnClickListener {
    public final int mode;
    public final SkullComplicationActivity activity;
    public final ComplicationAdapter adapter;

    public ComplicationClickListener(SkullComplicationActivity skullComplicationActivity, ComplicationAdapter complicationAdapter, int mode) {
        this.mode = mode;
        this.activity = skullComplicationActivity;
        this.adapter = complicationAdapter;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        ComplicationAdapter listAdapter = adapter;
        SkullComplicationActivity skullComplicationActivity = this.activity;
        switch (currentMode){
            case 0:
                Log.e("ItemPosition__", "11----: " + skullComplicationActivity.leftPosition + "________" + skullComplicationActivity.rightPosition);
                skullComplicationActivity.getBinding().rightDropdown.dismissDropDown();
                // With leftPosition 3 and rightPosition 7, this highlights row 3, while the
                // right-side modes highlight row 7.
                listAdapter.selectedPosition = skullComplicationActivity.leftPosition;
                // notifyDataSetChanged rebinds the rows so the new highlight becomes visible.
                listAdapter.notifyDataSetChanged();
                break;
            case 1:
                // Unlike mode 0, this mode opens the left dropdown itself instead of only closing
                // the right one.
                skullComplicationActivity.getBinding().leftDropdown.showDropDown();
                skullComplicationActivity.getBinding().rightDropdown.dismissDropDown();
                Log.e("ItemPosition__", "33----: " + skullComplicationActivity.leftPosition + "________" + skullComplicationActivity.rightPosition);
                listAdapter.selectedPosition = skullComplicationActivity.leftPosition;
                listAdapter.notifyDataSetChanged();
                break;
            case 2:
                Log.e("ItemPosition__", "22----: " + skullComplicationActivity.leftPosition + "________" + skullComplicationActivity.rightPosition);
                skullComplicationActivity.getBinding().leftDropdown.dismissDropDown();
                listAdapter.selectedPosition = skullComplicationActivity.rightPosition;
                listAdapter.notifyDataSetChanged();
                break;
            default:
                skullComplicationActivity.getBinding().leftDropdown.dismissDropDown();
                // Like mode 1 for the left side, this branch opens the right dropdown itself as
                // well as closing the left one.
                skullComplicationActivity.getBinding().rightDropdown.showDropDown();
                Log.e("ItemPosition__", "44----: " + skullComplicationActivity.leftPosition + "________" + skullComplicationActivity.rightPosition);
                listAdapter.selectedPosition = skullComplicationActivity.rightPosition;
                listAdapter.notifyDataSetChanged();
        }
    }
}
