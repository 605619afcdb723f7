// Stand-in for the picker library's date-confirm listener
// (com.bigkoo.pickerview.listener.OnTimeSelectListener). It is not the library.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
