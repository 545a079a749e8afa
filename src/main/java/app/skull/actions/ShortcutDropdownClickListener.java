/*
 * Handles taps on the four corner dropdown fields of the shortcut screen. After each tap at most
 * one corner's list is open, and the adapter's highlighted row matches that corner's stored
 * position. Modes come in pairs per corner: 0 and 1 bottom-left, 2 and 3 bottom-right, 4 and 5
 * top-left, and 6 and default top-right.
 */
package app.skull.actions;

import android.view.View;

import adapters.DropDownAdapter;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;

/**
 * Holds no state beyond activity, adapter and mode; the open or closed state of each list lives in
 * the bound views.
 */
public final class ShortcutDropdownClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 6 behaves as the top-right opening mode.
     */
    public final int mode;
    public final SkullShortcutActivity activity;
    public final DropDownAdapter adapter;

    public ShortcutDropdownClickListener(SkullShortcutActivity activity, DropDownAdapter adapter, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.adapter = adapter;
    }

    // Each corner has two modes: one only closes the other dropdowns, the next also opens its own.
    // Either way the adapter is pointed at that corner's current selection.
    @Override
    public final void onClick(View view) {
        SkullShortcutActivity activity = this.activity;
        DropDownAdapter adapter = this.adapter;
        switch (this.mode) {
            // Leaves bottom-left's own list as it is and only closes the other three.
            case 0:
                activity.getBinding().topLeftInput.dismissDropDown();
                activity.getBinding().topRightInput.dismissDropDown();
                activity.getBinding().bottomRightInput.dismissDropDown();
                adapter.selectedPosition = activity.bottomLeftPos;
                // Setting selectedPosition does not redraw by itself; notifyDataSetChanged makes
                // the list show the new highlight.
                adapter.notifyDataSetChanged();
                return;
            case 1:
                activity.getBinding().topLeftInput.dismissDropDown();
                activity.getBinding().topRightInput.dismissDropDown();
                // The opening variant: with bottomLeftPos 3, bottom-left's list opens and row 3
                // becomes the highlighted one.
                activity.getBinding().bottomLeftInput.showDropDown();
                activity.getBinding().bottomRightInput.dismissDropDown();
                adapter.selectedPosition = activity.bottomLeftPos;
                adapter.notifyDataSetChanged();
                return;
            // Bottom-right pair, reading bottomRightPos.
            case 2:
                activity.getBinding().topLeftInput.dismissDropDown();
                activity.getBinding().topRightInput.dismissDropDown();
                activity.getBinding().bottomLeftInput.dismissDropDown();
                adapter.selectedPosition = activity.bottomRightPos;
                adapter.notifyDataSetChanged();
                return;
            case 3:
                activity.getBinding().topLeftInput.dismissDropDown();
                activity.getBinding().topRightInput.dismissDropDown();
                activity.getBinding().bottomLeftInput.dismissDropDown();
                activity.getBinding().bottomRightInput.showDropDown();
                adapter.selectedPosition = activity.bottomRightPos;
                adapter.notifyDataSetChanged();
                return;
            // Top-left pair, reading topLeftPos.
            case 4:
                activity.getBinding().topRightInput.dismissDropDown();
                activity.getBinding().bottomLeftInput.dismissDropDown();
                activity.getBinding().bottomRightInput.dismissDropDown();
                adapter.selectedPosition = activity.topLeftPos;
                adapter.notifyDataSetChanged();
                return;
            case 5:
                activity.getBinding().topLeftInput.showDropDown();
                activity.getBinding().topRightInput.dismissDropDown();
                activity.getBinding().bottomLeftInput.dismissDropDown();
                activity.getBinding().bottomRightInput.dismissDropDown();
                adapter.selectedPosition = activity.topLeftPos;
                adapter.notifyDataSetChanged();
                return;
            // Top-right pair, reading topRightPos; mode 6 never touches topRightInput's own list.
            case 6:
                activity.getBinding().topLeftInput.dismissDropDown();
                activity.getBinding().bottomLeftInput.dismissDropDown();
                activity.getBinding().bottomRightInput.dismissDropDown();
                adapter.selectedPosition = activity.topRightPos;
                adapter.notifyDataSetChanged();
                return;
            default:
                activity.getBinding().topLeftInput.dismissDropDown();
                activity.getBinding().topRightInput.showDropDown();
                activity.getBinding().bottomLeftInput.dismissDropDown();
                activity.getBinding().bottomRightInput.dismissDropDown();
                adapter.selectedPosition = activity.topRightPos;
                adapter.notifyDataSetChanged();
                return;
        }
    }
}
