package com.example.yunmeibao.yunmeibao.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * App-wide static helpers: toasts, route navigation, login check, image preview, date formatting
 * and the share checks. Everything is static so Java (receivers, Custom*.java) and Kotlin call it
 * the same way. {@link #init(Application)} must run once from the Application; toasts use that
 * application context, and it also records the activity in front for {@link PopUtils#safeBack()}.
 */
public class Utils {
    private static final String LOG_TAG = "yunmeibao";

    private static Application sApplication;
    /**
     * The weak reference lets a closed activity be collected even though this static field points
     * at it.
     */
    private static WeakReference<Activity> sTopActivity;

    private Utils() {
    }

    /**
     * Keeps the application for toasts and follows activity lifecycles so the activity in front
     * is known. A second call with the same application is ignored.
     */
    public static void init(Application application) {
        // The same-instance check prevents a second call from registering a second set of
        // lifecycle callbacks.
        if (application == null || sApplication == application) {
            return;
        }
        sApplication = application;
        // These callbacks only see activities created after registration, so init has to run
        // before the first activity starts.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Both onCreated and onResumed record the activity. When a screen on top finishes,
                // the one below is resumed and becomes the front activity again.
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sTopActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The field is cleared only when the destroyed activity is the recorded one. It
                // then stays null until the next activity is created or resumed.
                if (sTopActivity != null && sTopActivity.get() == activity) {
                    sTopActivity = null;
                }
            }
        });
    }

    /** The activity most recently created or resumed and not yet destroyed, or null. */
    static Activity topActivity() {
        return sTopActivity == null ? null : sTopActivity.get();
    }

    // ---------------------------------------------------------------- toasts and logging

    public static void ToastNewShort(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, false);
    }

    public static void ToastNewLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG, false);
    }

    /** A short toast shown in the middle of the screen. */
    public static void ToastNew(String msg) {
        showToast(msg, Toast.LENGTH_SHORT, true);
    }

    private static void showToast(final String msg, final int duration, final boolean center) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Toasts are made on the main thread. A call from any other thread is posted there and
        // shown later, after this method has returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg, duration, center);
                }
            });
            return;
        }
        Context context = sApplication != null ? sApplication : topActivity();
        // A toast requested before init is logged and dropped.
        if (context == null) {
            Log.w(LOG_TAG, "toast before Utils.init: " + msg);
            return;
        }
        Toast toast = Toast.makeText(context, msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void mError(String msg) {
        // String.valueOf turns a null message into the text "null", because Log rejects a null
        // message.
        Log.e(LOG_TAG, String.valueOf(msg));
    }

    // ---------------------------------------------------------------- navigation and login

    /** Opens the screen registered under the ARouter path. */
    public static void goNext(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * Opens a web screen. The extras are the ones the web screens read: "type" (Int; picks a fixed
     * page when the url is empty), "title" and "url".
     */
    public static void goWeb(String path, int type, String title, String url) {
        ARouter.getInstance().build(path)
                .withInt("type", type)
                .withString("title", title)
                .withString("url", url)
                .navigation();
    }

    /** Logged in means a non-empty "user_id" in the default MMKV store. */
    public static boolean checkLogin() {
        // The empty default means a missing key counts as logged out.
        String userId = MMKV.defaultMMKV().getString("user_id", "");
        return !TextUtils.isEmpty(userId);
    }

    /** Opens the screen when logged in, else the login screen (the home pages' entries). */
    public static void goNextWithLogin(String path) {
        // This route has to match the path the login screen is registered under with ARouter.
        goNext(checkLogin() ? path : "/UI/LoginActivity");
    }

    // ---------------------------------------------------------------- images and views

    public static void previewImg(Activity activity, List<String> images) {
        previewImg(activity, images, 0);
    }

    /**
     * Full-screen preview of the given image paths or urls, starting at the picture at position.
     * Empty entries are left out. Does nothing for a null activity or a list without pictures.
     */
    public static void previewImg(Activity activity, List<String> images, int position) {
        if (activity == null || images == null || images.isEmpty()) {
            return;
        }
        List<LocalMedia> medias = new ArrayList<>();
        int start = position;
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            if (TextUtils.isEmpty(path)) {
                // empty entries are skipped; later positions move up by one
                if (i < position) {
                    start--;
                }
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            media.setMimeType(PictureMimeType.ofJPEG());
            medias.add(media);
        }
        if (medias.isEmpty()) {
            return;
        }
        // For example, images ["a", "", "b"] with position 2 gives start 1, which points at "b". A
        // position on an empty entry opens the next picture, and positions out of range are
        // clamped to the first or last picture.
        start = Math.max(0, Math.min(start, medias.size() - 1));
        new PictureSelectionModel(PictureSelector.create(activity), PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isNotPreviewDownload(true)
                .openExternalPreview(start, medias);
    }

    public static void setImg(Context context, int resId, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /** Paints the view (an input underline) in the given "#RRGGBB" colour. */
    public static void setViewLineColor(View view, String color) {
        if (view != null) {
            // parseColor throws IllegalArgumentException on text it cannot read, so color must be
            // a valid colour string such as "#RRGGBB".
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getDisplayMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics reports the area available to the app, which can be smaller than the physical
        // screen, for example without the navigation bar.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getCurrentVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- dates

    /** yyyy-MM-dd HH:mm:ss */
    public static String getTime(Date date) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /** yyyy-MM-dd */
    public static String getShortTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getMinTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: 刚刚, N分钟前, N小时前, N天前 (under 30
     * days), otherwise its date part. Text that does not parse is returned unchanged.
     */
    public static String getTimesToNow(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return time;
        }
        if (date == null) {
            return time;
        }
        // A time in the future gives a negative diff and shows as "刚刚". Each step rounds down, so
        // 119 minutes gives "1小时前".
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 30 * day) {
            return diff / day + "天前";
        }
        // From 30 days on, the result is the text before the first space, which is the yyyy-MM-dd
        // part.
        return time.split(" ")[0];
    }

    // ---------------------------------------------------------------- sharing

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Activity activity) {
        return isInstalled(activity, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // From Android 11 on, another app is found only if the manifest declares it visible;
            // otherwise this reports it as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** PNG bytes of the bitmap, recycling it afterwards when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value of 100.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // After recycle the bitmap can no longer be drawn or read. Its bytes are already in
            // output, but callers must not use bmp again.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** A unique WeChat transaction id: the type followed by the current time. */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * A copy scaled so its longer side is at most 120 px (WeChat share thumbnails must stay small);
     * null for a null bitmap.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int max = 120;
        if (width <= max && height <= max) {
            // For an immutable source this can return the same object rather than a copy, so
            // recycling the result may also recycle the caller's bitmap.
            return Bitmap.createBitmap(bitmap);
        }
        // Taking the smaller ratio keeps the aspect ratio. For example, 600×300 gives a scale of
        // 0.2 and a 120×60 result.
        float scale = Math.min(max / (float) width, max / (float) height);
        // The minimum of 1 covers very thin images. For example, 1000×3 gives a height of 0.36,
        // which rounds to 0, a size createScaledBitmap rejects.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
