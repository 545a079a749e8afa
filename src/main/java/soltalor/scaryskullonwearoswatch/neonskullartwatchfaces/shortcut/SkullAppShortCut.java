/*
 * Keeps the four corner shortcut areas of the watch face and the shortcut type chosen for each
 * corner, loaded from the app's private preferences. It can also launch another app's activity by
 * package and class name. The constructor must assign the preferences before reading the corner
 * values from them, and then registers the four areas in a map keyed by their key strings.
 * getShortCutType turns a numeric corner value into a padded display label.
 */
package soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import toasts.ToastUtils;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;
import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.SoltaLor;

public final class SkullAppShortCut {
    public final Context context;
    /**
     * Maps each area's key string to its area; the four keys differ, so the map ends up with four
     * entries.
     */
    public final HashMap mInteractiveAreas;
    public final SkullCheckInteractiveArea mShortcutBLeft;
    public final SkullCheckInteractiveArea mShortcutBRight;
    public final SkullCheckInteractiveArea mShortcutTLeft;
    public final SkullCheckInteractiveArea mShortcutTRight;
    public float mScale;
    public int mType;
    public boolean mIsRound;
    public final SharedPreferences sharedPreferences;
    /**
     * Shortcut type for each corner, as read by getShortCutType; the defaults 1 to 4 give ALARM,
     * CALENDAR, FIND.PHONE and FLASH.
     */
    public int topLeft;
    public int topRight;
    public int bottomLeft;
    public int bottomRight;

    public SkullAppShortCut(SoltaLor context) {
        Intrinsics.checkNotNullParameter(context, "context");
        mInteractiveAreas = new HashMap();
        mShortcutTLeft = new SkullCheckInteractiveArea(context, "SHORTCUT_TLEFT");
        mShortcutTRight = new SkullCheckInteractiveArea(context, "SHORTCUT_TRIGHT");
        mShortcutBLeft = new SkullCheckInteractiveArea(context, "SHORTCUT_BLEFT");
        mShortcutBRight = new SkullCheckInteractiveArea(context, "SHORTCUT_BRIGHT");
        topLeft = 1;
        topRight = 2;
        bottomLeft = 3;
        bottomRight = 4;
        this.context = context;
        // The preference file is named after the app_name string resource, so every instance reads
        // the same stored corner values.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        sharedPreferences = sharedPref;
        Intrinsics.checkNotNull(sharedPref);
        sharedPref.edit();
        // Must run after sharedPreferences is set; it replaces the defaults above with any stored
        // values.
        getCurrentValue();
        mInteractiveAreas.put(mShortcutBLeft.mKeyValue, mShortcutBLeft);
        mInteractiveAreas.put(mShortcutBRight.mKeyValue, mShortcutBRight);
        mInteractiveAreas.put(mShortcutTRight.mKeyValue, mShortcutTRight);
        mInteractiveAreas.put(mShortcutTLeft.mKeyValue, mShortcutTLeft);
    }

    /**
     * Starts the MAIN entry of the given package and activity class; any exception from
     * startActivity, such as an unknown component, leaves isInstalled false and shows a toast
     * instead of propagating.
     */
    public final void executeShortcut(String appName, String classActivityPath) {
        Context context = this.context;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.setComponent(new ComponentName(appName, classActivityPath));
        intent.addFlags(268435456);
        boolean isInstalled = false;
        try {
            Intrinsics.checkNotNull(context);
            context.startActivity(intent);
            isInstalled = true;
        } catch (Exception e) {
        }
        if (!isInstalled) {
            Intrinsics.checkNotNull(context);
            ToastUtils.show(context, "app not installed");
        }
    }

    /**
     * Labels are left-padded with spaces for display, and values outside 1 to 10 give an empty
     * string; for example, 3 gives " FIND.PHONE" and 0 gives "".
     */
    public static String getShortCutType(int intValue) {
        String shortCutType;
        switch (intValue) {
            case 1:
                shortCutType = "     ALARM";
                break;
            case 2:
                shortCutType = "   CALENDAR";
                break;
            case 3:
                shortCutType = " FIND.PHONE";
                break;
            case 4:
                shortCutType = "     FLASH";
                break;
            case 5:
                shortCutType = "     G.MAPS";
                break;
            case 6:
                shortCutType = "     G.PLAY";
                break;
            case 7:
                shortCutType = "   SETTINGS";
                break;
            case 8:
                shortCutType = "  STOPWATCH";
                break;
            case 9:
                shortCutType = "     TIMER";
                break;
            case 10:
                shortCutType = " TRANSLATE";
                break;
            default:
                shortCutType = "";
                break;
        }
        return shortCutType;
    }

    /**
     * Reads each corner's value from preferences, falling back to 1, 2, 3 and 4 when a key is
     * absent.
     */
    public final void getCurrentValue() {
        SharedPreferences it = sharedPreferences;
        Intrinsics.checkNotNull(it);
        topLeft = it.getInt("tl_position", 1);
        Intrinsics.checkNotNull(it);
        topRight = it.getInt("tr_position", 2);
        Intrinsics.checkNotNull(it);
        bottomLeft = it.getInt("bl_position", 3);
        Intrinsics.checkNotNull(it);
        bottomRight = it.getInt("br_position", 4);
    }
}
