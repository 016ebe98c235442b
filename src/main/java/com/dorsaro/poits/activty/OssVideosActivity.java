/*
 * Lists videos for a tag and plays the selected one in an embedded player above the list. initView
 * sets up the one-column list and a loading dialog, fetches the videos and starts the ad manager;
 * when the fetch succeeds, the first video plays at once. Tapping the first item plays it
 * directly, while other items go through requestPermission, and onResumeData plays whatever is at
 * selectedIndex. playVideo releases the previous playback, builds a new controller and starts the
 * URL resolved from the video's key.
 */
package com.dorsaro.poits.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dorsaro.poits.R;
import com.dorsaro.poits.c.AdManager;
import com.dorsaro.poits.d.VideoAdapter;
import com.dorsaro.poits.base.BaseActivity;
import com.dorsaro.poits.decoration.GridSpacingItemDecoration;
import com.dorsaro.poits.h.o.VideoInfo;
import com.dorsaro.poits.h.o.VideoUrlCallback;
import com.dorsaro.poits.h.o.VideoUrlManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.e_2;

import java.util.List;

public class OssVideosActivity extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    private VideoAdapter adapter;
    private QMUITipDialog loadingDialog;
    /**
     * Filled from the "tag" extra that start sets, and used as the fetch key in loadVideos.
     */
    private String tag = "";
    private void onBackClick(View v) {
        finish();
    }

    private void loadVideos() {
        loadingDialog.show();
        VideoUrlManager.getInstance().fetchVideos(tag, new VideoUrlCallback() {

            @Override
            public void onSuccess(Object result) {
                // The callback's thread is not assumed, so the dialog and adapter updates are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();

                        // A null result only dismisses the dialog: the list stays empty and
                        // nothing plays. A non-null result must be a List of VideoInfo for the
                        // unchecked cast to hold.
                        if (result != null) {
                            List<VideoInfo> videos = (List<VideoInfo>) result;
                            adapter.setList(videos);
                            currentVideo = adapter.getItem(0);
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
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen();
                return;
            }
        }
        super.doOnBackPressed();
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        // selectedIndex starts at 0, so a resume before any tap replays the first video. The
        // adapter's selectedIndex mirrors it, and notifyDataSetChanged redraws every row so the
        // highlight moves.
        currentVideo = adapter.getItem(selectedIndex);
        adapter.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
        playVideo();
    }

    private int selectedIndex;
    private VideoInfo currentVideo;
    private void playVideo() {

        // Releasing first stops the old stream before setUp reuses the same player for the new
        // URL.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        topBar.setTitle(currentVideo.getName());
        String url = VideoUrlManager.getInstance().getPlayUrl(currentVideo.getKey());

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);

        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentVideo.getName());
        videoPlayer.setController(controller);

        videoPlayer.start();
        e_2.d(activity);

        // hideLoading is the base class's indicator; the list's own loadingDialog is dismissed in
        // loadVideos.
        hideLoading();
    }
    @Override
    protected void initView() {
        tag = getIntent().getStringExtra("tag");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
        list.setLayoutManager(new GridLayoutManager(this, 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, 10, 10));
        adapter = new VideoAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectedIndex = position;
                // Only the first item skips requestPermission and plays at once through
                // onResumeData.
                if (position == 0) {
                    onResumeData();
                } else {
                    requestPermission();
                }
            }
        });
        list.setAdapter(adapter);
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(1);
        builder.setTipWord("正在加载");
        loadingDialog = builder.create();

        loadVideos();

        AdManager adManager = AdManager.getInstance();
        adManager.setContext(context);
        adManager.loadAd();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, OssVideosActivity.class);
        intent.putExtra("tag", type);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the shared NiceVideoPlayerManager when the screen is
        // destroyed.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oss_videos;
    }
}
