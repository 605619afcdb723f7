/*
 * Callback that receives the clicked View.
 */
package cn.talvano.gotake.wideget.interfaces;

import android.view.View;

public interface OnViewClick {
    void onViewClick(View v);

}
