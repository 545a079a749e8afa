package menus;

import androidx.appcompat.view.menu.MenuPopupHelper;

/** Stand-in name for AppCompat's package-private {@code MenuPopup}: forwards to the helper that owns it. */
public final class MenuPopupView {
    private final MenuPopupHelper helper;

    MenuPopupView(MenuPopupHelper helper) {
        this.helper = helper;
    }

    public void setForceShowIcon(boolean forceShowIcon) {
        helper.setForceShowIcon(forceShowIcon);
    }
}
