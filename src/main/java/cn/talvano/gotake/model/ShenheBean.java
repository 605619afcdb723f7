package cn.talvano.gotake.model;

/**
 * The latest real-name review. status 1 pending, 2 passed, 3 rejected with the reason in remark;
 * picture is relative to the file base URL.
 */
public class ShenheBean {

    public String realName;
    public String cardNo;
    public String remark;
    public String picture;
    public int status;
}
