/*
 * Adds fixed spacing around each RecyclerView item. With middle set, only a top gap of space is
 * added. Otherwise every side gets space, so neighboring items end up twice space apart.
 */
package cn.talvano.gotake.wideget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean middle = false;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public SpacesItemDecoration(int space, boolean middle) {
        this.space = space;
        this.middle = middle;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        if (middle) {
            outRect.top = space;
        } else {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
        }


    }


}
