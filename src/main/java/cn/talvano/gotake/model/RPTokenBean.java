/*
 * Holds the business id and verify token returned for one face verification.
 */
package cn.talvano.gotake.model;

/**
 * Token for one face verification.
 */
public class RPTokenBean {

    private String bizId;
    private String verifyToken;

    public String getBizId() {
        return bizId;
    }

    public String getVerifyToken() {
        return verifyToken;
    }
}
