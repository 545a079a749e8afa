/*
 * Checks the active network before an online step: with a connection it returns true and shows
 * nothing, otherwise it shows a one-button dialog and returns false so the caller can stop.
 */
package network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import subscription.SubscribeActionListener;

/** Whether a network is up; when none is, a dialog in the given style says so. */
public final class NetworkCheck {
    private NetworkCheck() {
    }

    public static boolean isAvailable(Activity activity, SubscribeActionListener callback, int themeRes) {
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        // Shown before returning; its OK only closes it.
        new AlertDialog.Builder(activity, themeRes)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return false;
    }
}
