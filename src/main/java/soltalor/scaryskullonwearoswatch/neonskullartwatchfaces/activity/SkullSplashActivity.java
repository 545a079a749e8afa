/*
 * Runs at launch. It copies the stored last digital and analog positions into the current-position
 * keys and starts InAppUpdate for a flexible update under request code 123. It also starts
 * BaseApplication and a countdown of splashSeconds. When the update screen returns,
 * onActivityResult either calls loadConsent, which opens a billing connection, or finishes.
 * goToSelect opens the watch-selection screen.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.skull.actions.BillingSetupListener;
import app.skull.actions.SplashCountdownTimer;

import com.google.nativetemplates.utils.BaseApplication;

import androidx.appcompat.app.AppCompatActivity;

import listeners.PurchaseUpdateListener;

import billing.BillingConnection;
import billing.BillingConnectionBuilder;
import billing.PendingPurchasesOptions;

import helpers.AppHelper;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import storage.Preferences;

import updates.UpdateType;

public final class SkullSplashActivity extends AppCompatActivity {

    public Preferences skullPreferenceBilling;
    /**
     * Splash length in seconds; onCreate multiplies it by 1000, so 5 gives a 5000 ms timer.
     */
    public final long splashSeconds = 5L;
    private static final int DEFAULT_VALUE = 0;

    /**
     * Builds a billing connection with pending-purchase options set to false and a
     * PurchaseUpdateListener (code 10), then starts it. BillingSetupListener gets both the
     * connection and this activity.
     */
    public final void loadConsent() {
        BillingConnectionBuilder consentRequestBuilder = new BillingConnectionBuilder(this);
        consentRequestBuilder.pendingPurchases = new PendingPurchasesOptions(false);

        consentRequestBuilder.purchasesListener = new PurchaseUpdateListener(10);

        BillingConnection consentForm = consentRequestBuilder.build();
        consentForm.startConnection(new BillingSetupListener(consentForm, this));
    }

    /**
     * Replaces the stored Preferences with a new one and starts the selection screen; the splash
     * itself is not finished here.
     */
    public static final void goToSelect(SkullSplashActivity activity) {
        activity.skullPreferenceBilling = new Preferences(activity, 27);
        Log.e("MY__HOME", "----isss:----");
        Intent intent = new Intent(activity, SkullSelectWatchBGActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MY__HOME", "splash: ");

        AppHelper.setup(this);
        this.skullPreferenceBilling = new Preferences(this, 27);
        // The last positions (default 0) are copied into the keys the selection screen reads as
        // current, so each launch starts at the last saved ones.
        int digitalLastPos = skullPreferenceBilling.getInt("selected_digital_last_pos", DEFAULT_VALUE);
        int analogLastPos = skullPreferenceBilling.getInt("selected_analog_last_pos", DEFAULT_VALUE);

        Preferences prefs = this.skullPreferenceBilling;
        prefs.putInt("selected_digital_pos", digitalLastPos);
        Preferences prefs2 = this.skullPreferenceBilling;
        prefs2.putInt("selected_analog_pos", analogLastPos);

        // Starts InAppUpdate with the flexible type; its result returns to onActivityResult under
        // code 123.
        Intent intent = new Intent(this, InAppUpdate.class);
        intent.putExtra("key", UpdateType.FLEXIBLE);
        startActivityForResult(intent, 123);

        BaseApplication.Companion.start(this);

        long millis = this.splashSeconds * 1000;
        new SplashCountdownTimer(this, millis).start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("MY__HOME", "----onActivityResult:----");

        if (requestCode == 123) {
            // A result of -1 (RESULT_OK), no data, or a "from" extra other than 123456 goes on to
            // loadConsent. Only a non-OK result carrying "from" 123456 finishes the splash; for
            // example, RESULT_CANCELED with from 123456 finishes.
            if (resultCode == -1 || data == null || data.getIntExtra("from", 0) != 123456) {
                loadConsent();
                return;
            }
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
