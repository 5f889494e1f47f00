/*
 * Sets per-item insets so a RecyclerView grid gets equal gaps between columns and rows. Items
 * before the given offset, such as headers, get no insets; the rest are placed in columns by
 * position modulo spanCount.
 */
package com.rallevio.qurbaniapps.qurbani.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration
{
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int offset;

    public GridSpacingItemDecoration(int spanCount, int spacing,
                                     boolean includeEdge, int offset)
    {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // Shifting by offset makes the first grid item position 0; header items and views without
        // an adapter position fall below 0.
        int position = parent.getChildAdapterPosition(view) - offset;

        if (position >= 0)
        {
            // spanCount must be positive, since a zero span makes this modulo throw.
            int column = position % spanCount;

            if (includeEdge)
            {
                // With spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
                // 10/30, so each inner gap adds up to 30 and both outer edges get 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount)
                {
                    outRect.top = spacing;
                }

                outRect.bottom = spacing;

            } else
            {
                // Without edges the same numbers give 0/20, 10/10 and 20/0: inner gaps still add
                // up to 30 while the outer edges stay flush.
                outRect.left = column * spacing / spanCount;

                outRect.right = spacing - (column + 1) * spacing
                        / spanCount;

                if (position >= spanCount)
                {
                    outRect.top = spacing;
                    // item top
                }
            }
        } else
        {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
