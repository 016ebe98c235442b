package com.dorsaro.poits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsaro.poits.activty.OssVideosActivity;
import com.dorsaro.poits.activty.SimplePlayer;
import com.dorsaro.poits.activty.WebActivity;
import com.dorsaro.poits.c.AdConfig;
import com.dorsaro.poits.c.AdManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class VideosTest extends AppTestSupport {
    /**
     * Tag of the first game on Home. It is also passed as the tag extra when OssVideosActivity is
     * built directly.
     */
    private static final String MINECRAFT = "video/热门游戏/我的世界/";

    @Test
    public void gameTapShowsAdThenOpensItsVideos() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.list);
        assertEquals(6, list.getAdapter().getItemCount());
        clickItem(list, 0);
        // While the ad is up nothing has started, so next gives null; the video list opens only
        // once the ad is closed.
        assertNull(next(main));
        closeAd();
        assertEquals(MINECRAFT, next(main).getStringExtra("tag"));
        // layout1 leads to a tag with a further "1/" folder, unlike the list items.
        main.findViewById(R.id.layout1).performClick();
        closeAd();
        assertEquals("video/热门游戏/和平精英/1/", next(main).getStringExtra("tag"));
    }

    @Test
    public void adCloseReachesOnlyTheFragmentThatAsked() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_guide).performClick();
        idle();
        // On the guide tab the same kind of tap must start WebActivity. The second null from next
        // shows that Home, also attached, did not react to the same ad close.
        clickItem(shownList(main), 0);
        closeAd();
        assertEquals(WebActivity.class.getName(), next(main).getComponent().getClassName());
        assertNull(next(main));
    }

    @Test
    public void secondAskWithinTheIntervalGoesStraightOn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager.getInstance().setContext(main);
        // Shows and closes one ad first, so that the layout2 tap below falls inside the interval.
        AdManager.getInstance().showAd();
        closeAd();
        // Fifteen minutes is far longer than the test runs, so the next request is certainly
        // within the interval.
        AdConfig.intervalMinutes = 15;
        main.findViewById(R.id.layout2).performClick();
        assertFalse(adShowing());
        assertEquals("video/热门游戏/胡桃日记/", next(main).getStringExtra("tag"));
    }

    @Test
    public void videoListPlaysFirstThenTappedOneAfterPermission() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OssVideosActivity.class).putExtra("tag", MINECRAFT);
        ActivityController<OssVideosActivity> controller = Robolectric.buildActivity(OssVideosActivity.class, intent).setup();
        OssVideosActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.list);
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        // The list arrives asynchronously from the local server, so the test polls until the three
        // items are in the adapter.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(player.isPlaying());
        // The first item plays at once. Its URL is the server base followed by the percent-encoded
        // tag path and file name.
        assertEquals("http://127.0.0.1:18081/video/%E7%83%AD%E9%97%A8%E6%B8%B8%E6%88%8F/%E6%88%91%E7%9A%84%E4%B8%96%E7%95%8C/%E7%AC%AC1%E9%9B%86.mp4", player.getUrl());
        // Child 0 of the player is its controller, which shows the playing item's title.
        assertEquals("第1集", ((TextView) player.getChildAt(0)).getText().toString());

        clickItem(list, 1);
        // Tapping item 1 first asks for READ_MEDIA_IMAGES. Until that is answered, the player
        // keeps the first URL.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(player.getUrl().endsWith("%E7%AC%AC1%E9%9B%86.mp4"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Robolectric does not deliver permission results by itself. The grant is recorded on the
        // shadow application, and the result is passed in by hand with request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The test runs a pause/resume cycle and drains the main looper before expecting the
        // switch to the second item.
        controller.pause().resume();
        idle();
        assertTrue(player.getUrl().endsWith("%E7%AC%AC2%E9%9B%86.mp4"));
        assertEquals("第2集", ((TextView) player.getChildAt(0)).getText().toString());
        TextView marked = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        // The row of the item now playing is marked with white text.
        assertEquals(0xFFFFFFFF, marked.getCurrentTextColor());

        // In full screen, the first back press only leaves full screen; the second one finishes
        // the activity.
        player.enterFullScreen();
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simplePlayerPlaysTheUrlFullScreenAndBackLeavesItFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class)
                .putExtra("title", "攻略").putExtra("url", "http://127.0.0.1:18081/a.mp4");
        // SimplePlayer takes the title and url extras and starts playing in full screen straight
        // away.
        SimplePlayer activity = Robolectric.buildActivity(SimplePlayer.class, intent).setup().get();
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        assertEquals("http://127.0.0.1:18081/a.mp4", player.getUrl());
        assertEquals("攻略", ((TxVideoPlayerController) player.getChildAt(0)).getText().toString());
        assertTrue(player.isPlaying() && player.isFullScreen());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
