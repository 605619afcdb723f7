package cn.talvano.gotake.model;

/**
 * Unread notice counts, as text; "0" hides the badge.
 */
public class NotReadModel {

    public String likeCount;
    public String commentCount;
    public String fanCount;
}
