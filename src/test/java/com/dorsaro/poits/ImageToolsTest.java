/*
 * Takes the stitching screen and the GIF screen from picking through saving. pick answers the
 * screen's ACTION_GET_CONTENT request with a clip of file Uris written by picture. album collects
 * the MediaStore image inserts the screen made. saved looks up the single output file in the app's
 * save directory by suffix. Each tool is checked with good pictures, by pixels or by GIF header
 * and size, and with inputs it must refuse, where nothing may be saved.
 */
package com.dorsaro.poits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.dorsaro.poits.activty.ImageConcatActivity;
import com.dorsaro.poits.activty.Img2GifActivity;
import com.dorsaro.poits.util.BitmapRecycler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

public class ImageToolsTest extends AppTestSupport {

    /** Answers the picker that the activity opened with the given pictures, in that order. */
    private static void pick(Activity activity, Uri... pictures) {
        // Takes the next recorded start-for-result, which must be the picker request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        Intent result = new Intent();
        // With no pictures the result is still RESULT_OK but carries no ClipData, like an empty
        // pick.
        if (pictures.length > 0) {
            // The first Uri starts the clip and the rest are appended, so the screen sees them in
            // argument order.
            ClipData clip = ClipData.newRawUri("", pictures[0]);
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(pictures[i]));
            }
            result.setClipData(clip);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** What the activity added to the album (MediaStore). */
    private static List<ContentValues> album(Activity activity) {
        // Only inserts into the external images collection count; any other insert is left out.
        return shadowOf(activity.getContentResolver()).getInsertStatements().stream()
                .filter(insert -> insert.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
                .map(insert -> insert.getContentValues()).collect(Collectors.toList());
    }

    private static File saved(String suffix) {
        File[] files = new File(App.getContext().getSavePath()).listFiles((dir, name) -> name.endsWith(suffix));
        // Null when none or more than one file matches the suffix.
        return files.length == 1 ? files[0] : null;
    }

    @Test
    public void stitchingStacksThePicksAndSavesTheWholeColumn() throws Exception {
        ImageConcatActivity activity = Robolectric.buildActivity(ImageConcatActivity.class).setup().get();
        File dir = activity.getCacheDir();
        pick(activity, picture(dir, "a.png", 100, 50, Color.RED), picture(dir, "b.png", 100, 100, Color.BLUE));
        ViewGroup content = activity.findViewById(R.id.content);
        assertEquals(2, content.getChildCount());
        int width = content.getWidth();
        // Each picture is laid out at the container's width with its aspect kept. The 100 by 50
        // picture becomes width/2 high and the 100 by 100 one becomes width high.
        await(() -> content.getChildAt(0).getHeight() == width / 2 && content.getChildAt(1).getHeight() == width);
        activity.findViewById(R.id.topbar_right_btn).performClick();
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap image = BitmapFactory.decodeFile(saved(".png").getPath());
        // The saved column is both pictures stacked: width/2 + width, so a width of 1080 gives
        // 1620.
        assertEquals(width + width / 2, image.getHeight());
        // (width/2, width/4) lies halfway down the red strip. (width/2, width) lies inside the
        // blue one, which starts at width/2.
        assertEquals(Color.RED, image.getPixel(width / 2, width / 4));
        assertEquals(Color.BLUE, image.getPixel(width / 2, width));
        assertEquals(1, album(activity).size());
    }

    @Test
    public void stitchingSavesNothingWithoutPictures() throws Exception {
        ImageConcatActivity activity = Robolectric.buildActivity(ImageConcatActivity.class).setup().get();
        pick(activity);
        activity.findViewById(R.id.topbar_right_btn).performClick();
        // A real pause gives any save on another thread time to run before nothing is asserted.
        Thread.sleep(200);
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(album(activity).isEmpty());
    }

    private static Img2GifActivity gifWith(Uri... pictures) throws Exception {
        Img2GifActivity activity = Robolectric.buildActivity(Img2GifActivity.class).setup().get();
        if (pictures.length > 0) {
            // Clicking the first list item opens the picker, which is answered at once. The right
            // icon is clicked whether or not anything was picked.
            clickItem(activity.findViewById(R.id.list), 0);
            pick(activity, pictures);
        }
        activity.findViewById(com.qmuiteam.qmui.R.id.qmui_dialog_edit_right_icon).performClick();
        return activity;
    }

    @Test
    public void gifOfTwoPicturesAtTheSmallestSizeGoesToTheAlbum() throws Exception {
        File dir = App.getContext().getCacheDir();
        Img2GifActivity activity = gifWith(picture(dir, "a.png", 160, 120, Color.RED), picture(dir, "b.png", 140, 150, Color.GREEN));
        await(() -> "gif创建成功，可在相册查看".equals(ShadowToast.getTextOfLatestToast()));
        File gif = saved(".gif");
        byte[] bytes = Files.readAllBytes(gif.toPath());
        assertEquals("GIF89a", new String(bytes, 0, 6, "US-ASCII"));
        // The GIF takes the smallest width and height over the picks: min(160, 140) = 140 and
        // min(120, 150) = 120.
        assertArrayEquals(new int[]{140, 120}, BitmapRecycler.getImageSize(gif.getPath()));
        assertEquals(gif.getName(), album(activity).get(0).getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void gifRefusesTooSmallPicturesAndAnEmptyPick() throws Exception {
        File dir = App.getContext().getCacheDir();
        // A height of 99 is below the minimum of 100 even though the width of 300 passes, so no
        // GIF file may appear.
        gifWith(picture(dir, "a.png", 300, 99, Color.RED));
        await(() -> "选择的图片尺寸过小，图片尺寸宽高必须大于100".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(saved(".gif"));
        // With no pick, the refusal toast is already there without any waiting.
        gifWith();
        assertEquals("请选择照片", ShadowToast.getTextOfLatestToast());
    }
}
