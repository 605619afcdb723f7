package cn.talvano.gotake.model;

/**
 * A group trip the user started or joined. state 1 is before the trip starts, 2 done; other
 * values mean cancelled.
 */
public class MyPintuanModel {

    public int id;
    public int state;
    public int currentNumberOfJoiner;
    public int numberOfJoiner;
    public String startTime;
    public String joinTime;
    public TemplateInfoBean templateInfo;

    public static class TemplateInfoBean {

        public String title;
        public String startingPoint;
        public CoverInfoBean coverInfo;
    }

    public static class CoverInfoBean {

        /**
         * Relative to the file base URL.
         */
        public String smallThumbUrl;
    }
}
