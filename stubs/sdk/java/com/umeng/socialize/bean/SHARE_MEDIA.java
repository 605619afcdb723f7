// Stand-in for the share SDK's platform enum (com.umeng.socialize.bean.SHARE_MEDIA).
// It is not the SDK: only the platforms the app names, each with the label its share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
