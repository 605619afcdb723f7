package cn.talvano.gotake.model;

/**
 * Upgrade conditions and rewards of one level.
 */
public class TeamXingModel {

    public String level;
    public String directQty;
    public String teamHashRate;
    public String subordinateHashRate;
    public String subordinateGiftRate;
    public String millLevel;
    public String avgQuota;
}
