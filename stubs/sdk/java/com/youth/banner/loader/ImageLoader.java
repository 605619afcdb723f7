// Stand-in for the banner library's image loader (com.youth.banner.loader.ImageLoader, 1.4 API).
// It is not the library: subclasses load one image into the ImageView the banner made.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
