/*
 * Guide tab that lists image-and-text entries read from the bundled imgtext.json asset in a
 * single-column list. Tapping an entry records its position and calls showAd(). The onAdClosed()
 * override then opens WebActivity with that entry's URL and title after 200 ms. The item is looked
 * up only when the delayed task runs.
 */
package com.dorsaro.poits.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorsaro.poits.R;
import com.dorsaro.poits.activty.WebActivity;
import com.dorsaro.poits.c.BaseAdFragment;
import com.dorsaro.poits.adapter.ImageTextAdapter;
import com.dorsaro.poits.decoration.GridSpacingItemDecoration;
import com.dorsaro.poits.entity.ImgTextInfo;
import com.dorsaro.poits.util.BitmapRecycler;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class Tab2Fragment extends BaseAdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private ImageTextAdapter imageTextAdapter;
    private int selectedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        showAd();
    }

    private void loadImageTexts() {
        try {
            // Reads the whole asset in one call sized by available(), decodes the bytes as UTF-8
            // and has Gson build the ImgTextInfo list.
            InputStream inputStream = getActivity().getAssets().open("imgtext.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, Charset.forName("UTF-8"));
            Type listType = new TypeToken<ArrayList<ImgTextInfo>>() {
            }.getType();
            Gson gson = new Gson();
            List<ImgTextInfo> infos = gson.fromJson(json, listType);
            imageTextAdapter.setList(infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        topBar.setTitle("游戏攻略");
        imageTextAdapter = new ImageTextAdapter();
        imageTextAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // With one column the left offset is 0 and the right offset is spacing minus spacing, also
        // 0, so only rows after the first get the top gap.
        list.addItemDecoration(new GridSpacingItemDecoration(1, BitmapRecycler.dp2px(getActivity(), 16.0F), BitmapRecycler.dp2px(getActivity(), 16.0F)));
        list.setAdapter(imageTextAdapter);
        // Must come after the adapter is created, since loadImageTexts() calls setList on
        // imageTextAdapter.
        loadImageTexts();
    }

    @Override
    protected void onAdDialogClosed() {

    }

    @Override
    protected void onAdClosed() {
        topBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the position stored by the most recent click at the moment the task runs.
                ImgTextInfo info = imageTextAdapter.getItem(selectedPosition);
                if (getActivity() != null) {
                    WebActivity.start(getActivity(), info.getUrl(), info.getTitle());
                }
            }
        }, 200);
    }
}
