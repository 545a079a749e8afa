/*
 * Lets the user map each of four watch corners to one of eleven named shortcuts and turn shortcuts
 * on or off. onCreate requires the chosen face from the intent, loads the stored corner indexes
 * into fields, the preview and the dropdown texts, and wires per-corner item and click listeners.
 * saveShortcuts joins the enabled flag and the four stored indexes into one underscore-separated
 * message and sends it from a new thread through a Wearable-enabled GoogleApiClient.
 * shortcutsChanged decides whether back asks before leaving, and pendingToggle is consumed on
 * resume to set the switch by purchase state.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import adapters.DropDownAdapter;

import admanager.Interstitials;

import app.skull.actions.ApplySettingsRunnable;
import app.skull.actions.BaseActivityTask;
import app.skull.actions.ShortcutClickListener;
import app.skull.actions.ShortcutDialogCallback;
import app.skull.actions.ShortcutDropdownClickListener;
import app.skull.actions.SendShortcutsRunnable;
import app.skull.actions.ShortcutItemClickListener;

import kotlin.jvm.internal.Intrinsics;

import dialogs.AppDialogs;
import com.google.nativetemplates.utils.NativeUtils;
import com.google.nativetemplates.utils.ViewListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import databinding.ActivityBinding;

import storage.Preferences;

public final class SkullShortcutActivity extends SkullBaseActivity {



    /**
     * Corner indexes into the name array in onCreate. The defaults 1 to 4 pick Alarm, Calendar,
     * Find.Phone and Flash, and onCreate overwrites them with the stored values.
     */
    public int topLeftPos = DEFAULT_INDEX + 1;
    public int topRightPos = DEFAULT_INDEX + 2;
    public int bottomLeftPos = DEFAULT_INDEX + 3;
    public int bottomRightPos = DEFAULT_INDEX + 4;
    /**
     * Consumed once by onResume, which then turns the switch on only when purchased and off
     * otherwise.
     */
    public boolean pendingToggle;
    /** Set by the switch and the corner picks; the discard prompt and "Already Applied" read it. */
    public boolean shortcutsChanged;
    private static final int DEFAULT_INDEX = 0;
    /**
     * Set to this in onCreate; the back handler passes it to the dialog and the interstitial.
     */
    public SkullShortcutActivity context;

    /**
     * Builds the message from the stored corner values, not from the *Pos fields, so a pick must
     * already be stored to be sent. With enabled true and nothing stored, the message is
     * "toggleShort_true_1_2_3_4".
     */
    public final void saveShortcuts(boolean enabled) {
        Preferences prefs = this.getPrefs();
        String message = "toggleShort_" + enabled + "_" + ((SharedPreferences) prefs.sharedPreferences).getInt("TOP_LEFT", DEFAULT_INDEX + 1) + "_" + ((SharedPreferences) this.getPrefs().sharedPreferences).getInt("TOP_RIGHT", DEFAULT_INDEX + 2) + "_" + ((SharedPreferences) this.getPrefs().sharedPreferences).getInt("BOTTOM_LEFT", DEFAULT_INDEX + 3) + "_" + ((SharedPreferences) this.getPrefs().sharedPreferences).getInt("BOTTOM_RIGHT", DEFAULT_INDEX + 4);
        // A new client with the Wearable API is built on every call. build() does not connect it;
        // the client, the message and code 5 all go to SendShortcutsRunnable.
        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
        clientBuilder.addApi(Wearable.API);
        GoogleApiClient client = clientBuilder.build();
        // Sends the shortcut configuration off the main thread
        new Thread(new SendShortcutsRunnable(client, message, this, 5)).start();
    }



    @Override
    public final void onBackPressed() {
        // With unsaved changes, back opens a NO/YES dialog whose answer ShortcutDialogCallback
        // handles. Otherwise it shows an interstitial and falls back to the normal back action
        // only when show returns false.
        if (shortcutsChanged) {
            AppDialogs.show(context, "Discard Changes", "Changes will not be saved.\nDo you want to proceed?", "NO", "YES", true, new ShortcutDialogCallback(this,DEFAULT_INDEX ));
        } else {
            ads.Interstitial interstitial = Interstitials.get(context);
            if(!interstitial.show(context,true)) {
                super.onBackPressed();
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        ActivityBinding binding = getBinding();
        NativeUtils.setup(this, new ViewListener(this,binding.mainLayout,this,1));

        // This screen keeps the shortcut layout and the toolbar, and hides the select views and
        // the format toggle.
        getBinding().shortcutLayout.setVisibility(View.VISIBLE);
        getBinding().extraLayout.setVisibility(View.GONE);
        getBinding().selectLayout.setVisibility(View.GONE);

        getBinding().extraHeader.setVisibility(View.GONE);
        getBinding().toolbar.setVisibility(View.VISIBLE);
        getBinding().selectHeader.setVisibility(View.GONE);

        getBinding().formatToggle.setVisibility(View.GONE);
        context = this;
        // The toolbar becomes the action bar, so its up arrow reaches onOptionsItemSelected.
        this.setSupportActionBar(getBinding().toolbar);
        if (this.getSupportActionBar() != null) {
            ActionBar supportActionBar = this.getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Preferences prefs = this.getPrefs();
        ((SharedPreferences) prefs.sharedPreferences).getBoolean("watch_type_digital", true);
        // The launching intent must carry "selected_url_list"; without it checkNotNull throws and
        // the screen does not open.
        String stringExtra = this.getIntent().getStringExtra("selected_url_list");
        Intrinsics.checkNotNull(stringExtra);
        selectedWatchFace = stringExtra;
        int intExtra = this.getIntent().getIntExtra("selected_pos", DEFAULT_INDEX);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        getBinding().actionButton.setVisibility(View.INVISIBLE);
        getBinding().topLeftIndicator.setVisibility(View.VISIBLE);
        getBinding().topRightIndicator.setVisibility(View.VISIBLE);
        getBinding().bottomLeftIndicator.setVisibility(View.VISIBLE);
        getBinding().bottomRightIndicator.setVisibility(View.VISIBLE);

        // The row and the switch each get a ShortcutClickListener, told apart by codes 0 and 1.
        getBinding().switchRow.setOnClickListener(new ShortcutClickListener(this,0));
        boolean isChecked = ((SharedPreferences) getPrefs().sharedPreferences).getBoolean("toggle_button_status", false);
        getBinding().shortcutSwitch.setChecked(isChecked);
        // The overlay is shown exactly when the stored switch is off (the default), and the
        // preview hides its shortcuts then.
        if (isChecked) {
            getBinding().disabledOverlay.setVisibility(View.GONE);
            getBinding().watchPreview.setShortCutVisible(true);
        } else {
            getBinding().disabledOverlay.setVisibility(View.VISIBLE);
            getBinding().watchPreview.setShortCutVisible(false);
        }
        getBinding().shortcutSwitch.setOnClickListener(new ShortcutClickListener(this,1));
        // The picked face and the stored switches; posted, as the preview's first size change resets
        // it to the default face.
        getBinding().watchPreview.post(new BaseActivityTask(this, 0));


        // A name's position in this array is the stored corner value: 0 is "None", up to 10 for
        // "Translate". One adapter serves all four dropdowns.
        String[] arrayName = {"None", "Alarm", "Calendar", "Find.Phone", "Flash", "G.Maps", "G.Play", "Settings", "Stopwatch", "Timer", "Translate"};
        DropDownAdapter adapterName = new DropDownAdapter(this, arrayName);
        getBinding().topLeftInput.setAdapter(adapterName);
        getBinding().topRightInput.setAdapter(adapterName);
        getBinding().bottomLeftInput.setAdapter(adapterName);
        getBinding().bottomRightInput.setAdapter(adapterName);

        Preferences prefs2 = this.getPrefs();
        // For each corner: read the stored index (default 1 to 4), give its getSlotName result to
        // the preview, and put its name in the dropdown.
        topLeftPos = ((SharedPreferences) prefs2.sharedPreferences).getInt("TOP_LEFT", DEFAULT_INDEX + 1);

        ActivityBinding binding1 = getBinding();
        String  valueTL = getSlotName(topLeftPos);
          binding1.watchPreview.setTopLeft(valueTL);


        // Index 0 ("None") leaves the dropdown text unset. A stored value above 10 would throw
        // here, since it indexes arrayName.
        if (topLeftPos > 0) {
            getBinding().topLeftInput.setText(arrayName[topLeftPos], false);
        }
        Preferences prefs3 = this.getPrefs();
        topRightPos = ((SharedPreferences) prefs3.sharedPreferences).getInt("TOP_RIGHT", DEFAULT_INDEX + 2);
        ActivityBinding binding2 = getBinding();
        String valueTr = getSlotName(topRightPos);
        binding2.watchPreview.setTopRight(valueTr);

        if (topRightPos > 0) {
            getBinding().topRightInput.setText(arrayName[topRightPos], false);
        }
        Preferences prefs4 = this.getPrefs();
        bottomLeftPos = ((SharedPreferences) prefs4.sharedPreferences).getInt("BOTTOM_LEFT", DEFAULT_INDEX + 3);
        ActivityBinding binding3 = getBinding();
        String valuebl = getSlotName(bottomLeftPos);
        binding3.watchPreview.setBottomLeft(valuebl);


        if (bottomLeftPos > 0) {
            getBinding().bottomLeftInput.setText(arrayName[bottomLeftPos], false);
        }
        Preferences prefs5 = this.getPrefs();
        bottomRightPos = ((SharedPreferences) prefs5.sharedPreferences).getInt("BOTTOM_RIGHT", DEFAULT_INDEX + 4);
        ActivityBinding binding4 = getBinding();
        String valuebr = getSlotName(bottomRightPos);
        binding4.watchPreview.setBottomRight(valuebr);

        if (bottomRightPos > 0) {
            getBinding().bottomRightInput.setText(arrayName[bottomRightPos], false);
        }

        // Item listeners use codes 0 to 2 for three corners; bottom right uses the two-argument
        // constructor instead.
        getBinding().topLeftInput.setOnItemClickListener(new ShortcutItemClickListener(this,adapterName,0));
        getBinding().topRightInput.setOnItemClickListener(new ShortcutItemClickListener(this,adapterName,1));
        getBinding().bottomLeftInput.setOnItemClickListener(new ShortcutItemClickListener(this,adapterName,2));
        getBinding().bottomRightInput.setOnItemClickListener(new ShortcutItemClickListener(adapterName,this));




        // Each corner's text field and end icon get their own code: top left 4 and 5, top right 6
        // and 7, bottom left 0 and 1, bottom right 2 and 3.
        getBinding().topLeftInput.setOnClickListener(new ShortcutDropdownClickListener(this,adapterName,4));
        getBinding().topLeftLayout.setEndIconOnClickListener(new ShortcutDropdownClickListener(this,adapterName,5));

        getBinding().topRightInput.setOnClickListener(new ShortcutDropdownClickListener(this,adapterName,6));
        getBinding().topRightLayout.setEndIconOnClickListener(new ShortcutDropdownClickListener(this,adapterName,7));

        getBinding().bottomLeftInput.setOnClickListener(new ShortcutDropdownClickListener(this,adapterName,0));
        getBinding().bottomLeftLayout.setEndIconOnClickListener(new ShortcutDropdownClickListener(this,adapterName,1));

        getBinding().bottomRightInput.setOnClickListener(new ShortcutDropdownClickListener(this,adapterName,2));
        getBinding().bottomRightLayout.setEndIconOnClickListener(new ShortcutDropdownClickListener(this,adapterName,3));

    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The up arrow goes through onBackPressed, so the discard prompt applies to it too; super
        // still runs and its result is returned.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }




    @Override
    public final void onResume() {
        super.onResume();
        // Code 2 on resume; onPause uses code 1.
        new ApplySettingsRunnable(this, 2).run();
        // The premium layout follows the purchase state both ways on every resume.
        if (getPrefs().isPurchased()) {
            getBinding().premiumLayout.setVisibility(View.GONE);
        } else {
            getBinding().premiumLayout.setVisibility(View.VISIBLE);
        }
        if (pendingToggle){
            pendingToggle = false;
            if (this.getPrefs().isPurchased()) {
                getBinding().shortcutSwitch.setChecked(true);
                Preferences prefs = this.getPrefs();
                prefs.putBoolean("toggle_button_status",true);
                getBinding().disabledOverlay.setVisibility(View.GONE);
            } else {
                Preferences prefs2 = this.getPrefs();
                prefs2.putBoolean("toggle_button_status", false);
                getBinding().shortcutSwitch.setChecked(false);
                getBinding().disabledOverlay.setVisibility(View.VISIBLE);
            }
            // After either branch, the preview redraws from the switch's final state.
            getBinding().watchPreview.setShortCutVisibleAndRedraw(getBinding().shortcutSwitch.isChecked());
        }
    }

    /** The watch is asked again on the next resume. */
    @Override
    public final void onPause() {
        super.onPause();
        new ApplySettingsRunnable(this, 1).run();
    }
}
