/*
 * Runs the watch-face picker screen. onCreate shows only the select layout and sets up a
 * horizontal watch list with its adapter. It wires eight buttons to SelectWatchClickListener by
 * code and sets the 12/24-hour toggle from the stored "is24Hour" flag. onResume fills the
 * preview's four corner slots from preferences, rebuilds the short analog and digital lists from
 * the full item lists (or starts a background loader when one is empty), and gives the adapter the
 * list that matches "watch_type_digital". ApplyWatchRunnable runs with code 1 on resume and code 2
 * on pause, and back either shows an interstitial or calls finishAffinity.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.WatchListAdapter;

import admanager.Interstitials;

import app.skull.actions.ActivityHolder;
import app.skull.actions.AnalogWatchLoader;
import app.skull.actions.ApplyWatchRunnable;
import app.skull.actions.DigitalWatchLoader;
import app.skull.actions.SelectWatchClickListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.nativetemplates.utils.NativeUtils;
import com.google.nativetemplates.utils.ViewListener;

import databinding.ActivityBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

import storage.Preferences;

public final class SkullSelectWatchBGActivity extends SkullBaseActivity {

    /**
     * Full analog and digital entry lists; onResume reads entries from them by position and starts
     * a load when one is empty.
     */
    public final ArrayList<String> analogItems = new ArrayList<>();
    public final ArrayList<String> digitalItems = new ArrayList<>();
    /**
     * Null until onCreate runs; onResume checks for that before updating the premium flag.
     */
    public WatchListAdapter adapter;
    public SkullSelectWatchBGActivity context;
    public final ActivityResultLauncher resultLauncher =
            registerLauncher(new results.ResultCallback(16, this), new contracts.ResultContract());

    /**
     * Index of the chosen entry in analogItems / digitalItems. Only the active type's index is
     * refreshed from "selected_analog_pos" / "selected_digital_pos", and only at the end of
     * onResume. Whenever that list is non-empty the index must be below its size, or the get calls
     * in onResume throw.
     */
    public int analogPos;
    public int digitalPos;

    private static final int DEFAULT_INDEX = 0;


    /**
     * Only the exact string "Digital" starts DigitalWatchLoader; any other value, null included,
     * starts AnalogWatchLoader. Each call builds a new CoroutineScope on the IO dispatcher and
     * launches with the default start, so the call returns at once and loading runs off the main
     * thread.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void loadWatches(String type) {
        if (Intrinsics.areEqual(type, "Digital")) {
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DigitalWatchLoader(this,null));
        }
        else{
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnalogWatchLoader(this,null));
        }
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().root);
        ActivityBinding binding = getBinding();
        NativeUtils.setup(this, new ViewListener(this,binding.mainLayout,this,1));
        context = this;


        // The same binding fields are switched per screen; this one keeps only the select layout
        // and header, with the toolbar hidden.
        getBinding().shortcutLayout.setVisibility(View.GONE);
        getBinding().extraLayout.setVisibility(View.GONE);
        getBinding().selectLayout.setVisibility(View.VISIBLE);

        getBinding().extraHeader.setVisibility(View.GONE);
        getBinding().toolbar.setVisibility(View.GONE);
        getBinding().selectHeader.setVisibility(View.VISIBLE);





        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the watches scroll sideways.
        linearLayoutManager.setOrientation(0);
        getBinding().watchList.setLayoutManager(linearLayoutManager);
        adapter = new WatchListAdapter(this);
        adapter.listener = new ActivityHolder(this);
        getBinding().watchList.setAdapter(adapter);


        // Each view gets its own SelectWatchClickListener, told apart only by the codes 0 to 7.
        getBinding().digitalTab.setOnClickListener(new SelectWatchClickListener(this,0));
        getBinding().analogTab.setOnClickListener(new SelectWatchClickListener(this,1));
        getBinding().actionButton.setOnClickListener(new SelectWatchClickListener(this,2));
        getBinding().menuButton.setOnClickListener(new SelectWatchClickListener(this,3));

        getBinding().premiumButton.setOnClickListener(new SelectWatchClickListener(this,4));
        getBinding().optionButton.setOnClickListener(new SelectWatchClickListener(this,5));

        getBinding().bottomButton.setOnClickListener(new SelectWatchClickListener(this,6));
        getBinding().sideButton.setOnClickListener(new SelectWatchClickListener(this,7));


        // The background and the checked state both come from "is24Hour", which is true (24-hour)
        // when never stored.
        boolean is24Hour = ((SharedPreferences) getPrefs().sharedPreferences).getBoolean("is24Hour",true);
        if (is24Hour) {
            getBinding().formatToggle.setBackgroundResource(R.drawable.format_24);
        } else {
            getBinding().formatToggle.setBackgroundResource(R.drawable.format_12);
        }

        getBinding().formatToggle.setChecked(((SharedPreferences) getPrefs().sharedPreferences).getBoolean("is24Hour",true));
        // The change listener is attached after setChecked, so restoring the stored state does not
        // fire it.
        getBinding().formatToggle.setOnCheckedChangeListener(new toggles.CheckListener(this,2));
    }



    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onResume() {
        super.onResume();
        // Code 1 here pairs with code 2 in onPause.
        new ApplyWatchRunnable(this, 1).run();
        // Scrolls back to the top each time the screen returns.
        getBinding().scrollView.setScrollY(0);

        // This method only hides the button; it does not show it again when the app is not
        // purchased.
        if (getPrefs().isPurchased()){
            getBinding().premiumButton.setVisibility(View.GONE);
        }

        // The preview draws its corner shortcuts only when "toggle_button_status" is true; it
        // defaults to false.
        boolean toggleStatus = ((SharedPreferences) this.getPrefs().sharedPreferences).getBoolean("toggle_button_status", false);
        getBinding().watchPreview.setShortCutVisibleAndRedraw(toggleStatus);
        Preferences prefs = this.getPrefs();
        // Each corner defaults to index 1 to 4 when unset, and the preview gets getSlotName's
        // String for the stored index.
        int topLeft = ((SharedPreferences) prefs.sharedPreferences).getInt("TOP_LEFT", DEFAULT_INDEX + 1);
        String  valueTL = getSlotName(topLeft);
        getBinding().watchPreview.setTopLeft(valueTL);

        Preferences prefs2 = this.getPrefs();
        int topRight = ((SharedPreferences) prefs2.sharedPreferences).getInt("TOP_RIGHT", DEFAULT_INDEX + 2);
        getBinding().watchPreview.setTopRight(getSlotName(topRight));
        Preferences prefs3 = this.getPrefs();
        int bottomLeft = ((SharedPreferences) prefs3.sharedPreferences).getInt("BOTTOM_LEFT", DEFAULT_INDEX + 3);
        getBinding().watchPreview.setBottomLeft(getSlotName(bottomLeft));
        Preferences prefs4 = this.getPrefs();
        int bottomRight = ((SharedPreferences) prefs4.sharedPreferences).getInt("BOTTOM_RIGHT", DEFAULT_INDEX + 4);
        getBinding().watchPreview.setBottomRight(getSlotName(bottomRight));

        // Refreshes the premium flag from the purchase state and redraws every row.
        if (adapter != null) {
            adapter.isPremium = (this.getPrefs().isPurchased());
            adapter.notifyDataSetChanged();
        }
        Preferences prefs5 = this.getPrefs();

        // Picks which short list goes to the adapter below; true (digital) when never stored.
        boolean isDigital = ((SharedPreferences) prefs5.sharedPreferences).getBoolean("watch_type_digital", true);


        ArrayList<String> selectedAnalog = this.analogSelected;
        List<String> analogList = analogItems;

        // An empty short list or an empty full list starts a load instead of a rebuild. The analog
        // and digital checks are independent, so both loaders can start in one resume.
        if (analogSelected.size() == 0 || analogList.size() == DEFAULT_INDEX) {

            loadWatches("Analog");
        } else {
            selectedAnalog.clear();
            // The selected watch comes first, followed by up to two others
            if (((SharedPreferences) this.getPrefs().sharedPreferences).getInt("Premium", DEFAULT_INDEX) == 1) {
                // With the stored int "Premium" equal to 1, the others are taken from the end of
                // the list downward and index 0 is never reached. For five items and analogPos 2
                // this gives items 2, 4, 3.
                selectedAnalog.add(analogList.get(analogPos));

                for (int index = analogList.size() - 1; index > DEFAULT_INDEX; index--) {
                    if (index != analogPos) {
                        if (selectedAnalog.size() >= 3) {
                            break;
                        }
                        selectedAnalog.add(analogList.get(index));
                    }
                }
            } else {
                // Otherwise the others come from the start. For five items and analogPos 2 this
                // gives items 2, 0, 1, and reaching index 3 stops the loop.
                selectedAnalog.add(analogList.get(analogPos));

                int size = analogList.size();
                for (int index = 0; index < size; index++) {
                    if (index != analogPos) {
                        if (selectedAnalog.size() >= 3) {
                            break;
                        }
                        selectedAnalog.add(analogList.get(index));
                    }
                }
            }
            // A literal "null" string ends every rebuilt list, so the adapter gets at most four
            // entries: three watches and this one.
            selectedAnalog.add("null");

            Preferences prefs6 = this.getPrefs();
            // The analog list is handed over only when the stored type is analog, and the adapter
            // highlights the entry at analogPos.
            if (!((SharedPreferences) prefs6.sharedPreferences).getBoolean("watch_type_digital", true)) {
                WatchListAdapter watchListAdapter = this.adapter;
                Intrinsics.checkNotNull(watchListAdapter);
                watchListAdapter.setItems(selectedAnalog);
                WatchListAdapter watchListAdapter2 = this.adapter;
                Intrinsics.checkNotNull(watchListAdapter2);
                watchListAdapter2.setSelectedUrl((String) analogList.get(analogPos));
            }

        }

        // Same build as the analog list, using digitalItems and digitalPos. With "Premium" 1 it
        // also walks down from the end and skips index 0.
        ArrayList<String> selectedDigital = this.digitalSelected;
        List<String> digitalList = digitalItems;
        if (digitalSelected.size() == 0 || digitalList.size() == DEFAULT_INDEX) {


            loadWatches("Digital");
        } else {
            selectedDigital.clear();
            if (((SharedPreferences) this.getPrefs().sharedPreferences).getInt("Premium", DEFAULT_INDEX) == 1) {
                selectedDigital.add(digitalList.get(digitalPos));

                for (int index = digitalList.size() - 1; index > DEFAULT_INDEX; index--) {
                    if (index != digitalPos) {
                        if (selectedDigital.size() >= 3) {
                            break;
                        }
                        selectedDigital.add(digitalList.get(index));
                    }
                }
            } else {
                selectedDigital.add(digitalList.get(digitalPos));

                int size = digitalList.size();
                for (int index = DEFAULT_INDEX; index < size; index++) {
                    if (index != digitalPos) {
                        if (selectedDigital.size() >= 3) {
                            break;
                        }
                        selectedDigital.add(digitalList.get(index));
                    }
                }
            }
            selectedDigital.add("null");

            Preferences prefs7 = this.getPrefs();
            boolean digitalSelectedType = ((SharedPreferences) prefs7.sharedPreferences).getBoolean("watch_type_digital", true);
            // Only in digital mode does this list replace the adapter's items, so at most one of
            // the two setItems calls runs per resume.
            if (digitalSelectedType) {
                WatchListAdapter watchListAdapter3 = this.adapter;
                Intrinsics.checkNotNull(watchListAdapter3);
                watchListAdapter3.setItems(selectedDigital);
                WatchListAdapter watchListAdapter4 = this.adapter;
                Intrinsics.checkNotNull(watchListAdapter4);
                watchListAdapter4.setSelectedUrl((String) digitalList.get(digitalPos));
            }
        }


        // Tabs and markers follow the same stored type, and the format toggle is shown only for
        // digital.
        if (isDigital) {
            getBinding().digitalTab.setSelected(true);
            getBinding().analogTab.setSelected(false);


            getBinding().formatToggle.setVisibility(View.VISIBLE);



            View analogMarker = getBinding().selectdAnalog;
            Intrinsics.checkNotNullExpressionValue(analogMarker,"selectdAnalog");
            analogMarker.setVisibility(View.GONE);

            View digitalMarker = getBinding().selectdDigital;
            Intrinsics.checkNotNullExpressionValue(digitalMarker,"selectdDigital");
            digitalMarker.setVisibility(View.VISIBLE);
            Preferences prefs9 = this.getPrefs();
            // The position is read after the lists above were built, so a changed stored position
            // shows up in the list on the next resume.
            digitalPos = ((SharedPreferences) prefs9.sharedPreferences).getInt("selected_digital_pos", 0);

        } else {
            View analogMarker = getBinding().selectdAnalog;
            Intrinsics.checkNotNullExpressionValue(analogMarker,"selectdAnalog");
            analogMarker.setVisibility(View.VISIBLE);
            View digitalMarker = getBinding().selectdDigital;
            Intrinsics.checkNotNullExpressionValue(digitalMarker,"selectdDigital");
            digitalMarker.setVisibility(View.GONE);


            getBinding().formatToggle.setVisibility(View.GONE);
            getBinding().digitalTab.setSelected(false);
            getBinding().analogTab.setSelected(true);
            Preferences prefs10 = this.getPrefs();
            analogPos = ((SharedPreferences) prefs10.sharedPreferences).getInt("selected_analog_pos", 0);

        }


        // Reads the resource id of each entry in complication_icon into icons, with 0 for an entry
        // that is not a resource.
        TypedArray obtainTypedArray = this.getResources().obtainTypedArray(R.array.complication_icon);
        Intrinsics.checkNotNullExpressionValue(obtainTypedArray,"obtainTypedArray(...)");



        int count = obtainTypedArray.length();
        int[] icons = new int[count];
        int index = 0;
        while (index < count) {


            icons[index] = obtainTypedArray.getResourceId(index, 0);
            index++;
        }


        // The TypedArray goes back to the system for reuse and must not be read after this.
        obtainTypedArray.recycle();




    }

    /** The watch is asked again on the next resume. */
    @Override
    public final void onPause() {
        super.onPause();
        new ApplyWatchRunnable(this, 2).run();
    }

    /**
     * Short lists given to the adapter: cleared and rebuilt in place on each resume, and loaded
     * when empty.
     */
    public final ArrayList analogSelected = new ArrayList();
    public final ArrayList digitalSelected = new ArrayList();


    @Override
    public final void onBackPressed() {
        ads.Interstitial interstitial = Interstitials.get(context);
        // When show returns false, finishAffinity ends this activity and the ones below it in the
        // task that share its affinity.
        if(!interstitial.show(context,true)) {
            this.finishAffinity();
        }
    }
}
