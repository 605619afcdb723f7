package cn.talvano.gotake.model;

import java.util.List;

/**
 * An account's chosen showcase work; its pictures fill the profile banner.
 */
public class DaibiaoModel {

    public List<PictureListBean> pictureList;

    public static class PictureListBean {

        /**
         * Relative to the file base URL.
         */
        public String url;
    }
}
