/*
 * Keeps the chips in two parallel lists, items and selected, and adds one child view per item in
 * the same order. As a result, index i means the same chip in items, selected and getChildAt(i).
 * setList rebuilds all three together. Taps either clear a chip directly or go through
 * setIndexItemSelected, and refresh restyles one chip from its selected flag. onMeasure and
 * onLayout apply the same wrapping rule, so the lines that are measured match the lines that are
 * placed.
 */
package com.example.yunmeibao.yunmeibao.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice chips laid out left to right, wrapping onto new lines. A tap selects an item, a second
 * tap on it clears it. Single choice by default; {@code android:choiceMode="multipleChoice"} in the
 * layout allows several selected items.
 */
public class MultiLineChooseLayout extends ViewGroup {
    /**
     * Namespace used to read android:choiceMode straight from the AttributeSet without a declared
     * styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /** android:choiceMode value "multipleChoice" (AbsListView.CHOICE_MODE_MULTIPLE). */
    private static final int CHOICE_MODE_MULTIPLE = 2;

    private static final int COLOR_SELECTED = Color.parseColor("#3A7BF7");
    private static final int COLOR_SELECTED_BG = Color.parseColor("#EEF4FF");
    private static final int COLOR_NORMAL_TEXT = Color.parseColor("#666666");
    private static final int COLOR_NORMAL_STROKE = Color.parseColor("#DDDDDD");

    private final List<String> items = new ArrayList<>();
    /**
     * Same length as items at all times, because setList clears and fills both together.
     */
    private final List<Boolean> selected = new ArrayList<>();
    /**
     * Set only from XML at construction and has no setter, so a layout created in code stays
     * single choice.
     */
    private boolean multiChoice;
    private int horizontalSpacing;
    private int verticalSpacing;

    public MultiLineChooseLayout(Context context) {
        super(context);
        init(null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        horizontalSpacing = dp(10);
        verticalSpacing = dp(10);
        if (attrs != null) {
            // The fallback 1 applies when the attribute is absent; only the value 2 turns on
            // multiple choice, and any other value leaves single choice.
            multiChoice = attrs.getAttributeIntValue(ANDROID_NS, "choiceMode", 1) == CHOICE_MODE_MULTIPLE;
        }
    }

    /** Replaces the items; nothing is selected afterwards. */
    public void setList(List<String> list) {
        items.clear();
        selected.clear();
        // Children are removed so their indices restart at 0 and line up with the new items.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            items.add(list.get(i));
            selected.add(false);
            // The click listener captures i, which stays correct because a new list always
            // rebuilds every child.
            addView(createItem(i, list.get(i)));
        }
    }

    /** Selects the item at index (in single choice the others are cleared). */
    public void setIndexItemSelected(int index) {
        // Any out-of-range index, -1 included, is ignored without error.
        if (index < 0 || index >= items.size()) {
            return;
        }
        // In single choice, selecting an already selected item clears it first and then sets it
        // again, so its style is refreshed twice.
        if (!multiChoice) {
            clearSelection();
        }
        selected.set(index, true);
        refresh(index);
    }

    /** Index of the (first) selected item, -1 when none is. */
    public int getSelectedIndex() {
        // Returns the lowest selected index; in multiple choice, later selected items are not
        // reported here.
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                return i;
            }
        }
        return -1;
    }

    /** Text of the (first) selected item, "" when none is. */
    public String getSelectedItemText() {
        int index = getSelectedIndex();
        return index == -1 ? "" : items.get(index);
    }

    /** Texts of all selected items in list order. */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                result.add(items.get(i));
            }
        }
        return result;
    }

    public void cancelAllSelectedItems() {
        clearSelection();
    }

    /**
     * Only chips whose state actually changes get restyled.
     */
    private void clearSelection() {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i)) {
                selected.set(i, false);
                refresh(i);
            }
        }
    }

    private TextView createItem(final int index, String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setPadding(dp(12), dp(6), dp(12), dp(6));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a selected chip clears just that chip; a tap on an unselected chip goes
                // through setIndexItemSelected, so the single-choice rule applies.
                if (selected.get(index)) {
                    selected.set(index, false);
                    refresh(index);
                } else {
                    setIndexItemSelected(index);
                }
            }
        });
        style(item, false);
        return item;
    }

    private void refresh(int index) {
        View child = getChildAt(index);
        // Relies on the child index equalling the item index; the instanceof check skips any child
        // that is not a TextView.
        if (child instanceof TextView) {
            style((TextView) child, selected.get(index));
        }
    }

    private void style(TextView item, boolean isSelected) {
        // A new drawable is made on each call, so no two chips share one background.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        // Math.max keeps the stroke at least 1 px on screens where dp(1) rounds to 0.
        background.setStroke(Math.max(1, dp(1)), isSelected ? COLOR_SELECTED : COLOR_NORMAL_STROKE);
        background.setColor(isSelected ? COLOR_SELECTED_BG : Color.WHITE);
        item.setBackground(background);
        item.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL_TEXT);
        // Mirrors the flag on the view itself, so the view's selected state matches the list.
        item.setSelected(isSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so every chip goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // A chip wraps only when the line already holds one, so an over-wide chip takes a line
            // of its own instead of leaving an empty one. Example: with a limit of 300, spacing of
            // 20 and chips 120 wide, the second chip gives 120+20+120=260 and fits, while the
            // third would give 400 and starts a new line.
            if (lineWidth > 0 && lineWidth + horizontalSpacing + childWidth > maxLineWidth) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += (lineWidth > 0 ? horizontalSpacing : 0) + childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is added after the loop; with no visible children the content height stays
        // 0.
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        // EXACTLY takes the given size, AT_MOST caps the content width at the given size, and
        // UNSPECIFIED uses the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge is measured in this view's own coordinates, so the parent offset l is
        // subtracted.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // x > paddingLeft means the line is not empty. Because x already includes the trailing
            // spacing, this check equals the one in onMeasure.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            // The spacing is added here ahead of the next chip, which the wrap check above depends
            // on.
            x += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
