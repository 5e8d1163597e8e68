// Stand-in for ARouter's Postcard (arouter-api finds routes by scanning dex files, impossible here): only the members this app calls.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * One navigation: the path and the extras for the target activity. withObject stores the value
 * as a JSON string (Gson).
 */
public final class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withSerializable(String key, Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public Postcard withParcelable(String key, Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    /** Stores the object as its Gson JSON text. */
    public Postcard withObject(String key, Object value) {
        extras.putString(key, value == null ? null : PostcardGson.GSON.toJson(value));
        return this;
    }

    /** Opens the target from the application context (in a new task). */
    public Object navigation() {
        return navigation(null);
    }

    /** Opens the target from the given context; a non-activity context (or null) starts a new task. */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this, -1);
    }

    /** Opens the target for a result when requestCode is 0 or more. */
    public void navigation(Activity activity, int requestCode) {
        ARouter.getInstance().navigation(activity, this, requestCode);
    }

    private static final class PostcardGson {
        static final com.google.gson.Gson GSON = new com.google.gson.Gson();
    }
}
