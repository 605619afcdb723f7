// Stand-in for the picker library's wheel (com.contrarywind.view.WheelView).
// It is not the library: an android.widget.NumberPicker showing a list of texts, used by the
// stand-in pickers and usable from a layout. setValue from outside is reported to the value
// listener as a scroll to that row would be; the pickers' own refills stay quiet.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private OnValueChangeListener valueListener;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Shows these texts, one row each, and selects the first. */
    public void setItems(List<String> labels) {
        String[] values = new String[Math.max(labels.size(), 1)];
        values[0] = "";
        for (int i = 0; i < labels.size(); i++) {
            values[i] = labels.get(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        super.setValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setWrapSelectorWheel(false);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        super.setValue(index);
    }

    @Override
    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener);
        valueListener = listener;
    }

    @Override
    public void setValue(int value) {
        int old = getValue();
        super.setValue(value);
        if (valueListener != null && old != getValue()) {
            valueListener.onValueChange(this, old, getValue());
        }
    }
}
