package com.dorsaro.poits.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap and geometry helpers of the edit layers.
 */
public class ImageUtils2 {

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
