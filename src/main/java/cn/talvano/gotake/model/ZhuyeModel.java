package cn.talvano.gotake.model;

/**
 * An account's profile page data. lcVip and isFollow are 0 for no and 1 for yes.
 */
public class ZhuyeModel {

    public String headUrl;
    public String nickName;
    public String profile;
    public String workTotal;
    public int lcVip;
    public int likeCount;
    public int attentionCount;
    public int fanCount;
    public int beLikeCount;
    public int isFollow;
}
