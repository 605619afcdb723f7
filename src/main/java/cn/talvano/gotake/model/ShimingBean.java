package cn.talvano.gotake.model;

/**
 * Real-name verification chances; result 0 lets the user go on to verification.
 */
public class ShimingBean {

    private int result;

    public int getResult() {
        return result;
    }
}
