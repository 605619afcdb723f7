package cn.talvano.gotake.model;

/**
 * One row of a following or follower list. isRead is 0 for an unread follow notice and 1 once
 * read; relation is 0 when the current user does not follow back.
 */
public class FollowModel {

    public int id;
    public int relation;
    public int isRead;
    public AccountBaseInfoBean accountBaseInfo;

    public static class AccountBaseInfoBean {

        public String id;
        public String nickName;
        public String headImgUrl;
        public String profile;
    }
}
