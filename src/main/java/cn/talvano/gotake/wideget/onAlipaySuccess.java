/*
 * Callback carrying a result code and a payment status string.
 */
package cn.talvano.gotake.wideget;

public interface onAlipaySuccess {
    void onSuccess(int code, String pay_status);
}
