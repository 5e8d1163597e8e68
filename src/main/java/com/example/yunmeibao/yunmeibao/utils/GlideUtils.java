/*
 * Wraps Glide for screens. Each public loader first goes through request, which drops the load
 * when the view is null or its activity is finishing or destroyed. It then goes through apply,
 * which adds the placeholder, before any shape transform is added. Overloads without a placeholder
 * pass 0, which means none.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide image loading used by lists and screens. A placeholder of 0 means none; otherwise the
 * placeholder is also shown when the load fails or the source is empty. Loads into a view whose
 * activity is already finishing are skipped.
 */
public class GlideUtils {

    private GlideUtils() {
    }

    /** Loads a drawable/mipmap id (or any other Glide model, e.g. a url). */
    public static void loadId(Context context, Object model, ImageView imageView) {
        // Because the model is an Object, callers can pass resource ids as well as strings; Glide
        // picks the loader from the model's type.
        loadId(context, model, imageView, 0);
    }

    public static void loadId(Context context, Object model, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, model, imageView);
        if (request != null) {
            apply(request, placeholder).into(imageView);
        }
    }

    public static void loadImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, imageView, 0);
    }

    public static void loadImg(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, url, imageView);
        if (request != null) {
            apply(request, placeholder).into(imageView);
        }
    }

    /** Centre-cropped with rounded corners of radius dp. */
    @SuppressWarnings("unchecked")
    public static void loadRoundImg(Context context, String url, int radius, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, url, imageView);
        if (request != null) {
            // Converts the dp radius to pixels for RoundedCorners, with a minimum of 1. For
            // example, radius 8 at density 2.0 gives 16 px.
            int px = Math.max(1, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                    imageView.getResources().getDisplayMetrics())));
            apply(request, placeholder)
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(px)))
                    .into(imageView);
        }
    }

    /** Cropped to a circle (avatars). */
    public static void loadCircleImg(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, url, imageView);
        if (request != null) {
            // circleCropTransform crops the picture to the largest circle centred in it.
            apply(request, placeholder).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** Bank card background: the picture fills the view. */
    public static void loadBankImg(Context context, String url, ImageView imageView, int placeholder) {
        RequestBuilder<Drawable> request = request(context, url, imageView);
        if (request != null) {
            apply(request, placeholder).apply(RequestOptions.centerCropTransform()).into(imageView);
        }
    }

    private static RequestBuilder<Drawable> request(Context context, Object model, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        // With a null context, the view's own context is used, both for the activity check and for
        // Glide.with.
        Context ctx = context != null ? context : imageView.getContext();
        Activity activity = findActivity(ctx);
        // Glide.with throws on a destroyed activity; returning null here skips the load instead.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return null;
        }
        return Glide.with(ctx).load(model);
    }

    private static RequestBuilder<Drawable> apply(RequestBuilder<Drawable> request, int placeholder) {
        if (placeholder != 0) {
            // The same resource is shown while loading, when the load fails, and when the model is
            // null.
            return request.placeholder(placeholder).error(placeholder).fallback(placeholder);
        }
        return request;
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper around the activity, until an
        // Activity turns up. An application context ends the loop with null, so no finishing check
        // is made for it.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
