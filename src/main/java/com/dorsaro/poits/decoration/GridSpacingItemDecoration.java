/*
 * Gives each grid item its offsets: the horizontal spacing is shared across the columns of a row,
 * and every row after the first gets a fixed top gap.
 */
package com.dorsaro.poits.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局间距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount; // 列数
    private int spacing; // 间距
    private int topSpacing;

    // 构造函数
    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    // 为每个 item view 设置间距
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                  RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // With spanCount 3 and spacing 48, the columns get left/right 0/32, 16/16 and 32/0, so
        // each item gives up 32px and every inner gap comes to 48.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
