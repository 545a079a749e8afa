package adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

/** Rows of the complication dropdowns: each name with its icon; the row at selectedPosition is marked. */
public final class ComplicationAdapter extends ArrayAdapter<String> {
    public int selectedPosition;
    private final TypedArray icons;

    public ComplicationAdapter(Context context, String[] names, TypedArray icons) {
        super(context, android.R.layout.simple_list_item_1, names);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // The preview tints its copies of these icons, and a drawable's paint is shared until mutated.
        Drawable icon = getContext().getDrawable(icons.getResourceId(position, 0)).mutate();
        icon.clearColorFilter();
        row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        row.setCompoundDrawablePadding(16);
        row.setBackgroundColor(position == selectedPosition ? getContext().getColor(R.color.dropdown_selected) : 0);
        return row;
    }
}
