/*
 * Binds each GameInfo to an item_game row, putting its image resource and its name into the row's
 * views.
 */
package com.dorsaro.poits.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaro.poits.R;
import com.dorsaro.poits.entity.GameInfo;

import java.util.List;

/**
 * A game's image and name.
 */
public class GameAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {

    /**
     * Rows are made from the given list.
     */
    public GameAdapter(List<GameInfo> data) {
        super(R.layout.item_game, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GameInfo item) {
        holder.setImageResource(R.id.iv, item.getImgResId());
        holder.setText(R.id.name, item.getName());
    }
}
