package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small string store on one SharedPreferences file ("yunmeibao_sp"), shared by the whole app.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "yunmeibao_sp";
    private static volatile SharedPreferenceUtil instance;

    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
