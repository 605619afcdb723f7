// Stand-in for the picker library's option picker (com.bigkoo.pickerview.view.OptionsPickerView).
// It is not the library: one wheel, or two linked wheels (the second lists the entries that
// belong to the first wheel's choice). Items show as String.valueOf(item). Confirm reports the
// selected indexes; an unused level reports 0.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each scroll of the first wheel refills the second from that row's nested list, or shows a blank
 * wheel when that list is null or absent. The library links a third level; here the third index is
 * always 0, and confirm reports nothing while the first list is empty.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
                notifyChanged();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyChanged();
            }
        });
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items == null ? Collections.<T>emptyList() : options1Items;
        this.options2Items = options2Items;
        wheel1.setItems(labels(this.options1Items));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        fillSecond();
    }

    private void fillSecond() {
        if (options2Items == null) {
            return;
        }
        int first = wheel1.getCurrentItem();
        List<T> second = first < options2Items.size() ? options2Items.get(first) : null;
        wheel2.setItems(labels(second == null ? Collections.<T>emptyList() : second));
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            labels.add(String.valueOf(item));
        }
        return labels;
    }

    private int secondIndex() {
        return options2Items == null ? 0 : wheel2.getCurrentItem();
    }

    private void notifyChanged() {
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), secondIndex(), 0);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null && !options1Items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), secondIndex(), 0, v);
        }
    }
}
