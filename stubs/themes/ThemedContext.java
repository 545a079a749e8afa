package themes;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/** Stand-in name for AndroidX's {@code ContextThemeWrapper}. */
public final class ThemedContext extends ContextThemeWrapper {
    public ThemedContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
