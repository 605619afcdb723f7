// Stand-in for the picker library's option-scroll listener
// (com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener). It is not the library.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
