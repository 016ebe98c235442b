/*
 * Binds each ImgInfo to an item_img cell: the fixed add icon for the add-button item, otherwise
 * the image at its path, loaded by Glide.
 */
package com.dorsaro.poits.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaro.poits.R;
import com.dorsaro.poits.entity.ImgInfo;

/**
 * A picked image, or the add button.
 */
public class ImgAdapter extends BaseQuickAdapter<ImgInfo, BaseViewHolder> {

    public ImgAdapter() {
        super(R.layout.item_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgInfo item) {
        // Both branches set the same view, so a recycled cell doesn't keep the previous item's
        // image.
        if (item.isAddBtn()) {
            holder.setImageResource(R.id.iv, R.mipmap.add_img);
        } else {
            Glide.with(getContext()).load(item.getImgPath()).into((ImageView) holder.getView(R.id.iv));
        }
    }
}
