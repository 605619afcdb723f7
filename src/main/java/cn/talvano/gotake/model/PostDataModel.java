package cn.talvano.gotake.model;

/**
 * Body of a membership application, sent as JSON.
 */
public class PostDataModel {

    private String applicant;
    private String message;
    private String mobile;

    public PostDataModel(String applicant, String message, String mobile) {
        this.applicant = applicant;
        this.message = message;
        this.mobile = mobile;
    }
}
