/*
 * Shows six fixed game entries in a three-column grid, plus two separate layout buttons; every
 * choice stores a folder path in selectedPath and calls showAd(). The onAdClosed() override later
 * opens OssVideosActivity with that path after 200 ms. selectedPath is the only state linking the
 * click handlers to that callback, so it must be set before showAd() runs.
 */
package com.dorsaro.poits.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorsaro.poits.R;
import com.dorsaro.poits.activty.OssVideosActivity;
import com.dorsaro.poits.c.BaseAdFragment;
import com.dorsaro.poits.adapter.GameAdapter;
import com.dorsaro.poits.decoration.GridSpacingItemDecoration;
import com.dorsaro.poits.entity.GameInfo;
import com.dorsaro.poits.util.BitmapRecycler;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseAdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    private GameAdapter gameAdapter;
    /**
     * Null until the first click; each later click overwrites it.
     */
    private String selectedPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    private void initRecyclerView() {
        List<GameInfo> gameList = new ArrayList<>();
        gameList.add(new GameInfo(R.mipmap.ic_game2, "我的世界", "video/热门游戏/我的世界/"));
        gameList.add(new GameInfo(R.mipmap.ic_game1, "球球大作战", "video/热门游戏/球球大作战/"));
        gameList.add(new GameInfo(R.mipmap.ic_game3, "原神", "video/热门游戏/原神全材料收集/"));
        gameList.add(new GameInfo(R.mipmap.ic_game8, "QQ飞车", "video/热门游戏/QQ飞车/1/"));
        gameList.add(new GameInfo(R.mipmap.ic_game6, "地铁跑酷", "video/热门游戏/跑酷少年追分梦(地铁跑酷)/"));
        gameList.add(new GameInfo(R.mipmap.ic_game7, "使命召唤", "video/热门游戏/使命召唤16 现代战争 老兵难度一命通关剧情流程攻略解说/"));
        gameAdapter = new GameAdapter(gameList);
        gameAdapter.setOnItemClickListener((adapter, view, position) -> onGameClick(adapter, view, position));
        // Must match the 3 passed to the decoration, or the decoration's column math puts offsets
        // on the wrong columns.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // One 16dp value, converted to pixels, serves both as the row top gap and as the total
        // horizontal spacing per row.
        list.addItemDecoration(new GridSpacingItemDecoration(3, BitmapRecycler.dp2px(getActivity(), 16.0F), BitmapRecycler.dp2px(getActivity(), 16.0F)));
        list.setAdapter(gameAdapter);
    }

    private void onGameClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPath = gameAdapter.getItem(position).getTag();
        showAd();
    }

    @OnClick({R.id.layout1, R.id.layout2})
    public void onViewClick(View v) {
        if (v.getId() == R.id.layout1) {
            selectedPath = "video/热门游戏/和平精英/1/";
        } else {
            selectedPath = "video/热门游戏/胡桃日记/";
        }
        showAd();
    }

    @Override
    protected void initViews() {
        topBar.setTitle("热门游戏");
        initRecyclerView();
    }

    @Override
    protected void onAdDialogClosed() {

    }

    @Override
    protected void onAdClosed() {
        list.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the start if the fragment was detached during the delay.
                if (getActivity() != null) {
                    OssVideosActivity.start(getActivity(), selectedPath);
                }
            }
        }, 200);
    }
}
