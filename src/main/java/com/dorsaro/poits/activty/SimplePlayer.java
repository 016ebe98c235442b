/*
 * Full-screen video screen. initView adds a back button, sets up the player from the intent's
 * "title" and "url" extras and starts playback in full screen, then asks the shared AdManager to
 * load an ad. Back presses leave full screen before closing the activity. Destroying the activity
 * releases the player held by NiceVideoPlayerManager.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.BindView;

import com.dorsaro.poits.R;
import com.dorsaro.poits.c.AdManager;
import com.dorsaro.poits.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class SimplePlayer extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;


    private void initPlayer() {
        // Neither extra is checked, so a missing title or url reaches the top bar and player as
        // null.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        topBar.setTitle(title);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // Full screen is entered before start, so playback opens in full screen and the first back
        // press only leaves it.
        videoPlayer.enterFullScreen();
        videoPlayer.start();
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_play;
    }

    /**
     * When videoPlayer.isFullScreen() is true, back goes to videoPlayer.exitFullScreen() and the
     * activity stays open. Otherwise normal back handling runs. The null check covers a back press
     * before binding.
     */
    @Override
    protected void doOnBackPressed() {
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.doOnBackPressed();
    }

    @Override
    protected void initView() {
        topBar.addLeftImageButton(R.mipmap.login_backicon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));
        initPlayer();

        // The activity is handed to the shared AdManager before loadAd, the same order
        // BaseAdFragment.showAd uses before showAd.
        AdManager mgr = AdManager.getInstance();
        mgr.setContext(this);
        mgr.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases whatever player the singleton manager currently holds, before the base class
        // tears the activity down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
