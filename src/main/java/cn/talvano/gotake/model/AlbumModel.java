package cn.talvano.gotake.model;

/**
 * A channel (album tab) or a report template. channelType picks the page a channel opens: 1
 * follow feed, 2 picture grid, 3 travel, 4 travel-guide grid, 5 group trips.
 */
public class AlbumModel {

    private int id;
    private String title;
    private int channelType;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getChannelType() {
        return channelType;
    }

    /**
     * Text the option picker shows for this item.
     */
    @Override
    public String toString() {
        return title;
    }
}
