package cn.talvano.gotake.model;

import java.io.Serializable;

/**
 * Login result: the session token and the base URL that relative file paths are joined onto.
 * Stored through SharePrefUtil.saveObj.
 */
public class LoginModel implements Serializable {

    private String token;
    private String fileBaseUrl;

    public String getToken() {
        return token;
    }

    public String getFileBaseUrl() {
        return fileBaseUrl;
    }
}
