/*
 * Binds each BizhiInfo to an item_wallpaper cell by loading its URL into the image view with
 * Glide.
 */
package com.dorsaro.poits.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaro.poits.R;
import com.dorsaro.poits.entity.BizhiInfo;

import java.util.List;

/**
 * A wallpaper's image.
 */
public class WallpaperAdapter extends BaseQuickAdapter<BizhiInfo, BaseViewHolder> {

    public WallpaperAdapter(List<BizhiInfo> data) {
        super(R.layout.item_wallpaper, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BizhiInfo item) {
        // Glide shows img_default until the wallpaper arrives.
        Glide.with(getContext()).load(item.getUrl()).placeholder(R.mipmap.img_default).into((ImageView) holder.getView(R.id.iv));
    }
}
