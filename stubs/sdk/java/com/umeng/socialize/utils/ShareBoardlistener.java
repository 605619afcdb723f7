// Stand-in for the share SDK's board click callback (com.umeng.socialize.utils.ShareBoardlistener).
// It is not the SDK: the one method the app implements.
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media);
}
