// Stand-in for the picker library's settings holder (com.bigkoo.pickerview.configure.PickerOptions).
// It is not the library: what the stand-in builders collect and the stand-in views read.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public String textSubmit = "确定";
    public String textCancel = "取消";
    public int colorSubmit = 0xFF057DFF;
    public int colorCancel = 0xFF057DFF;

    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public OnTimeSelectListener timeSelectListener;
    /** Year, month, day, hours, minutes, seconds: which columns show. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar startDate;
    public Calendar endDate;
}
