/*
 * Records a pick from one corner's shortcut list. The chosen position goes into the adapter's
 * highlight and the matching activity field, and the watch preview shows that slot's name. It also
 * sets shortcutsChanged, so the next apply in ApplySettingsRunnable saves shortcuts even when the
 * watch face is unchanged. Modes 0, 1 and 2 cover top-left, top-right and bottom-left; any other
 * mode covers bottom-right.
 */
package app.skull.actions;

import android.view.View;
import android.widget.AdapterView;

import adapters.DropDownAdapter;

import databinding.ActivityBinding;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullBaseActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;

public final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final SkullShortcutActivity activity;
    public final DropDownAdapter adapter;

    public ShortcutItemClickListener(SkullShortcutActivity activity, DropDownAdapter adapter, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        SkullShortcutActivity activity = this.activity;
        DropDownAdapter adapter = this.adapter;
        switch (this.mode) {
            case 0: {
                // Only the in-memory position changes here; preferences get it when
                // ApplySettingsRunnable's apply path writes TOP_LEFT and the other corner keys.
                activity.shortcutsChanged = true;
                adapter.selectedPosition = position;
                activity.topLeftPos = position;
                ActivityBinding binding = activity.getBinding();
                // The preview label comes from the position alone, so it matches the value that
                // will later be stored for this corner.
                String name = SkullBaseActivity.getSlotName(position);
                binding.watchPreview.setTopLeft(name);
                return;
            }
            case 1: {
                activity.shortcutsChanged = true;
                adapter.selectedPosition = position;
                activity.topRightPos = position;
                ActivityBinding binding = activity.getBinding();
                String name = SkullBaseActivity.getSlotName(position);
                binding.watchPreview.setTopRight(name);
                return;
            }
            case 2: {
                activity.shortcutsChanged = true;
                adapter.selectedPosition = position;
                activity.bottomLeftPos = position;
                ActivityBinding binding = activity.getBinding();
                String name = SkullBaseActivity.getSlotName(position);
                binding.watchPreview.setBottomLeft(name);
                return;
            }
            // Reached by mode 3 from the two-argument constructor or by any other mode value; the
            // field order differs from the other cases, but nothing reads in between.
            default: {
                adapter.selectedPosition = position;
                activity.shortcutsChanged = true;
                activity.bottomRightPos = position;
                ActivityBinding binding = activity.getBinding();
                String name = SkullBaseActivity.getSlotName(position);
                binding.watchPreview.setBottomRight(name);
                return;
            }
        }
    }

    /**
     * Fixes mode 3, the bottom-right case.
     */
    public ShortcutItemClickListener(DropDownAdapter adapter, SkullShortcutActivity activity) {
        this.mode = 3;
        this.adapter = adapter;
        this.activity = activity;
    }
}
