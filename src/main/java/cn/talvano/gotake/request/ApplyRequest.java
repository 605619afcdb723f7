package cn.talvano.gotake.request;

/**
 * Request body for starting a group trip from a template: how many people, the start date
 * (yyyy-MM-dd) and the template id.
 */
public class ApplyRequest {

    private String numberOfJoiner;
    private String startTime;
    private String templateId;

    public ApplyRequest(String numberOfJoiner, String startTime, String templateId) {
        this.numberOfJoiner = numberOfJoiner;
        this.startTime = startTime;
        this.templateId = templateId;
    }

    public String getNumberOfJoiner() {
        return numberOfJoiner;
    }

    public void setNumberOfJoiner(String numberOfJoiner) {
        this.numberOfJoiner = numberOfJoiner;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
