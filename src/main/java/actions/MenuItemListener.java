/*
 * Opens the tutorial screen from the select screen's menu: any item picked starts
 * SkullTutorialActivity from the held activity, and the selection is reported handled.
 */
package actions;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullTutorialActivity;

/** Handles the select screen's more menu ({@code R.menu.menu_more}, mode 3): its item opens the tutorial. */
public final class MenuItemListener implements MenuBuilder.Callback {
    /**
     * Kept as passed; onMenuItemSelected never reads it, so every value acts the same.
     */
    public final int mode;
    public final SkullSelectWatchBGActivity activity;

    public MenuItemListener(int mode, SkullSelectWatchBGActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        activity.startActivity(new Intent(activity, SkullTutorialActivity.class));
        // True tells the menu the item was handled, so it does no further handling of its own.
        return true;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
