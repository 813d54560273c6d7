package com.qf.insect.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file holding a single string value and a single boolean value.
 * Each name ("my_user", "my_push", "my_teack", ...) is its own file, so clearing one name leaves
 * the others untouched.
 */
public class LMyUser {
    private static final String KEY_DATA = "data";
    private static final String KEY_BOOLEAN = "bo_data";

    private SharedPreferences preferences;

    public LMyUser(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing has been stored or after clearData.
     */
    public String getData() {
        return preferences.getString(KEY_DATA, "");
    }

    public void setData(String data) {
        preferences.edit().putString(KEY_DATA, data).apply();
    }

    /**
     * Removes both the string and the boolean value of this name.
     */
    public void clearData() {
        preferences.edit().clear().apply();
    }

    /**
     * A null value is stored as false.
     */
    public void setBoData(Boolean value) {
        preferences.edit().putBoolean(KEY_BOOLEAN, value != null && value).apply();
    }

    /**
     * False until setBoData(true) has been called.
     */
    public boolean getBoData() {
        return preferences.getBoolean(KEY_BOOLEAN, false);
    }
}
