/*
 * Models one node of a comment thread parsed from JSON. A node nests its replies as the same type
 * and carries its author's account details. A reply also carries the details of the account it
 * answers.
 */
package cn.talvano.gotake.model;

import java.util.List;

/**
 * A comment. A top-level comment carries its replies in replyList; a reply names its top-level
 * comment in parentId and the account it answers in beReplyAccountId and replyAccountInfo.
 */
public class CommentListModel {

    private String id;
    private String accountId;
    private String parentId;
    private String beReplyAccountId;
    private String content;
    private String createTime;
    private AccountInfoBean accountInfo;
    /**
     * Same shape as accountInfo; only a reply has an answered account to fill it.
     */
    private AccountInfoBean replyAccountInfo;
    /**
     * Uses the same type, so replies are parsed with the same field mapping; the list is null when
     * the JSON has no replyList.
     */
    private List<CommentListModel> replyList;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getBeReplyAccountId() {
        return beReplyAccountId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

    public AccountInfoBean getReplyAccountInfo() {
        return replyAccountInfo;
    }

    public List<CommentListModel> getReplyList() {
        return replyList;
    }

    /**
     * Static nested class, so it can be created without a CommentListModel instance.
     */
    public static class AccountInfoBean {

        private String id;
        private String nickName;
        private String headImgUrl;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
