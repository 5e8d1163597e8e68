package com.example.yunmeibao.yunmeibao.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yunmeibao.yunmeibao.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Dialog built from a layout and a list of view ids. The layout is inflated in the constructor, so
 * {@link #getViews()} is usable right away; it returns the views in the order of the id array (an
 * id missing from the layout gives a null entry). Every listed view reports its clicks to the item
 * click listener, which decides what to do (dismissing included).
 */
public class CustomDialog extends Dialog {

    public interface OnCustomDialogItemClickListener {
        void OnCustomDialogItemClick(CustomDialog dialog, View view);
    }

    private final List<View> views = new ArrayList<>();
    private OnCustomDialogItemClickListener itemClickListener;
    private Function1<? super View, Unit> viewClickListener;

    /**
     * @param layoutResId  content layout
     * @param viewIds      ids whose views are returned by getViews and report clicks
     * @param animStyle    window animation style, 0 for none
     * @param fullHeight   window as tall as the screen (otherwise wraps its content)
     * @param fullWidth    window as wide as the screen (otherwise wraps its content)
     * @param gravity      window gravity, e.g. Gravity.CENTER or Gravity.BOTTOM
     */
    public CustomDialog(Context context, int layoutResId, int[] viewIds, int animStyle,
                        boolean fullHeight, boolean fullWidth, int gravity) {
        super(context);
        // Must come before setContentView; Android rejects window feature requests once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating against a throwaway parent with attachToRoot false keeps the root's
        // layout_width/height as LayoutParams; a null parent would drop them.
        View content = LayoutInflater.from(getContext()).inflate(layoutResId, new FrameLayout(getContext()), false);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        if (params != null) {
            setContentView(content, params);
        } else {
            setContentView(content);
        }
        Window window = getWindow();
        if (window != null) {
            // Transparent window background so only the layout's own shape and corners show,
            // without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            // Applied after setContentView so the window size below is the one that holds.
            window.setLayout(fullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                    fullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT);
        }
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one of the two listeners is ever set, since each setter clears the other;
                // with neither set, clicks do nothing.
                if (itemClickListener != null) {
                    itemClickListener.OnCustomDialogItemClick(CustomDialog.this, v);
                } else if (viewClickListener != null) {
                    viewClickListener.invoke(v);
                }
            }
        };
        if (viewIds != null) {
            for (int id : viewIds) {
                View view = content.findViewById(id);
                // A missing id still adds a null entry so getViews stays index-aligned with
                // viewIds.
                views.add(view);
                if (view != null) {
                    view.setOnClickListener(clickListener);
                }
            }
        }
    }

    /** Views of the id array, in the same order. */
    public List<View> getViews() {
        return views;
    }

    public void setOnDialogItemClickListener(OnCustomDialogItemClickListener listener) {
        itemClickListener = listener;
        viewClickListener = null;
    }

    /** Form for a Kotlin lambda that only takes the clicked view ({@code { when (it.id) … } }). */
    public void setOnDialogItemClickListener(Function1<? super View, Unit> listener) {
        viewClickListener = listener;
        itemClickListener = null;
    }

    /**
     * Download progress (0–100) for the update dialog: sets every listed ProgressBar and writes
     * "N%" into the listed R.id.tv_progress text view.
     */
    public void setProgree(int progress) {
        // ProgressBar clamps the value to its range; the text is not clamped, e.g. 42 shows "42%".
        for (View view : views) {
            if (view instanceof ProgressBar) {
                ((ProgressBar) view).setProgress(progress);
            } else if (view instanceof TextView && view.getId() == R.id.tv_progress) {
                ((TextView) view).setText(progress + "%");
            }
        }
    }
}
