// Stand-in for the picker library's date picker (com.bigkoo.pickerview.view.TimePickerView).
// It is not the library: one wheel per column the type asks for (year, month, day, hours,
// minutes, seconds), each entry followed by its label. Year, month and day keep within the range
// (default 1900-01-01 to 2100-12-31). It opens on now, kept within the range, and confirm
// reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2;

    private final WheelView[] wheels = new WheelView[6];
    /** Value shown by row 0 of each wheel. */
    private final int[] firstValue = new int[6];
    /** Chosen year, month (0-based), day, hours, minutes, seconds. */
    private final int[] chosen = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : dayOf(1900, 0, 1);
        end = options.endDate != null ? options.endDate : dayOf(2100, 11, 31);
        Calendar now = Calendar.getInstance();
        if (dayKey(now) < dayKey(start)) {
            now = start;
        } else if (dayKey(now) > dayKey(end)) {
            now = end;
        }
        chosen[YEAR] = now.get(Calendar.YEAR);
        chosen[MONTH] = now.get(Calendar.MONTH);
        chosen[DAY] = now.get(Calendar.DAY_OF_MONTH);
        chosen[3] = now.get(Calendar.HOUR_OF_DAY);
        chosen[4] = now.get(Calendar.MINUTE);
        chosen[5] = now.get(Calendar.SECOND);
        for (int i = 0; i < 6; i++) {
            final int column = i;
            wheels[i] = addWheel();
            wheels[i].setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    chosen[column] = firstValue[column] + newVal;
                    if (column == YEAR) {
                        fillMonths();
                    }
                    if (column == YEAR || column == MONTH) {
                        fillDays();
                    }
                }
            });
        }
        fill(YEAR, start.get(Calendar.YEAR), end.get(Calendar.YEAR));
        fillMonths();
        fillDays();
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private static int dayKey(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Months of the chosen year that lie inside the range. */
    private void fillMonths() {
        int year = chosen[YEAR];
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) : 0;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) : 11;
        chosen[MONTH] = Math.min(Math.max(chosen[MONTH], minMonth), maxMonth);
        fill(MONTH, minMonth, maxMonth);
    }

    /** Days of the chosen month that lie inside the range. */
    private void fillDays() {
        int year = chosen[YEAR];
        int month = chosen[MONTH];
        int minDay = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH)
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH)
                ? end.get(Calendar.DAY_OF_MONTH) : dayOf(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        chosen[DAY] = Math.min(Math.max(chosen[DAY], minDay), maxDay);
        fill(DAY, minDay, maxDay);
    }

    private void fill(int column, int from, int to) {
        // Months are 0-based in Calendar but shown from 1.
        int shownOffset = column == MONTH ? 1 : 0;
        List<String> labels = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            labels.add((v + shownOffset) + options.labels[column]);
        }
        firstValue[column] = from;
        wheels[column].setItems(labels);
        wheels[column].setCurrentItem(chosen[column] - from);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(chosen[YEAR], chosen[MONTH], chosen[DAY], chosen[3], chosen[4], chosen[5]);
            options.timeSelectListener.onTimeSelect(date.getTime(), v);
        }
    }
}
