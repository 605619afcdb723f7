/*
 * Represents one feed post parsed from JSON. It reuses AlbumDetailModel's author type and defines
 * its own cover and template types. The counts and the 0/1 flags have setters, so a post held in a
 * list can be updated in place. Its other fields are read-only after parsing, apart from id.
 */
package cn.talvano.gotake.model;

/**
 * One post of a channel feed. isLike and isFavorite are 0 or 1 for the current user. Group-trip
 * channels fill templateInfo.
 */
public class HomeModel {

    private String id;
    private String authorId;
    private String title;
    private int favoriteCount;
    private int commentCount;
    private int likesCount;
    /**
     * The flags are int rather than boolean to match the 0 and 1 in the JSON, since Gson does not
     * read a number into a boolean field.
     */
    private int isFavorite;
    private int isLike;
    private AlbumDetailModel.AuthorInfoBean authorInfo;
    /**
     * Cover of an ordinary post; a group-trip post's cover is inside templateInfo.
     */
    private CoverInfoBean coverInfo;
    /**
     * Null for posts from other channels, so check it before reading any template field.
     */
    private TemplateInfoBean templateInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getTitle() {
        return title;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public AlbumDetailModel.AuthorInfoBean getAuthorInfo() {
        return authorInfo;
    }

    public CoverInfoBean getCoverInfo() {
        return coverInfo;
    }

    public TemplateInfoBean getTemplateInfo() {
        return templateInfo;
    }

    /**
     * Cover thumbnails, relative to the file base URL.
     */
    public static class CoverInfoBean {

        private String middleThumbUrl;
        private String smallThumbUrl;

        public String getMiddleThumbUrl() {
            return middleThumbUrl;
        }

        public String getSmallThumbUrl() {
            return smallThumbUrl;
        }
    }

    /**
     * Reuses the outer CoverInfoBean, so a template cover has the same two thumbnail sizes as a
     * post cover.
     */
    public static class TemplateInfoBean {

        private String title;
        /**
         * Text, shown as given; parse it before comparing prices.
         */
        private String currentPrice;
        private String startingPoint;
        private CoverInfoBean coverInfo;

        public String getTitle() {
            return title;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getStartingPoint() {
            return startingPoint;
        }

        public CoverInfoBean getCoverInfo() {
            return coverInfo;
        }
    }
}
