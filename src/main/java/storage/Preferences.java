package storage;

import android.content.Context;
import android.content.SharedPreferences;

import soltalor.scaryskullonwearoswatch.neonskullartwatchfaces.R;

/** The phone app's settings, kept in the SharedPreferences file named by {@code R.string.app_name}. */
public final class Preferences {
    public final SharedPreferences sharedPreferences;

    /** The int is the callers' constant 27; it selects nothing. */
    public Preferences(Context context, int unused) {
        this.sharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    public boolean isPurchased() {
        return sharedPreferences.getBoolean("purchased", false);
    }

    public void setPurchased(boolean purchased) {
        putBoolean("purchased", purchased);
    }

    /** 1 for premium, 0 for free; the select screen reads it as {@code Premium}. */
    public void setPurchaseState(int state) {
        putInt("Premium", state);
    }

    public void putBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
}
