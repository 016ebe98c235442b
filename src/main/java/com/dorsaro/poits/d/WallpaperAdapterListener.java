/*
 * Binds each BizhiInfo to a full-page item_wallpaper_page with Glide. It also carries the listener
 * that SlidingRecyclerView calls with each page it settles on; the adapter itself never calls that
 * listener.
 */
package com.dorsaro.poits.d;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorsaro.poits.R;
import com.dorsaro.poits.entity.BizhiInfo;

import java.util.List;

/**
 * One full-page wallpaper per item; onPageSelectedListener hears each page the pager settles on.
 */
public class WallpaperAdapterListener extends BaseQuickAdapter<BizhiInfo, BaseViewHolder> {
    public final OnPageSelectedListener onPageSelectedListener;
    /** The adapter's own list: setList refills it in place. */
    public final List<BizhiInfo> data = getData();

    /**
     * position is the adapter position of the page the pager came to rest on.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    public WallpaperAdapterListener(Context context, OnPageSelectedListener listener) {
        super(R.layout.item_wallpaper_page);
        this.onPageSelectedListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BizhiInfo item) {
        // img_default shows until the wallpaper has loaded.
        Glide.with(getContext()).load(item.getUrl()).placeholder(R.mipmap.img_default).into((ImageView) holder.getView(R.id.iv));
    }
}
