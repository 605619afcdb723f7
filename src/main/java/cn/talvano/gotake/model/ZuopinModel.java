package cn.talvano.gotake.model;

/**
 * A work in an account's list; picUrl is relative to the file base URL.
 */
public class ZuopinModel {

    public String id;
    public String picUrl;
    public int viewsCount;
    public int likesCount;
    public int commentCount;
}
