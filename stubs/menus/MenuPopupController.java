package menus;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuPopupHelper;

/** Stand-in name for AppCompat's {@code MenuPopupHelper}: hands on to it. */
public final class MenuPopupController {
    public boolean forceShowIcon;
    /** Made when the popup is first shown, as AppCompat does. */
    public MenuPopupView popup;
    public View anchor;
    private final MenuModel menu;
    private final MenuPopupHelper helper;

    public MenuPopupController(int popupStyleAttr, int popupStyleRes, Context context, View anchor, MenuModel menu, boolean overflowOnly) {
        this.anchor = anchor;
        this.menu = menu;
        this.helper = new MenuPopupHelper(context, menu, anchor, overflowOnly, popupStyleAttr, popupStyleRes);
    }

    public boolean isShowing() {
        return helper.isShowing();
    }

    /**
     * The showTitle argument is ignored: the helper's public show calls choose it, false with no
     * offsets and true with offsets.
     */
    public void show(int xOffset, int yOffset, boolean useOffsets, boolean showTitle) {
        menu.setCallback(menu.callback);
        helper.setForceShowIcon(forceShowIcon);
        if (useOffsets) {
            helper.show(xOffset, yOffset);
        } else {
            helper.show();
        }
        popup = new MenuPopupView(helper);
    }
}
