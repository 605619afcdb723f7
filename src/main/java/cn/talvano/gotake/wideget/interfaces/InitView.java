/*
 * Callback that receives a helper object to set up views.
 */
package cn.talvano.gotake.wideget.interfaces;

public interface InitView<T> {
    void initView(T helper);
}
