/*
 * Holds the id and url the server returns for one uploaded file.
 */
package cn.talvano.gotake.model;

/**
 * A single uploaded file.
 */
public class FileBean {

    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
