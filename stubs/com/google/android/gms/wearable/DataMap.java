// Stands for Play services' DataMap: typed values by key; a missing key or another type reads as the default.
package com.google.android.gms.wearable;

import java.util.HashMap;

public class DataMap {
    final HashMap<String, Object> map = new HashMap<>();

    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    public void putInt(String key, int value) {
        map.put(key, value);
    }

    public void putLong(String key, long value) {
        map.put(key, value);
    }

    public void putString(String key, String value) {
        map.put(key, value);
    }

    public void putAsset(String key, Asset value) {
        map.put(key, value);
    }

    public boolean getBoolean(String key) {
        return map.get(key) instanceof Boolean ? (Boolean) map.get(key) : false;
    }

    public int getInt(String key) {
        return map.get(key) instanceof Integer ? (Integer) map.get(key) : 0;
    }

    public long getLong(String key, long defaultValue) {
        return map.get(key) instanceof Long ? (Long) map.get(key) : defaultValue;
    }

    public String getString(String key) {
        return map.get(key) instanceof String ? (String) map.get(key) : null;
    }

    public Asset getAsset(String key) {
        return map.get(key) instanceof Asset ? (Asset) map.get(key) : null;
    }
}
