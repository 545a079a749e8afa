/*
 * Handles two controls of the shortcut screen, chosen by the action code. For purchasers, code 0
 * connects to the watch with callback code 3 and runs the settings apply step 500 ms later. Other
 * users get the pending toggle flag set and are sent to the subscription screen. Any other code
 * reacts to the shortcut switch: it marks the settings changed and matches the overlay and watch
 * preview to the switch state.
 */
package app.skull.actions;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

public final class ShortcutClickListener implements View.OnClickListener {
    public final int action;
    public final SkullShortcutActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SkullShortcutActivity skullShortcutActivity = this.activity;
        switch (action) {
            case 0:
                if (skullShortcutActivity.getPrefs().isPurchased()) {
                    skullShortcutActivity.watchHelper().connect(skullShortcutActivity, new ActivityCallback(skullShortcutActivity, 3));
                    // The delayed step is posted on the clicked view, which must be non-null here.
                    view.postDelayed(new ApplySettingsRunnable(skullShortcutActivity, 0), 500L);
                    return;
                }
                // pendingToggle is set before the subscription screen starts.
                skullShortcutActivity.pendingToggle = true;
                // context is a late-initialised property. If it was never set, this throws
                // UninitializedPropertyAccessException.
                SkullShortcutActivity subscribeContext = skullShortcutActivity.context;
                if (subscribeContext != null) {
                    skullShortcutActivity.startActivity(new Intent(subscribeContext, SkullSubscribeActivity.class));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
            default:
                // Any toggle marks the settings as changed, even a toggle back to the original
                // value. The overlay is gone while the switch is on and visible while it is off.
                skullShortcutActivity.shortcutsChanged = true;
                if (skullShortcutActivity.getBinding().shortcutSwitch.isChecked()) {
                    skullShortcutActivity.getBinding().disabledOverlay.setVisibility(View.GONE);
                } else {
                    skullShortcutActivity.getBinding().disabledOverlay.setVisibility(View.VISIBLE);
                }
                // The preview is redrawn with shortcuts visible exactly when the switch is
                // checked.
                skullShortcutActivity.getBinding().watchPreview.setShortCutVisibleAndRedraw(skullShortcutActivity.getBinding().shortcutSwitch.isChecked());
                return;
        }
    }

    public ShortcutClickListener(SkullShortcutActivity skullShortcutActivity, int action) {
        this.action = action;
        this.activity = skullShortcutActivity;
    }
}
