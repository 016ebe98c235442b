/*
 * Robolectric tests of the main screens: MainActivity's four bottom tabs and how they survive a
 * recreation, the first-launch privacy dialog and its two policy links, PrivacyActivity picking
 * its title and asset page from the "type" extra, the Me tab and settings rows starting other
 * screens, and the feedback and about pages. Each test builds real activities with Robolectric and
 * checks outcomes through shadows: started intents, dialogs, toasts and the WebView. Between a
 * click and its check, the tests call AppTestSupport helpers such as idle and next.
 */
package com.dorsaro.poits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorsaro.poits.activty.AboutActivity;
import com.dorsaro.poits.activty.FeedbackActivity;
import com.dorsaro.poits.activty.PrivacyActivity;
import com.dorsaro.poits.activty.SettingActivity;
import com.dorsaro.poits.fragment.HomeFragment;
import com.dorsaro.poits.fragment.MeFragment;
import com.dorsaro.poits.fragment.Tab2Fragment;
import com.dorsaro.poits.fragment.Tab3Fragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

public class MainScreensTest extends AppTestSupport {

    /**
     * Reads the title text shown in the QMUI top bar. Each screen checked this way must have a
     * view with id topbar of that type, or the cast or the chained calls fail.
     */
    private static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitleView().getText().toString();
    }

    @Test
    public void fourTabsOneShownAtATime() {
        // The controller is kept, not just the activity, so the same activity can be recreated
        // further down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof HomeFragment);
        Class<?>[] tabs = {HomeFragment.class, Tab2Fragment.class, Tab3Fragment.class, MeFragment.class};
        int[] ids = {R.id.tab_home, R.id.tab_guide, R.id.tab_wallpaper, R.id.tab_me};
        // Tabs are clicked from last to first so every click moves off the fragment currently
        // shown. Going forward would start with a click on Home while Home is already showing.
        for (int i = ids.length - 1; i >= 0; i--) {
            activity.findViewById(ids[i]).performClick();
            idle();
            assertEquals(tabs[i], shown(activity).getClass());
        }
        // Recreated on Me: the restored tabs are reused, so Me alone shows, and after a tap Home alone.
        activity.findViewById(R.id.tab_me).performClick();
        // recreate destroys and rebuilds the activity from its saved state, as a configuration
        // change would, so the fragment manager brings back the tabs it held.
        activity = controller.recreate().get();
        // visibleTabs is used here rather than shown because it lists every visible fragment. A
        // restored tab shown next to a new copy of it would appear as a second entry.
        assertEquals(List.of(MeFragment.class), visibleTabs(activity));
        activity.findViewById(R.id.tab_home).performClick();
        idle();
        assertEquals(List.of(HomeFragment.class), visibleTabs(activity));
    }

    /**
     * Lists the class of each fragment the support fragment manager reports as visible, in the
     * manager's order, so duplicates stay in the list.
     */
    private static List<Class<?>> visibleTabs(MainActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(Fragment::isVisible).map(Fragment::getClass).collect(Collectors.toList());
    }

    @Test
    public void privacyDialogShowsOnFirstLaunchOnlyAndLinksThePolicies() {
        // Robolectric starts each test with empty app storage, so this launch counts as a first
        // launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned message = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        // The test expects at least two clickable spans. The first covers the user agreement text
        // and starts PrivacyActivity with type 1; the second starts it with type 0.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals("用户协议", message.subSequence(message.getSpanStart(links[0]), message.getSpanEnd(links[0])).toString());
        // The view argument is null; the test relies on the span not using it.
        links[0].onClick(null);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
        links[1].onClick(null);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("type", -1));
        dialog.findViewById(R.id.negtive).performClick();
        assertFalse(dialog.isShowing());

        // Without the reset, getLatestDialog would still return the first launch's dialog. The
        // second launch shares this test's storage, so whatever the first launch stored must keep
        // the dialog from showing.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void policyPagesByTypeFillInTheNames() throws Exception {
        // Each row is type extra, expected title and asset file. Type 7 matches none of the other
        // rows and still expects the user agreement page, so unlisted types fall back to it, as
        // type 1 does.
        String[][] pages = {{"0", "隐私政策", "privacy_policy.html"}, {"2", "购买须知", "vip.html"}, {"1", "用户协议", "user_agreement.html"}, {"7", "用户协议", "user_agreement.html"}};
        for (String[] page : pages) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", Integer.parseInt(page[0]));
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(page[1], title(activity));
            WebView webView = activity.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + page[2], shadowOf(webView).getLastLoadedUrl());
            // Robolectric's WebView neither loads pages nor calls its client. The test therefore
            // fires onPageFinished itself, and that call is what runs the textModify script.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            assertEquals("textModify('游戏宝盒')", shadowOf(webView).getLastEvaluatedJavascript());
            // The shadow WebView runs no JavaScript. The test therefore checks that the asset
            // itself defines setCompany and textModify, so the evaluated call has a function to
            // reach.
            try (InputStream html = activity.getAssets().open(page[2])) {
                String text = new String(html.readAllBytes(), "UTF-8");
                assertTrue(text.contains("function setCompany(") && text.contains("function textModify("));
            }
        }
    }

    @Test
    public void meTabAndSettingsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        idle();
        // The Me fragment, shown after the tab click, and SettingActivity use the same view ids
        // for these rows, so one loop checks both screens.
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (Activity activity : new Activity[]{main, setting}) {
            activity.findViewById(R.id.feedback).performClick();
            // Each click is checked right away through next, so each expected intent is compared
            // with the one that click started.
            assertEquals(FeedbackActivity.class.getName(), next(activity).getComponent().getClassName());
            activity.findViewById(R.id.policy).performClick();
            // The policy row uses type 0 and the user-rule row type 1, the same codes as the
            // privacy dialog's links.
            assertEquals(0, next(activity).getIntExtra("type", -1));
            activity.findViewById(R.id.userRule).performClick();
            assertEquals(1, next(activity).getIntExtra("type", -1));
            activity.findViewById(R.id.about).performClick();
            assertEquals(AboutActivity.class.getName(), next(activity).getComponent().getClassName());
        }
    }

    @Test
    public void feedbackThanksAndCloses() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("问题反馈", title(activity));
        // Nothing is typed before submit, so an empty form still gets the thank-you toast and
        // closes the screen.
        activity.findViewById(R.id.submit).performClick();
        assertEquals("谢谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于", title(activity));
        assertEquals("游戏宝盒", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // The back item is the one QMUI adds to the top bar; pressing it must finish the activity.
        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
