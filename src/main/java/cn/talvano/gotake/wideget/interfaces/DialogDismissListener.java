/*
 * Declares a callback with one no-argument method.
 */
package cn.talvano.gotake.wideget.interfaces;

public interface DialogDismissListener {

    void DialogDismissListener();
}
