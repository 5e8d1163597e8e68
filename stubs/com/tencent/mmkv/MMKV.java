// Stand-in for Tencent MMKV (its native library can't load on the JVM): only the members this app calls, kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store backed by the application's SharedPreferences file "mmkv". Call
 * initialize(Context) once, from the Application, before defaultMMKV().
 */
public class MMKV {
    private static final String FILE_NAME = "mmkv";
    private static volatile MMKV defaultInstance;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Void here; MMKV's returns its root directory.
     */
    public static void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultInstance = new MMKV(app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        MMKV instance = defaultInstance;
        if (instance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /** Stores the value (a null value removes the key); true when it was written. */
    public boolean putString(String key, String value) {
        // MMKV's putString returns itself, not this boolean.
        return prefs.edit().putString(key, value).commit();
    }

    /** Removes every key. */
    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
