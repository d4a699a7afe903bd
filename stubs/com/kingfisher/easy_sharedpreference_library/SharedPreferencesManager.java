// Stand-in for the easy_sharedpreference library's SharedPreferencesManager (not served): values
// stored as JSON strings in the app's SharedPreferences, read back as the asked class.
package com.kingfisher.easy_sharedpreference_library;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SharedPreferencesManager {
    private static SharedPreferencesManager instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private SharedPreferencesManager(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Must run before the first getInstance().
     */
    public static void init(Context context) {
        instance = new SharedPreferencesManager(
                context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static SharedPreferencesManager getInstance() {
        return instance;
    }

    public void putValue(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    /**
     * An absent key gives 0 for Integer and Long, else null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> type) {
        T zero = null;
        if (type == Integer.class) zero = (T) Integer.valueOf(0);
        if (type == Long.class) zero = (T) Long.valueOf(0L);
        return getValue(key, type, zero);
    }

    public <T> T getValue(String key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key, null);
        return json == null ? defaultValue : gson.fromJson(json, type);
    }
}
