package views;

import android.view.View;
import android.view.ViewGroup;

/** Stands for AndroidX's ViewBindings. */
public final class ViewLookup {
    private ViewLookup() {
    }

    /** The first view with this id below the root's children, or null. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup root = (ViewGroup) rootView;
        for (int i = 0; i < root.getChildCount(); i++) {
            View view = root.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
