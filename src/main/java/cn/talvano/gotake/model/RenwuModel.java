/*
 * Row data built on the client, not parsed: the constructor sets all four fields and only getters
 * follow, so a row cannot change after creation.
 */
package cn.talvano.gotake.model;

/**
 * A task row: icon resource, title, description and the button label.
 */
public class RenwuModel {

    /**
     * An Android resource id, not an image URL.
     */
    private int img;
    private String title;
    private String des;
    private String text;

    public RenwuModel(int img, String title, String des, String text) {
        this.img = img;
        this.title = title;
        this.des = des;
        this.text = text;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getText() {
        return text;
    }
}
