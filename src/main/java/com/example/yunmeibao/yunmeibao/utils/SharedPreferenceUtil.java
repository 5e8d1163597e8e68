package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The app's small string store for its first-launch flags. It keeps them in the default MMKV store, where
 * ChangePhoneActivity puts them back after wiping that store at sign-out.
 */
public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil instance = new SharedPreferenceUtil();

    /**
     * The context is ignored and every caller shares one instance. It reads and writes the default
     * MMKV store, so MMKV must be initialised before first use.
     */
    public static SharedPreferenceUtil getInstance(Context context) {
        return instance;
    }

    public String getString(String key, String defValue) {
        return MMKV.defaultMMKV().getString(key, defValue);
    }

    public void saveString(String key, String value) {
        MMKV.defaultMMKV().putString(key, value);
    }
}
