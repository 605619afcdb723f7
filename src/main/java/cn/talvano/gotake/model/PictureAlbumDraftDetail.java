/*
 * Carries one post's full data parsed from JSON, draft or published, with picture-album and
 * travel-guide fields in one type. Fields that a kind of post does not use are left null or 0 by
 * the parser. It shares AuthorInfoBean and PictureListBean with AlbumDetailModel. Only the like
 * and favorite counts and flags have setters; every other field is read-only after parsing.
 */
package cn.talvano.gotake.model;

import java.util.List;

/**
 * A post being edited or shown with its travel-guide parts: a picture album draft, a travel
 * guide draft, or a published travel guide. isLike and isFavorite are 0 or 1 for the current
 * user; typeId is the chosen channel's id.
 */
public class PictureAlbumDraftDetail {

    /**
     * Boxed, so a missing id parses to null rather than 0; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer id;
    private String authorId;
    private AlbumDetailModel.AuthorInfoBean authorInfo;
    private String title;
    private String description;
    /**
     * A primitive, so an absent typeId reads as 0, not null.
     */
    private int typeId;
    private String traffic;
    private String accommodation;
    private String tips;
    /**
     * Route stops in order, as plain strings. The list is null when the JSON omits it, so it
     * cannot be assumed empty.
     */
    private List<String> path;
    /**
     * albumDetailModel is transient in PictureListBean, so Gson never fills it and it stays null
     * until a setter assigns it.
     */
    private List<AlbumDetailModel.PictureListBean> pictureList;
    private int commentCount;
    private int likesCount;
    private int favoriteCount;
    private int shareCount;
    private int isLike;
    private int isFavorite;

    public Integer getId() {
        return id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public AlbumDetailModel.AuthorInfoBean getAuthorInfo() {
        return authorInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getAccommodation() {
        return accommodation;
    }

    public String getTips() {
        return tips;
    }

    public List<String> getPath() {
        return path;
    }

    public List<AlbumDetailModel.PictureListBean> getPictureList() {
        return pictureList;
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
}
