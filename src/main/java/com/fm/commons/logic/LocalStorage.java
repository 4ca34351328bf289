/*
 * Settings store over the private SharedPreferences file local_storage, reached as a bean. Its
 * preferences field reads ContextHolder at construction, so ContextHolder.set must run before the
 * first getBean.
 */
package com.fm.commons.logic;

import android.content.Context;
import android.content.SharedPreferences;

import com.fm.commons.http.ContextHolder;
import com.google.gson.Gson;

/** Key/value settings kept in the app's shared preferences; other types are kept as JSON. */
public class LocalStorage {
    private final SharedPreferences preferences =
            ContextHolder.get().getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    private final Gson gson = new Gson();

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Booleans, Integers and Strings are stored natively; anything else, a Long 5 for example,
        // is saved as its JSON text and reads back only through the String or Class getter.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public void putString(String key, String value) {
        // Removing the key on null stops put from storing Gson's text null under it.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            put(key, value);
        }
    }
}
