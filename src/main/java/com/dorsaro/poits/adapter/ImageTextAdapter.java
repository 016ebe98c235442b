/*
 * Binds each ImgTextInfo to an item_image_text row: the title and description as text, and the
 * picture loaded from its URL by Glide.
 */
package com.dorsaro.poits.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaro.poits.R;
import com.dorsaro.poits.entity.ImgTextInfo;

/**
 * A guide's picture, title and description.
 */
public class ImageTextAdapter extends BaseQuickAdapter<ImgTextInfo, BaseViewHolder> {

    /**
     * Starts without a data list; items are set later through the adapter's list methods.
     */
    public ImageTextAdapter() {
        super(R.layout.item_image_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, ImgTextInfo item) {
        holder.setText(R.id.title, item.getTitle());
        holder.setText(R.id.desc, item.getDesc());
        // Glide shows img_default until the picture has loaded.
        Glide.with(getContext()).load(item.getImgUrl()).placeholder(R.mipmap.img_default).into((ImageView) holder.getView(R.id.iv));
    }
}
