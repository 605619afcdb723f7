package cn.talvano.gotake.request;

/**
 * Sticky EventBus message carrying a search keyword to the channel page whose id equals code.
 * data is the keyword as a String or the search field's Editable, so readers call toString().
 */
public class Event {

    private int code;
    private Object data;

    public Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
