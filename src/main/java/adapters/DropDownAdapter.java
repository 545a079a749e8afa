/*
 * Supplies one-line rows for shortcut names from the platform's simple list item and tints the row
 * whose index equals selectedPosition.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

/** The corner dropdowns' list of shortcut names; the row at {@code selectedPosition} is highlighted. */
public final class DropDownAdapter extends ArrayAdapter<String> {
    /**
     * Set by the caller; it starts at 0, so the first row is tinted until changed, and an index
     * outside the list tints none.
     */
    public int selectedPosition;

    public DropDownAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Both branches set a colour, so a recycled view that was tinted loses it; 0 is fully
        // transparent.
        view.setBackgroundColor(position == selectedPosition ? getContext().getColor(R.color.dropdown_selected) : 0);
        return view;
    }
}
