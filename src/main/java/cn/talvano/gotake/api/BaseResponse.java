package cn.talvano.gotake.api;

/**
 * Envelope of every server reply: success flag, error number, message and the result payload.
 */
public class BaseResponse<T> {

    private boolean success;
    private int errno;
    private String msg;
    private T result;

    public boolean isSuccess() {
        return success;
    }

    public int getErrno() {
        return errno;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
