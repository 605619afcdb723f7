package cn.talvano.gotake.model;

/**
 * One team member. authentication is 0 when the member has not passed real-name verification.
 */
public class MyTeamPeopleModel {

    public String mobile;
    public String bashRate;
    public int authentication;
}
