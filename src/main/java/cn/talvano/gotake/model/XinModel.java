package cn.talvano.gotake.model;

/**
 * A like or favorite notice: recordType 1 is a like, other values a favorite.
 */
public class XinModel {

    public int recordType;
    public String createTime;
    public AuthorInfoBean authorInfo;

    public static class AuthorInfoBean {

        public String nickName;
        public String headImgUrl;
    }
}
