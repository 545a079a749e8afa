package snackbar;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

/**
 * Stands for Material's Snackbar: Material's BaseTransientBottomBar lays out, shows, animates and
 * removes the bar; BarManager decides when it shows and when it times out.
 */
public final class BottomBar extends BaseTransientBottomBar<BottomBar> {
    /** Material 1.1.0 has no snackbarTextViewStyle; res/values/billing.xml declares it, no theme sets it. */
    public static final int[] STYLE_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    public int duration;
    public final BarCallback managerCallback = new BarCallback() {
        @Override
        public void show() {
            BottomBar.super.show();
        }

        @Override
        public void dismiss(int event) {
            dispatchDismiss(event);
        }
    };

    public BottomBar(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout callback) {
        super(parent, content, callback);
        view = super.view;
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        setDuration(LENGTH_INDEFINITE);
        addCallback(new BaseCallback<BottomBar>() {
            @Override
            public void onShown(BottomBar bar) {
                BarManager.getInstance().onShown(managerCallback);
            }

            @Override
            public void onDismissed(BottomBar bar, int event) {
                BarManager.getInstance().onDismissed(managerCallback);
            }
        });
    }
}
