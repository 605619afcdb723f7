/*
 * Holds the fields of a request that adds a record for an author and a work. The constructor takes
 * boxed Integer values, but the int getters unbox them, so a field built with null makes its
 * getter throw NullPointerException. The int setters box their argument back into the field.
 */
package cn.talvano.gotake.request;

public class AddRecordRequest {

    private String  authorId;
    private Integer  operate;
    private Integer  recordType;
    private String workId;
    private Integer workType;

    public AddRecordRequest(String authorId, Integer operate, Integer recordType, String workId, Integer workType) {
        this.authorId = authorId;
        this.operate = operate;
        this.recordType = recordType;
        this.workId = workId;
        this.workType = workType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }
}
