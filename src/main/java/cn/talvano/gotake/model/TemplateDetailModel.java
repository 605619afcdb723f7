/*
 * Holds one group-trip template parsed from JSON, with read-only accessors and AlbumDetailModel's
 * picture type for its gallery.
 */
package cn.talvano.gotake.model;

import java.util.List;

/**
 * A group-trip template. route is HTML; the prices are shown as given.
 */
public class TemplateDetailModel {

    private String id;
    private String title;
    private String rule;
    /**
     * Both prices are strings, so comparing them or working out a discount needs parsing first.
     */
    private String currentPrice;
    private String originalPrice;
    private String route;
    /**
     * Pictures parsed here keep their transient albumDetailModel null, because Gson skips it.
     */
    private List<AlbumDetailModel.PictureListBean> pictureList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRule() {
        return rule;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getRoute() {
        return route;
    }

    public List<AlbumDetailModel.PictureListBean> getPictureList() {
        return pictureList;
    }
}
