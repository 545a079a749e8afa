package menus;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/** Stand-in name for AppCompat's {@code MenuBuilder}; {@code callback} is handed to it when the popup shows. */
public class MenuModel extends MenuBuilder {
    public MenuBuilder.Callback callback;

    public MenuModel(Context context) {
        super(context);
    }
}
