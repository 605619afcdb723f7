package cn.talvano.gotake.model;

/**
 * One points record. recordType "1" is a check-in reward, "2" a video reward; recordTag is the
 * sign shown before coinVal.
 */
public class MingxiModel {

    public String recordType;
    public String recordTag;
    public String coinVal;
    public String createTime;
}
