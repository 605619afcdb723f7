package cn.talvano.gotake.api;

public class CommonString {

    /**
     * Preference key of the file base URL returned at login.
     */
    public static final String BASE_URL = "base_url";
}
