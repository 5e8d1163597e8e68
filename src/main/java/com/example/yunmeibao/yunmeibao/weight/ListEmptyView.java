/*
 * Builds a list placeholder entirely in code: a hidden picture above a text line, stacked
 * vertically and centred. Both constructors run init, so the picture and text views exist before
 * any setter is called. setImg switches the picture between hidden and visible and remembers the
 * id for getImg. setText and getText pass straight through to the inner text view.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-list placeholder for adapters: a picture above a line of grey text, centred by default
 * (setGravity positions both).
 */
public class ListEmptyView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;
    /**
     * Last resource id given to setImg, 0 until then; it is only read back by getImg and does not
     * affect drawing.
     */
    private int img;

    public ListEmptyView(Context context) {
        super(context);
        init(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions; a parent that adds this view with its own layout params
        // replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int pad = dp(20);
        setPadding(pad, pad, pad, pad);

        imageView = new ImageView(context);
        // Starts hidden, so until setImg gets a nonzero id only the text shows.
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 10dp gap above the text stays even while the picture is GONE.
        textParams.topMargin = dp(10);
        addView(textView, textParams);
    }

    /** Picture resource; 0 hides the picture. */
    public void setImg(int resId) {
        img = resId;
        if (resId == 0) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(GONE);
        } else {
            imageView.setImageResource(resId);
            imageView.setVisibility(VISIBLE);
        }
    }

    public int getImg() {
        return img;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    /**
     * Converts dp to pixels with the display density and rounds; at density 2, dp(20) gives 40 px
     * of padding.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
