/*
 * Wallpaper tab: it parses the bundled youxi.json asset, shows entries 50 through 69 in a
 * two-column staggered grid, and opens ImgDetailActivity as soon as one is tapped. The four
 * category menus instead store a category name and call showAd(). The onAdClosed() override then
 * starts ImgDetailActivity at index 0 for that category after 200 ms.
 */
package com.dorsaro.poits.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsaro.poits.R;
import com.dorsaro.poits.activty.ImgDetailActivity;
import com.dorsaro.poits.c.BaseAdFragment;
import com.dorsaro.poits.adapter.WallpaperAdapter;
import com.dorsaro.poits.entity.BizhiInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class Tab3Fragment extends BaseAdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private WallpaperAdapter wallpaperAdapter;
    /**
     * Set only by menu clicks; stays null if no menu was tapped.
     */
    private String category;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    private void onWallpaperClick(BaseQuickAdapter adapter, View view, int position) {
        // Adds 50 because the grid shows the sublist that starts at entry 50, so tapping grid
        // position 3 passes index 53 with the fixed youxi category; no ad is shown on this path.
        ImgDetailActivity.start(getActivity(), position + 50, "youxi");
    }

    private void loadWallpapers() {
        try {
            InputStream inputStream = getActivity().getAssets().open("youxi.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, Charset.forName("UTF-8"));
            Type listType = new TypeToken<ArrayList<BizhiInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<BizhiInfo> wallpapers = gson.fromJson(json, listType);
            // Keeps indices 50 through 69, which is 20 entries. With fewer than 70 entries subList
            // throws, the catch logs it, and neither the layout manager nor the adapter gets set.
            wallpapers = wallpapers.subList(50, 70);
            wallpaperAdapter = new WallpaperAdapter(wallpapers);
            wallpaperAdapter.setOnItemClickListener((adapter, view, position) -> onWallpaperClick(adapter, view, position));
            list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            list.setAdapter(wallpaperAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        topBar.setTitle("壁纸");
        loadWallpapers();
    }

    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onViewClick(View v) {
        // There is no default branch, so an unlisted id would leave category unchanged before
        // showAd() runs.
        switch (v.getId()) {
            case R.id.menu1:
                category = "dongman";
                break;
            case R.id.menu2:
                category = "mengchong";
                break;
            case R.id.menu3:
                category = "meinv";
                break;
            case R.id.menu4:
                category = "youxi";
                break;
        }
        showAd();
    }

    @Override
    protected void onAdDialogClosed() {

    }

    @Override
    protected void onAdClosed() {
        topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    ImgDetailActivity.start(getActivity(), 0, category);
                }
            }
        }, 200);
    }
}
