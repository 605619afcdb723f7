/*
 * Subclasses the common module's circular image view and adds nothing. Each of its three
 * constructors passes its arguments straight to the matching parent constructor.
 */
package cn.talvano.gotake.wideget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common module's circular ImageView under the app's name.
 */
public class CircleImageView extends com.zalrinix.module.common.widget.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
