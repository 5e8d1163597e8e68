// Stand-in for the Android-PickerView library (not served here): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month, day, hour, minute and second columns, each shown when the builder's type says so.
 * The chosen date is kept inside the range date; fields whose column is hidden keep the values
 * of the starting date.
 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : defaultStart();
        end = options.endDate != null ? (Calendar) options.endDate.clone() : defaultEnd();
    }

    @Override
    protected View createContent(Context context) {
        Calendar initial = clamp(options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = newColumn(context);
            final String label = options.labels != null && i < options.labels.length && options.labels[i] != null
                    ? options.labels[i] : "";
            final boolean padded = i > 0;
            picker.setFormatter(value -> (padded ? String.format(Locale.ROOT, "%02d", value) : String.valueOf(value)) + label);
            switch (i) {
                case 0:
                    picker.setMinValue(start.get(Calendar.YEAR));
                    picker.setMaxValue(Math.max(start.get(Calendar.YEAR), end.get(Calendar.YEAR)));
                    break;
                case 1:
                    picker.setMinValue(1);
                    picker.setMaxValue(12);
                    break;
                case 2:
                    picker.setMinValue(1);
                    picker.setMaxValue(initial.getActualMaximum(Calendar.DAY_OF_MONTH));
                    break;
                case 3:
                    picker.setMinValue(0);
                    picker.setMaxValue(23);
                    break;
                default:
                    picker.setMinValue(0);
                    picker.setMaxValue(59);
                    break;
            }
            int value = initial.get(FIELDS[i]);
            picker.setValue(i == 1 ? value + 1 : value);
            picker.setVisibility(options.type != null && i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            columns[i] = picker;
            row.addView(picker, column());
        }
        columns[0].setOnValueChangedListener((p, oldValue, newValue) -> updateDays());
        columns[1].setOnValueChangedListener((p, oldValue, newValue) -> updateDays());
        return row;
    }

    /** Keeps the day column within the length of the chosen month. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(columns[0].getValue(), columns[1].getValue() - 1, 1);
        columns[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        Calendar chosen = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(columns[0].getValue(), columns[1].getValue() - 1, columns[2].getValue(),
                columns[3].getValue(), columns[4].getValue(), columns[5].getValue());
        chosen = clamp(chosen);
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(chosen.getTime(), null);
        }
    }

    private Calendar clamp(Calendar value) {
        if (value.before(start)) {
            return (Calendar) start.clone();
        }
        if (value.after(end)) {
            return (Calendar) end.clone();
        }
        return value;
    }

    private static Calendar defaultStart() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(1900, Calendar.JANUARY, 1);
        return c;
    }

    private static Calendar defaultEnd() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        return c;
    }
}
