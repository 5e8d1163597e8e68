/*
 * Supplies PictureSelector with its image loading, all done by Glide. It covers plain previews, a
 * preview that chooses between a normal ImageView and a SubsamplingScaleImageView depending on the
 * picture's shape, and fixed-size thumbnails for the folder list and the grid. One instance is
 * shared through createGlideEngine.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Glide-backed image engine for PictureSelector (gallery grid, album covers and preview).
 */
public class GlideEngine implements ImageEngine {

    /**
     * Volatile for the double-checked locking in createGlideEngine.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /** Preview of one picture. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview that switches to the long-image view for very tall pictures, showing the loading
     * indicator through the callback meanwhile.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Loads a Bitmap into a custom target rather than straight into a view, because the
        // bitmap's size decides which of the two views shows it.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                // The callback is optional; when it is null, no loading indicator is driven on any
                // of the three events.
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // MediaUtils.isLongImg decides from the decoded width and height whether the
                // picture is treated as long.
                boolean longImage = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null) {
                    longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                }
                // Both visibilities are set on each load rather than only the shown one, so a view
                // left visible by an earlier picture is hidden again.
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage && longImageView != null) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // cachedBitmap hands over the bitmap Glide already decoded, and the view
                    // starts from scale 0 at point (0, 0) with orientation 0.
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** Album cover in the folder list. */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Decodes at 180×180 with centre crop, then sizeMultiplier 0.5 halves that to about 90×90
        // pixels for the small cover.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).into(imageView);
    }

    /** Picture cell of the gallery grid. */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells decode at 200×200, centre-cropped, which keeps the many cells of the grid
        // small in memory.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
