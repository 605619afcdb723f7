// Stand-in for the share SDK's image media (com.umeng.socialize.media.UMImage).
// It is not the SDK: it only holds the image url the app passes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
