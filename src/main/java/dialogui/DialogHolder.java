package dialogui;

import androidx.appcompat.app.AlertDialog;

import app.skull.actions.SubscribeBillingListener;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

/**
 * The subscribe screen's promo dialog: confirm starts the billing connection with the given
 * listener (a promo code is entered on the Play payment screen), cancel closes it.
 */
public final class DialogHolder {
    public final AlertDialog dialog;

    public DialogHolder(SkullSubscribeActivity activity, SubscribeBillingListener listener) {
        dialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(R.string.promo_title)
                .setMessage(R.string.promo_message)
                .setPositiveButton(R.string.promo_confirm, (d, which) -> {
                    if (activity.billingClient == null) {
                        activity.startBillingConnection();
                    } else {
                        activity.billingClient.startConnection(listener);
                    }
                })
                .setNegativeButton(R.string.promo_cancel, null)
                .create();
    }
}
