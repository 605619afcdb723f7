/*
 * Sets spacing for items in a StaggeredGridLayoutManager. In middle mode only a top gap is added.
 * Otherwise items get right, bottom and top gaps, and only even span indexes get a left gap. In
 * two columns with space 8, the outer edges and the gap between the columns are each 8px.
 */
package cn.talvano.gotake.wideget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean middle = false;

    public StaggeredDividerItemDecoration(int space) {
        this.space = space;
    }

    public StaggeredDividerItemDecoration(int space, boolean middle) {
        this.space = space;
        this.middle = middle;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (middle) {
            outRect.top = space;
        } else {
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
            // The cast needs a StaggeredGridLayoutManager; any other layout manager's params throw
            // ClassCastException here.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int index = layoutParams.getSpanIndex();
            // Odd span indexes drop the left gap because the item to their left already supplies a
            // right gap.
            if (index % 2 != 0)
                outRect.left = 0;
            else
                outRect.left = space;
        }


    }


}
