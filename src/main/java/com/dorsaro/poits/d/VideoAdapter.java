/*
 * Binds each VideoInfo to an item_video row and colours the row at selectedIndex white on blue,
 * the others black on white.
 */
package com.dorsaro.poits.d;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaro.poits.R;
import com.dorsaro.poits.h.o.VideoInfo;

/**
 * A video's name; the one at selectedIndex is marked as playing.
 */
public class VideoAdapter extends BaseQuickAdapter<VideoInfo, BaseViewHolder> {
    /**
     * Set by the caller; rows take the new colours only when they are rebound, so a change needs a
     * refresh of the affected rows.
     */
    public int selectedIndex;

    public VideoAdapter() {
        super(R.layout.item_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoInfo item) {
        boolean selected = getItemPosition(item) == selectedIndex;
        holder.setText(R.id.name, item.getName());
        holder.setTextColor(R.id.name, selected ? Color.WHITE : Color.BLACK);
        holder.setBackgroundColor(R.id.name, selected ? Color.rgb(0x25, 0x63, 0xEB) : Color.WHITE);
    }
}
