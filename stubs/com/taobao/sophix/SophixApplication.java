// Stand-in for Sophix's SophixApplication (Aliyun hot-fix SDK, not served here): only the members this app calls.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Stub application that starts the real one: onCreate finds the static nested class annotated
 * {@code @SophixEntry(X.class)}, creates X, attaches it to this application's base context and
 * runs X.onCreate().
 */
public abstract class SophixApplication extends Application {
    private static final String TAG = "SophixApplication";

    private Application realApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        Class<? extends Application> entry = findEntry();
        if (entry == null) {
            Log.w(TAG, "No @SophixEntry class inside " + getClass().getName() + "; no real application to start");
            return;
        }
        try {
            realApplication = entry.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, getBaseContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not start the real application " + entry.getName(), e);
        }
        realApplication.onCreate();
    }

    private Class<? extends Application> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> nested : c.getDeclaredClasses()) {
                SophixEntry annotation = nested.getAnnotation(SophixEntry.class);
                if (annotation != null) {
                    return annotation.value();
                }
            }
        }
        return null;
    }
}
