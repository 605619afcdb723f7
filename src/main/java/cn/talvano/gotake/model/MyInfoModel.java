package cn.talvano.gotake.model;

/**
 * The current user's own summary for the "me" page.
 */
public class MyInfoModel {

    public String id;
    public String headImg;
    public String nickName;
    public String followingTotal;
    public String followerTotal;
    public String likeTotal;
    public String workTotal;
    public boolean lcVip;
}
