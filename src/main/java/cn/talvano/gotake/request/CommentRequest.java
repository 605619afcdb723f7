/*
 * Holds the seven string fields of a new comment or reply. The constructor sets them together, and
 * the object is serialized by field name as the request body. The setters let one instance be
 * adjusted before it is sent, for example switching commentType and parentId when the user picks a
 * comment to answer.
 */
package cn.talvano.gotake.request;

/**
 * Request body for a comment. commentType "1" comments on the work, "2" replies to a comment;
 * parentId is then the top-level comment and empty otherwise. prodType "1" is a picture album,
 * "2" a travel guide. All fields are sent as strings.
 */
public class CommentRequest {

    /**
     * Same name as the CommentListModel field that records the account a reply answers.
     */
    private String beReplyAccountId;
    private String commentType;
    private String content;
    /**
     * May be null; Gson leaves null fields out of the JSON by default.
     */
    private String picture;
    private String parentId;
    private String prodId;
    private String prodType;

    /**
     * Argument order matters: all seven parameters are strings, so swapping prodId and parentId
     * still compiles but sends the wrong ids. For example, a reply to comment "c1" on album "a9"
     * passes commentType "2", parentId "c1", prodId "a9" and prodType "1".
     */
    public CommentRequest(String beReplyAccountId, String commentType, String content, String picture,
                          String parentId, String prodId, String prodType) {
        this.beReplyAccountId = beReplyAccountId;
        this.commentType = commentType;
        this.content = content;
        this.picture = picture;
        this.parentId = parentId;
        this.prodId = prodId;
        this.prodType = prodType;
    }

    public String getBeReplyAccountId() {
        return beReplyAccountId;
    }

    public void setBeReplyAccountId(String beReplyAccountId) {
        this.beReplyAccountId = beReplyAccountId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }
}
