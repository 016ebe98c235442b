/*
 * Drives two edit layers with the calls a host would make, using synthetic MotionEvents on a 320
 * by 480 view. Before each layer saves its result, the picture is scaled by the fill matrix to
 * exactly the view size. Each saved PNG is decoded back to print its size. For the mask layer, the
 * matrix values are printed before and after a drag plus pinch, after one undo and after one redo.
 */
package com.dorsaro.poits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.MotionEvent;

import com.dorsaro.poits.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/**
 * Example of the edit layers, doing the host's part: a DrawingView cuts a region out of a picture
 * along a closed stroke, and a MaskEraseView's mask is dragged, pinched and stepped through its
 * history; each saves its PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditLayersExample {
    static final int WIDTH = 320;
    static final int HEIGHT = 480;

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap picture = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_game3);
        Matrix fill = new Matrix();
        // The x and y factors are set apart, so the picture fills the view. A 160 by 240 picture
        // gets 2 and 2, while a 160 by 160 one gets 2 and 3.
        fill.setScale(WIDTH / (float) picture.getWidth(), HEIGHT / (float) picture.getHeight());

        DrawingView drawing = new DrawingView(context, WIDTH, HEIGHT);
        MotionEvent down = event(MotionEvent.ACTION_DOWN, 100, 100);
        drawing.onTouchDown(down);
        // From the down point (100,100), the stroke goes round a 100 by 120 rectangle and ends
        // back at its start, so it closes.
        float[][] stroke = {{200, 100}, {200, 220}, {100, 220}, {100, 100}};
        for (float[] point : stroke) {
            // Each move is paired with the same first down event, as GestureDetector does, and the
            // scroll distances are left at zero.
            drawing.onScroll(down, event(MotionEvent.ACTION_MOVE, point[0], point[1]), 0, 0);
        }
        drawing.onTouchUp(event(MotionEvent.ACTION_UP, 100, 100));
        drawing.saveResult(picture, fill, "target/cutout.png");
        print("target/cutout.png");

        MaskEraseView mask = new MaskEraseView(context, WIDTH, HEIGHT, R.mipmap.ic_game1);
        float[] before = values(mask.matrix);
        down = event(MotionEvent.ACTION_DOWN, WIDTH / 2f, HEIGHT / 2f);
        mask.onTouchDown(down);
        // The distances -40 and -30 are the previous position minus the current one, the sign
        // GestureDetector uses for a move of +40, +30.
        mask.onScroll(down, event(MotionEvent.ACTION_MOVE, WIDTH / 2f + 40, HEIGHT / 2f + 30), -40, -30);
        mask.applyGesture(new GestureEvent(140, 270, 240, 270, 130, 270, 250, 270));
        mask.onTouchUp(event(MotionEvent.ACTION_UP, WIDTH / 2f + 40, HEIGHT / 2f + 30));
        float[] after = values(mask.matrix);
        mask.undo();
        System.out.println("mask matrix before the drag " + Arrays.toString(before));
        System.out.println("mask matrix after the drag  " + Arrays.toString(after));
        System.out.println("one step back               " + Arrays.toString(values(mask.matrix)));
        mask.redo();
        System.out.println("and forth again             " + Arrays.toString(values(mask.matrix)));
        mask.saveResult(picture, fill, "target/masked.png");
        print("target/masked.png");
    }

    static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Row-major 3x3 values: indices 0 and 4 hold the x and y scale and 2 and 5 the translation,
     * while 1 and 3 hold skew.
     */
    static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private static void print(String path) {
        // decodeFile gives null for a missing or undecodable file, so a failed save ends in a
        // NullPointerException here.
        Bitmap saved = BitmapFactory.decodeFile(path);
        System.out.println(path + ": " + saved.getWidth() + " x " + saved.getHeight());
    }
}
