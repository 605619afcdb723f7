package cn.talvano.gotake.request;

import java.util.List;

/**
 * Request body for publishing or saving a draft. A picture album uses the five-argument form with
 * its channel id; a travel guide uses the eight-argument form with traffic, accommodation, tips
 * and route stops. id is the draft being edited, or null for a new post; fileIds are the ids of
 * uploaded pictures.
 */
public class PublishRequest {

    private Integer id;
    private String title;
    private String description;
    private Integer typeId;
    private String traffic;
    private String accommodation;
    private String tips;
    private List<String> fileIds;
    private List<String> path;

    public PublishRequest(Integer id, String title, String description, Integer typeId, List<String> fileIds) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.typeId = typeId;
        this.fileIds = fileIds;
    }

    public PublishRequest(Integer id, String title, String description, String traffic, String accommodation,
                          String tips, List<String> fileIds, List<String> path) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.traffic = traffic;
        this.accommodation = accommodation;
        this.tips = tips;
        this.fileIds = fileIds;
        this.path = path;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getAccommodation() {
        return accommodation;
    }

    public void setAccommodation(String accommodation) {
        this.accommodation = accommodation;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<String> getFileIds() {
        return fileIds;
    }

    public void setFileIds(List<String> fileIds) {
        this.fileIds = fileIds;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }
}
