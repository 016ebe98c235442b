package com.dorsaro.poits.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.dorsaro.poits.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Captures views and puts images into the album; crops and saves the edit layers' bitmaps and
 * measures their gestures.
 */
public class ImageUtils {

    /**
     * Draws the whole content of the view (a ScrollView's child at its full height), or null when
     * there is nothing to draw.
     */
    public static Bitmap captureView(View view) {
        View content = view instanceof ScrollView && ((ViewGroup) view).getChildCount() > 0
                ? ((ViewGroup) view).getChildAt(0) : view;
        if (content.getWidth() == 0 || content.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    public static void saveBitmap(Bitmap bitmap) {
        File file = new File(App.getContext().getSavePath(), System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        saveToAlbum(App.getContext(), file, file.getName());
    }

    /**
     * Adds the file to the album (MediaStore) under the name.
     */
    public static void saveToAlbum(Context context, File file, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".gif") ? "image/gif" : "image/png");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            in.transferTo(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap cropBitmap(Bitmap bitmap, float width, float height, float x, float y) {
        return Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) width, (int) height);
    }

    public static void saveBitmap(File file, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The angle in degrees of the line from (x0, y0) to (x1, y1).
     */
    public static float getAngle(float x1, float y1, float x0, float y0) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    public static float getDistance(float x1, float y1, float x0, float y0) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }
}
