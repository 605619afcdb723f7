package cn.talvano.gotake.model;

/**
 * A created order: aliData is the order string handed to the pay task.
 */
public class Recharge {

    private String aliData;

    public String getAliData() {
        return aliData;
    }
}
