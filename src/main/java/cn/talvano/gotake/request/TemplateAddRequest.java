/*
 * Holds a title together with the id and type of the item it relates to, for a request that adds a
 * template; it is set through the constructor or the setters.
 */
package cn.talvano.gotake.request;

public class TemplateAddRequest {

    private String relationalId;
    private int relationalType;
    private String title;


    public TemplateAddRequest(String relationalId, int relationalType, String title) {
        this.relationalId = relationalId;
        this.relationalType = relationalType;
        this.title = title;
    }

    public String getRelationalId() {
        return relationalId;
    }

    public void setRelationalId(String relationalId) {
        this.relationalId = relationalId;
    }

    public int getRelationalType() {
        return relationalType;
    }

    public void setRelationalType(int relationalType) {
        this.relationalType = relationalType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
