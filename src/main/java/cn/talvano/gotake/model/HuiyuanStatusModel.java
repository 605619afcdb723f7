package cn.talvano.gotake.model;

import java.io.Serializable;

/**
 * The current user's membership application. state 1 is under review and 3 rejected, with the
 * reason in remark. Passed between screens as an intent extra.
 */
public class HuiyuanStatusModel implements Serializable {

    public int state;
    public String applicant;
    public String mobile;
    public String message;
    public String remark;
}
