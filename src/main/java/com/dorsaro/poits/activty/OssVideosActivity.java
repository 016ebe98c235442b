package com.dorsaro.poits.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.a.a.c.d_2;
import com.dorsaro.poits.R;
import com.dorsaro.poits.c.AdManager;
import com.dorsaro.poits.d.VideoAdapter;
import com.dorsaro.poits.e.BaseActivity;
import com.dorsaro.poits.decoration.GridSpacingItemDecoration;
import com.dorsaro.poits.h.o.VideoInfo;
import com.dorsaro.poits.h.o.VideoUrlCallback;
import com.dorsaro.poits.h.o.VideoUrlManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.b;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.e_2;
import com.xiao.nicevideoplayer.f_2;

import java.util.List;

/**
 * Lists videos for one tag and plays the first one when the list arrives. Other entries play after
 * requestPermission.
 */
public class OssVideosActivity extends BaseActivity {
    @BindView
    RecyclerView list;
    @BindView
    QMUITopBarLayout topBar;

    @BindView
    NiceVideoPlayer videoPlayer;
    private VideoAdapter adapter;
    private b loadingDialog;
    private String tag = "";
    private void onBackClick(View v) {
        finish();
    }

    private void loadVideos() {
        loadingDialog.show();
        // The callback switches to the UI thread before touching the dialog and adapter. A null
        // result only dismisses the dialog.
        VideoUrlManager.getInstance().fetchVideos(tag, new VideoUrlCallback() {

            @Override
            public void onSuccess(Object result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();

                        if (result != null) {
                            // Unchecked cast: result must be a List<VideoInfo>.
                            List<VideoInfo> videos = (List<VideoInfo>) result;
                            adapter.D(videos);
                            currentVideo = adapter.W(0);
                            playVideo();
                        }
                    }
                });

            }

        });
    }
    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null) {
            if (videoPlayer.b()) {
                videoPlayer.c();
                return;
            }
        }
        super.doOnBackPressed();
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        currentVideo = adapter.W(selectedIndex);
        adapter.selectedIndex = selectedIndex;
        adapter.k();
        playVideo();
    }

    private int selectedIndex;
    private VideoInfo currentVideo;
    /**
     * currentVideo must be set before this runs. Its name fills the title and its key resolves the
     * play URL.
     */
    private void playVideo() {

        if (videoPlayer != null) {
            videoPlayer.G();
        }
        topBar.s(currentVideo.getName());
        String url = VideoUrlManager.getInstance().getPlayUrl(currentVideo.getKey());

        videoPlayer.setPlayerType(222);
        videoPlayer.l(url, null);

        // A new controller for each play, so its title matches the current video.
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getName());
        videoPlayer.setController(controller);

        videoPlayer.start();
        e_2.d(activity);

        // Separate from loadingDialog, which loadVideos dismisses itself.
        hideLoading();
    }
    @Override
    protected void initView() {
        tag = getIntent().getStringExtra("tag");
        topBar.m().setOnClickListener(v -> onBackClick(v));
        // A one-column grid, so items stack like a list.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, 10, 10));
        adapter = new VideoAdapter();
        adapter.n0(new d_2() {
            @Override
            public void a(com.chad.library.a.a.a<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                if (position == 0) {
                    onResumeData();
                } else {
                    requestPermission();
                }
            }
        });
        list.setAdapter(adapter);
        b.a builder = new b.a(this);
        builder.f(1);
        builder.g("正在加载");
        loadingDialog = builder.a();

        // Must come after the adapter and loadingDialog exist, since loadVideos uses both.
        loadVideos();

        AdManager adManager = AdManager.getInstance();
        adManager.init(context);
        adManager.load();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, OssVideosActivity.class);
        intent.putExtra("tag", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        f_2.a().b();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oss_videos;
    }
}
