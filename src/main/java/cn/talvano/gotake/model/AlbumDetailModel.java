package cn.talvano.gotake.model;

import java.util.List;

/**
 * Detail of one picture album: author, counts, the current user's like and favorite flags (0 or
 * 1) and the pictures.
 */
public class AlbumDetailModel {

    private String id;
    private String authorId;
    private AuthorInfoBean authorInfo;
    private String title;
    private String postTime;
    private int commentCount;
    private int likesCount;
    private int favoriteCount;
    private int shareCount;
    private int isLike;
    private int isFavorite;
    private List<PictureListBean> pictureList;

    public String getId() {
        return id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public AuthorInfoBean getAuthorInfo() {
        return authorInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getPostTime() {
        return postTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    /**
     * relation is 0 when the current user does not follow the author and 1 when they do.
     */
    public static class AuthorInfoBean {

        private String id;
        private String nickName;
        private String headImgUrl;
        private int relation;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }
    }

    /**
     * One picture. url and smallThumbUrl are relative to the file base URL. albumDetailModel is
     * set on the client to the album the picture came from; it is not part of the server's data.
     */
    public static class PictureListBean {

        private Integer id;
        private String url;
        private String smallThumbUrl;
        private transient AlbumDetailModel albumDetailModel;

        public Integer getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getSmallThumbUrl() {
            return smallThumbUrl;
        }

        public AlbumDetailModel getAlbumDetailModel() {
            return albumDetailModel;
        }

        public void setAlbumDetailModel(AlbumDetailModel albumDetailModel) {
            this.albumDetailModel = albumDetailModel;
        }
    }
}
