package cn.talvano.gotake.model;

/**
 * The current user's team summary: level, inviter and team figures.
 */
public class MyTeamModel {

    public String level;
    public String inviteNickName;
    public String inviteMobile;
    public String baseRate;
    public String directQty;
    public String teamQty;
    public String activeCount;
    public String teamHashRate;
    public String portHashRate;
    public String portGiftRate;
}
