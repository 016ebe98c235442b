/*
 * Lays its items out in a horizontal row and snaps one page per fling with PagerSnapHelper. When
 * scrolling stops, it finds the snapped page; if that page differs from the last known position,
 * it records it and calls the WallpaperAdapterListener's listener. Other adapters get no call.
 */
package com.dorsaro.poits.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsaro.poits.d.WallpaperAdapterListener;

/**
 * A RecyclerView that pages one item at a time sideways and reports each newly settled page to
 * its WallpaperAdapterListener's listener.
 */
public class SlidingRecyclerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * The last reported or jumped-to page; it starts at NO_POSITION, so the first settled page is
     * reported.
     */
    private int currentPosition = NO_POSITION;

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public void moveToPosition(int position) {
        // Recorded first, so that coming to rest on this page is not reported as a new selection.
        currentPosition = position;
        scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is checked, so pages passed during a fling are not reported.
        View page = state == SCROLL_STATE_IDLE ? snapHelper.findSnapView(getLayoutManager()) : null;
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            if (getAdapter() instanceof WallpaperAdapterListener) {
                ((WallpaperAdapterListener) getAdapter()).onPageSelectedListener.onPageSelected(position);
            }
        }
    }
}
