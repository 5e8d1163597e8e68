// Stand-in for the Android-PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Up to three linked columns: the second shows the list for the first column's choice, the third
 * the list for the first two. Entries are shown with String.valueOf(item); an empty or missing
 * list hides its column and reports index 0.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private NumberPicker column1;
    private NumberPicker column2;
    private NumberPicker column3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (column1 != null) {
            fill(column1, options1Items);
            refillFrom2();
        }
    }

    @Override
    protected View createContent(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        column1 = newColumn(context);
        column2 = newColumn(context);
        column3 = newColumn(context);
        row.addView(column1, column());
        row.addView(column2, column());
        row.addView(column3, column());
        fill(column1, options1Items);
        refillFrom2();
        column1.setOnValueChangedListener((p, oldValue, newValue) -> refillFrom2());
        column2.setOnValueChangedListener((p, oldValue, newValue) -> fill(column3, third()));
        return row;
    }

    private void refillFrom2() {
        fill(column2, second());
        fill(column3, third());
    }

    private List<T> second() {
        return pick(options2Items, index(column1));
    }

    private List<T> third() {
        return pick(pick(options3Items, index(column1)), index(column2));
    }

    private static <E> E pick(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static int index(NumberPicker column) {
        return column.getVisibility() == View.VISIBLE ? column.getValue() : 0;
    }

    private static void fill(NumberPicker column, List<?> items) {
        if (items == null || items.isEmpty()) {
            column.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        int keep = Math.min(column.getValue(), labels.length - 1);
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(labels.length - 1);
        column.setDisplayedValues(labels);
        column.setValue(Math.max(keep, 0));
        column.setWrapSelectorWheel(false);
        column.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onConfirm() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(index(column1), index(column2), index(column3), null);
        }
    }
}
