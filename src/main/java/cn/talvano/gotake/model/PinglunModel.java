package cn.talvano.gotake.model;

/**
 * A comment notice. type "1" is a comment on the user's work, "2" a reply; other values are
 * mentions. commentInfo is the comment itself.
 */
public class PinglunModel {

    private String type;
    private String createTime;
    private CommentListModel commentInfo;

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public CommentListModel getCommentInfo() {
        return commentInfo;
    }
}
