/*
 * Holds one group-trip template entry, parsed from JSON by field name, with read-only accessors
 * for its id, title, price, starting point and cover.
 */
package cn.talvano.gotake.model;

/**
 * One group-trip template in the paged template list.
 */
public class ApplyGroupModel {

    private String id;
    private String title;
    /**
     * Kept as text, so it is shown as the server formats it and must be parsed before any
     * arithmetic.
     */
    private String currentPrice;
    private String startingPoint;
    /**
     * Null when the reply has no coverInfo object.
     */
    private CoverInfoBean coverInfo;

    public String getId() {
        return id;
    }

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
}
