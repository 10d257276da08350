/*
 * Wraps one private SharedPreferences file; getInstance builds a new wrapper on each call, on
 * user_info unless a file is named. Writes use apply, so values change in memory at once and reach
 * disk later. Lists and maps are kept as JSON strings, so putList and getList, or putMap and
 * getMap, must share a key and element class.
 */
package com.torrelia.framwork.utiles;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Key-value settings of the app, one SharedPreferences file per name; lists and maps are kept
 * as JSON.
 */
public class PreferenceHelper {

    private static final String DEFAULT_FILE = "user_info";

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context, String file) {
        // The application context is used so a wrapper held past an Activity does not keep that
        // Activity alive.
        preferences = context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context, DEFAULT_FILE);
    }

    public static PreferenceHelper getInstance(Context context, String file) {
        return new PreferenceHelper(context, file);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public int readInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The bare device id is the key, so it shares this file's key space with every other setting.
     */
    public void setStreamerIndex(String deviceId, int index) {
        putInt(deviceId, index);
    }

    /**
     * A missing key reads as an empty string, not null.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public String readString(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public <T> void putList(String key, List<T> list) {
        putString(key, new Gson().toJson(list));
    }

    public <T> List<T> getList(String key, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Null as the default lets an absent key return an empty list without parsing; malformed
        // or non-array JSON makes the parse throw.
        String json = preferences.getString(key, null);
        if (json == null) {
            return list;
        }
        Gson gson = new Gson();
        // Each element is converted to cls on its own, because a Class alone cannot tell Gson the
        // list's element type.
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public <V> void putMap(String key, HashMap<String, V> map) {
        putString(key, new Gson().toJson(map));
    }

    public <V> HashMap<String, V> getMap(String key, Class<V> cls) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return new HashMap<>();
        }
        // getParameterized builds HashMap<String, cls> at runtime, so the values come back as cls
        // rather than Gson's default maps or doubles.
        return new Gson().fromJson(json, TypeToken.getParameterized(HashMap.class, String.class, cls).getType());
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    /** Forgets the signed-in account: what the sign-in screens stored. */
    public void clearUserInfo() {
        // Besides dropping the account keys, it sets user_login_out to true; every other key in
        // the file stays.
        preferences.edit().remove("useraccount").remove("account").remove("nickname")
                .remove("userIcon").remove("isLoginByThird").putBoolean("user_login_out", true).apply();
    }
}
