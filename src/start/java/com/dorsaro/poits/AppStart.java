/*
 * Runs one cold start of the app in-process. It starts the loopback stub servers, builds
 * LauncherActivity from a launcher intent, and then polls the main looper, moving its clock on,
 * for at most 30 seconds of wall time. The splash screen is captured once, when its container
 * first gains a child. The first activity the launcher starts is then built, idled and captured
 * with any dialog it shows, and the run ends. If nothing is started before the deadline, the run
 * fails, naming the screen it stayed on.
 */
package com.dorsaro.poits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsaro.poits.activty.LauncherActivity;
import com.dorsaro.poits.c.AdConfig;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.StubServers;

/**
 * Starts the app under Robolectric, its host here: the stub servers on loopback, then
 * LauncherActivity as the launcher starts it, following each screen the app opens by itself.
 * Prints the texts each screen shows and saves its screenshot as target/&lt;Screen&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServers.start();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Wall-clock budget. Each pass sleeps 50 ms of real time and also moves the looper's clock
        // on by 100 ms, so the app sees simulated time run ahead of real time.
        long deadline = System.currentTimeMillis() + 30_000;
        boolean splashShown = false;
        while (System.currentTimeMillis() < deadline) {
            // Gives work on other threads real time to finish and post to the main looper before
            // the looper is idled.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Checked only until it first holds, so the splash is printed and captured once even
            // if it stays up over later passes.
            if (!splashShown && ((ViewGroup) activity.findViewById(R.id.splash_container)).getChildCount() > 0) {
                splashShown = true;
                System.out.println("config: AdConfig.loaded = " + AdConfig.loaded);
                show(activity, null);
            }
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                // The latest dialog may be an older one; show draws it only if it is still
                // showing.
                show(activity, ShadowDialog.getLatestDialog());
                return;
            }
        }
        throw new AssertionError("the app did not go on from " + activity.getClass().getSimpleName());
    }

    private static void show(Activity activity, Dialog dialog) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog over " + name);
            View dialogRoot = dialog.getWindow().getDecorView();
            print(dialogRoot);
            Canvas canvas = new Canvas(shot);
            // Centres the dialog over the screen by shifting the canvas by half the size
            // difference. For example, a 1080 by 1920 root with a 900 by 600 dialog draws the
            // dialog at (90, 660).
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
        }
        // Relative path: target/ must exist under the working directory or FileOutputStream
        // throws.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: target/" + name + ".png");
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE is skipped with its whole
     * subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            System.out.println("   " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
