/*
 * Handles the picker screen's buttons, with the action code fixed at construction selecting the
 * behaviour. Codes 0 and 1 switch between the digital and analog tabs. Each reloads the stored
 * position for its type, gives the adapter that type's preview list, marks and shows the face at
 * that position, and stores the type flag. Code 2 connects to the watch and runs the apply checks
 * half a second later. Code 3 opens the overflow menu, 4 the subscription screen, 5 a share sheet,
 * 6 the shortcut screen, and any other code the complication screen; the last two pass the current
 * face and position and share one launch counter for the interstitial.
 */
package app.skull.actions;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import actions.MenuItemListener;
import adapters.WatchListAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.InterstitialHelper;
import menus.MenuModel;
import menus.MenuPopupController;
import menus.MenuPopupView;

import java.util.ArrayList;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullComplicationActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSelectWatchBGActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullShortcutActivity;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.activity.SkullSubscribeActivity;

public final class SelectWatchClickListener implements View.OnClickListener {
    public final int action;
    public final SkullSelectWatchBGActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        SkullSelectWatchBGActivity skullSelectWatchBGActivity = this.activity;
        switch (action) {
            case 0:
                skullSelectWatchBGActivity.getBinding().digitalTab.setSelected(true);
                skullSelectWatchBGActivity.getBinding().analogTab.setSelected(false);
                // Only the digital tab shows the format toggle; the analog branch hides it again.
                skullSelectWatchBGActivity.getBinding().formatToggle.setVisibility(View.VISIBLE);
                View analogMarker = skullSelectWatchBGActivity.getBinding().selectdAnalog;
                Intrinsics.checkNotNullExpressionValue(analogMarker, "selectdAnalog");
                analogMarker.setVisibility(View.GONE);
                View digitalMarker = skullSelectWatchBGActivity.getBinding().selectdDigital;
                Intrinsics.checkNotNullExpressionValue(digitalMarker, "selectdDigital");
                digitalMarker.setVisibility(View.VISIBLE);
                // The position is reloaded from the stored preference, 0 when unset, and must
                // index digitalItems or the get below throws IndexOutOfBoundsException.
                skullSelectWatchBGActivity.digitalPos = ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getInt("selected_digital_pos", 0);
                WatchListAdapter listAdapter = skullSelectWatchBGActivity.adapter;
                // The adapter must exist by the time a tab is clicked; checkNotNull throws
                // NullPointerException otherwise.
                Intrinsics.checkNotNull(listAdapter);
                // The adapter gets the short preview list, while the selected face is looked up in
                // the full digitalItems list by position.
                listAdapter.setItems(skullSelectWatchBGActivity.digitalSelected);
                ArrayList digitalUrls = skullSelectWatchBGActivity.digitalItems;
                String url = (String) digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                Intrinsics.checkNotNullParameter(url, "<set-?>");
                skullSelectWatchBGActivity.selectedWatchFace = url;
                WatchListAdapter selectedAdapter = skullSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(selectedAdapter);
                selectedAdapter.setSelectedUrl((String) digitalUrls.get(skullSelectWatchBGActivity.digitalPos));
                // The stored flag is what the loaders, the apply step and the shortcut and
                // complication branches read as the shown type.
                skullSelectWatchBGActivity.getPrefs().putBoolean("watch_type_digital", true);
                Object selected = digitalUrls.get(skullSelectWatchBGActivity.digitalPos);
                Intrinsics.checkNotNullExpressionValue(selected, "get(...)");
                skullSelectWatchBGActivity.showWatchFace((String) selected);
                return;
            case 1:
                skullSelectWatchBGActivity.getBinding().digitalTab.setSelected(false);
                skullSelectWatchBGActivity.getBinding().analogTab.setSelected(true);
                skullSelectWatchBGActivity.getBinding().formatToggle.setVisibility(View.GONE);
                View analogMarkerView = skullSelectWatchBGActivity.getBinding().selectdAnalog;
                Intrinsics.checkNotNullExpressionValue(analogMarkerView, "selectdAnalog");
                analogMarkerView.setVisibility(View.VISIBLE);
                View digitalMarkerView = skullSelectWatchBGActivity.getBinding().selectdDigital;
                Intrinsics.checkNotNullExpressionValue(digitalMarkerView, "selectdDigital");
                digitalMarkerView.setVisibility(View.GONE);
                // As in the digital branch, the position comes from the stored preference, 0 when
                // unset, and must index analogItems.
                skullSelectWatchBGActivity.analogPos = ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getInt("selected_analog_pos", 0);
                WatchListAdapter analogAdapter = skullSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(analogAdapter);
                // The adapter shows the analog preview list, while the selected face is taken from
                // the full analogItems list.
                analogAdapter.setItems(skullSelectWatchBGActivity.analogSelected);
                WatchListAdapter analogAdapter2 = skullSelectWatchBGActivity.adapter;
                Intrinsics.checkNotNull(analogAdapter2);
                ArrayList analogUrls = skullSelectWatchBGActivity.analogItems;
                analogAdapter2.setSelectedUrl((String) analogUrls.get(skullSelectWatchBGActivity.analogPos));
                skullSelectWatchBGActivity.getPrefs().putBoolean("watch_type_digital", false);
                String analogUrl = (String) analogUrls.get(skullSelectWatchBGActivity.analogPos);
                Intrinsics.checkNotNullParameter(analogUrl, "<set-?>");
                skullSelectWatchBGActivity.selectedWatchFace = analogUrl;
                Object analogSelected = analogUrls.get(skullSelectWatchBGActivity.analogPos);
                Intrinsics.checkNotNullExpressionValue(analogSelected, "get(...)");
                skullSelectWatchBGActivity.showWatchFace((String) analogSelected);
                return;
            case 2:
                Intrinsics.checkNotNull(view);
                // Connects through the watch helper with callback code 2. After 500 ms the apply
                // checks run on the view's handler and read watchConnected and watchAppInstalled
                // as they are at that moment.
                skullSelectWatchBGActivity.watchHelper().connect(skullSelectWatchBGActivity, new ActivityCallback(skullSelectWatchBGActivity, 2));
                view.postDelayed(new ApplyWatchRunnable(skullSelectWatchBGActivity, 0), 500L);
                return;
            case 3:
                Intrinsics.checkNotNull(view);
                SkullSelectWatchBGActivity menuContext = skullSelectWatchBGActivity.context;
                if (menuContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The menu is inflated in a themed context, so the popup takes the PopupMenu
                // style.
                ContextThemeWrapper themedContext = new ContextThemeWrapper(menuContext, R.style.PopupMenu);
                MenuModel menuModel = new MenuModel(themedContext);
                new MenuInflater(themedContext).inflate(R.menu.menu_more, menuModel);
                MenuPopupController popupController = new MenuPopupController(R.attr.popupMenuStyle, 0, themedContext, view, menuModel, false);
                // Icons are forced on through the controller and, if it already exists, through
                // its popup as well.
                popupController.forceShowIcon = true;
                MenuPopupView menuPopupView = popupController.popup;
                if (menuPopupView != null) {
                    menuPopupView.setForceShowIcon(true);
                }
                // Menu item selections go to MenuItemListener with code 3.
                menuModel.callback = new MenuItemListener(3, skullSelectWatchBGActivity);
                int shown;
                // shown becomes 1 when the popup is already open or has an anchor to show at. With
                // no anchor it stays 0, and the click throws IllegalStateException.
                if (!popupController.isShowing()) {
                    if (popupController.anchor == null) {
                        shown = 0;
                    } else {
                        popupController.show(0, 0, false, false);
                        shown = 1;
                    }
                } else {
                    shown = 1;
                }
                if (shown == 0) {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
                return;
            case 4:
                skullSelectWatchBGActivity.startActivity(new Intent(skullSelectWatchBGActivity, SkullSubscribeActivity.class));
                return;
            case 5:
                // The app name becomes the share subject, and a store link built from the package
                // name becomes the text.
                String string = skullSelectWatchBGActivity.getResources().getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                String shareText = "\nLet me recommend you this awesome application\n\n"
                        + "https://play.google.com/store/apps/details?id="
                        + skullSelectWatchBGActivity.getPackageName() + "\n\n";
                // Any exception from starting the chooser is caught and dropped, so the tap then
                // does nothing.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", string);
                    intent.putExtra("android.intent.extra.TEXT", shareText);
                    skullSelectWatchBGActivity.startActivity(Intent.createChooser(intent, "choose one"));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 6:
                SkullSelectWatchBGActivity shortcutContext = skullSelectWatchBGActivity.context;
                if (shortcutContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent shortcutIntent = new Intent(shortcutContext, SkullShortcutActivity.class);
                // Passes the face picked on the tab that is shown, and its position in that tab's list.
                boolean shortcutDigital = ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true);
                int shortcutPos = shortcutDigital ? skullSelectWatchBGActivity.digitalPos : skullSelectWatchBGActivity.analogPos;
                shortcutIntent.putExtra("selected_url_list", (String) (shortcutDigital ? skullSelectWatchBGActivity.digitalItems : skullSelectWatchBGActivity.analogItems).get(shortcutPos));
                shortcutIntent.putExtra("selected_pos", shortcutPos);
                skullSelectWatchBGActivity.startActivity(shortcutIntent);
                // The launch count is shared with the complication branch, so the interstitial
                // shows on every second launch counted across both, after the activity has started. For example, counts
                // 1, 2, 3, 4 run it on 2 and 4.
                long clickCount = InterstitialHelper.launchCount.incrementAndGet();
                if (clickCount % 2 == 0) {
                    InterstitialHelper.showInterstitial(skullSelectWatchBGActivity);
                    return;
                }
                return;
            default:
                SkullSelectWatchBGActivity complicationContext = skullSelectWatchBGActivity.context;
                if (complicationContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent complicationIntent = new Intent(complicationContext, SkullComplicationActivity.class);
                // Uses the same extras as the shortcut branch: the face picked on the tab that is
                // shown, plus its position.
                boolean complicationDigital = ((SharedPreferences) skullSelectWatchBGActivity.getPrefs().sharedPreferences).getBoolean("watch_type_digital", true);
                int complicationPos = complicationDigital ? skullSelectWatchBGActivity.digitalPos : skullSelectWatchBGActivity.analogPos;
                complicationIntent.putExtra("selected_url_list", (String) (complicationDigital ? skullSelectWatchBGActivity.digitalItems : skullSelectWatchBGActivity.analogItems).get(complicationPos));
                complicationIntent.putExtra("selected_pos", complicationPos);
                skullSelectWatchBGActivity.startActivity(complicationIntent);
                long clickCount2 = InterstitialHelper.launchCount.incrementAndGet();
                if (clickCount2 % 2 == 0) {
                    InterstitialHelper.showInterstitial(skullSelectWatchBGActivity);
                    return;
                }
                return;
        }
    }

    /**
     * The action code is fixed per instance. Any value outside 0 to 6 falls to the complication
     * branch.
     */
    public SelectWatchClickListener(SkullSelectWatchBGActivity skullSelectWatchBGActivity, int action) {
        this.action = action;
        this.activity = skullSelectWatchBGActivity;
    }
}
