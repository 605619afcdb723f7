// Stand-in for the share SDK's board entry (com.umeng.socialize.shareboard.SnsPlatform).
// It is not the SDK: the entry the stand-in share board hands to its click callback.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public final SHARE_MEDIA platform;
    public final String showWord;

    public SnsPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        this.showWord = platform.getLabel();
    }
}
