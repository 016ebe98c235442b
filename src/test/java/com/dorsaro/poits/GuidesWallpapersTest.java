/*
 * Covers the guide and wallpaper tabs of the main screen and the screens they open, with an ad
 * allowed at every chance. A guide tap is followed through its ad to a web screen whose url and
 * title come from the tapped item. The web screen itself is built straight from intents. A
 * wallpaper tap opens the detail screen with a position and tag. The detail screen is then checked
 * for downloading and setting a wallpaper, the latter through a shadow that keeps the decoded
 * bitmap, and for how often paging brings up an ad.
 */
package com.dorsaro.poits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorsaro.poits.activty.ImgDetailActivity;
import com.dorsaro.poits.activty.WebActivity;
import com.dorsaro.poits.d.WallpaperAdapterListener;
import com.dorsaro.poits.entity.ImgTextInfo;
import com.dorsaro.poits.adapter.ImageTextAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

public class GuidesWallpapersTest extends AppTestSupport {

    /**
     * Builds the main screen through its whole start-up and switches tabs by clicking the tab
     * view. It then idles so the tab's fragment is visible before shown looks for it.
     */
    private static MainActivity mainOnTab(int tabId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        idle();
        return main;
    }

    @Test
    public void guideTapShowsAdThenOpensItsPage() throws Exception {
        MainActivity main = mainOnTab(R.id.tab_guide);
        RecyclerView list = shownList(main);
        // Read before the click so the intent's extras can be compared with this item.
        ImgTextInfo second = ((ImageTextAdapter) list.getAdapter()).getItem(1);
        assertEquals(3, list.getAdapter().getItemCount());
        clickItem(list, 1);
        // The ad comes first: the web intent is looked for only after the ad is closed.
        closeAd();
        Intent web = next(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(second.getUrl(), web.getStringExtra("url"));
        assertEquals(second.getTitle(), web.getStringExtra("title"));
    }

    @Test
    public void webPageLoadsUrlAndTitleOrCloses() {
        // Each row holds the url, the title extra and the expected title bar text. The second row
        // shows that an empty title extra falls back to a fixed title.
        String[][] cases = {{"file:///android_asset/guide1.html", "攻略", "攻略"}, {"file:///android_asset/guide2.html", "", "详情"}};
        for (String[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", c[0]).putExtra("title", c[1]);
            WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(c[0], shadowOf(activity.<android.webkit.WebView>findViewById(R.id.webView)).getLastLoadedUrl());
            assertEquals(c[2], ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitleView().getText().toString());
        }
        // Without a url extra the screen must already be finishing once setup returns.
        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("title", "攻略");
        assertTrue(Robolectric.buildActivity(WebActivity.class, noUrl).setup().get().isFinishing());
    }

    @Test
    public void wallpaperTabShowsTwentyAndOpensDetailOrCategory() throws Exception {
        MainActivity main = mainOnTab(R.id.tab_wallpaper);
        RecyclerView list = shownList(main);
        assertEquals(20, list.getAdapter().getItemCount());
        // A list tap opens the detail directly, with no ad to close. The category button below
        // does show one first.
        clickItem(list, 3);
        Intent detail = next(main);
        assertEquals(53, detail.getIntExtra("position", -1));
        assertEquals("youxi", detail.getStringExtra("tag"));
        main.findViewById(R.id.menu2).performClick();
        closeAd();
        detail = next(main);
        assertEquals(0, detail.getIntExtra("position", -1));
        assertEquals("mengchong", detail.getStringExtra("tag"));
    }

    /**
     * The pager fills its adapter later, so the wait holds until at least one item is there.
     */
    private ImgDetailActivity detail(int position, String tag) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgDetailActivity.class).putExtra("position", position).putExtra("tag", tag);
        ImgDetailActivity activity = Robolectric.buildActivity(ImgDetailActivity.class, intent).setup().get();
        RecyclerView pager = activity.findViewById(R.id.rvImage);
        await(() -> pager.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks
     * (android.app.wallpaper.WallpaperDescription), so this one keeps the wallpaper that is set.
     */
    @Implements(android.app.WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static so the test can read what the activity set after its call returns.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
            // Decodes the stream the app hands over, so the size asserted below is that of the
            // image actually set. Returning 1 gives the caller a nonzero id.
            wallpaper = BitmapFactory.decodeStream(data);
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void detailDownloadsAndSetsTheWallpaperOfItsPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImgDetailActivity activity = detail(2, "dongman");
        assertEquals(6, ((WallpaperAdapterListener) activity.<RecyclerView>findViewById(R.id.rvImage).getAdapter()).data.size());
        // The save directory must start empty, since exactly one file, named for position 2, is
        // expected after the download.
        File saves = new File(App.getContext().getSavePath());
        activity.findViewById(R.id.ivDownload).performClick();
        await(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] files = saves.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith("_2.png"));
        idle();
        // A pause and resume cycle after the download must not leave a dialog showing.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.ivSetting).performClick();
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(90, WallpaperShadow.wallpaper.getWidth());
        assertEquals(160, WallpaperShadow.wallpaper.getHeight());
    }

    @Test
    public void detailShowsAnAdOnEveryFifthPageChange() throws Exception {
        ImgDetailActivity activity = detail(0, "meinv");
        // page % 6 leaves pages 1 to 4 as they are. None of these first four changes may show an
        // ad.
        for (int page = 1; page <= 4; page++) {
            activity.onPageSelected(page % 6);
            assertFalse(adShowing());
        }
        // The fifth change shows one. After it is closed, four more changes show none, so the
        // count starts again after each ad.
        activity.onPageSelected(5);
        assertTrue(adShowing());
        closeAd();
        for (int page = 1; page <= 4; page++) {
            activity.onPageSelected(page);
        }
        assertFalse(adShowing());
    }
}
