/*
 * Computes each grid cell's offsets from its adapter position so that cells in a RecyclerView of
 * spanCount columns all lose the same width to spacing. With includeEdge, the outer sides also get
 * spacing; without it, they sit flush with the parent.
 */
package com.torvotia.vehicaltracking.Adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces a grid's cells evenly: each column gets the same share of the spacing, with the outer
 * edges spaced too when includeEdge is set.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    int spanCount, spacing;
    boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is the position modulo spanCount; with spanCount 3, position 7 falls in
        // column 1.
        int column = position % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get lefts of 30, 20 and 10 and
            // rights of 10, 20 and 30. Neighbouring right and left therefore always add up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top gap, while every row gets a bottom gap, so each space
            // between rows is counted once.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, the lefts are 0, 10 and 20 and the rights are 20,
            // 10 and 0. The outer edges touch the parent and inner gaps still sum to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row except the first gets a top gap, which leaves no space above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
