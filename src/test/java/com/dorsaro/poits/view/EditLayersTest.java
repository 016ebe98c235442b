/*
 * Robolectric tests with real native drawing for the editing views. DrawingView turns a traced
 * stroke into a selection, cuts that region, widened by 32, out of a picture into a PNG, and steps
 * its history with undo and redo. MaskEraseView moves, turns and mirrors a mask, undoes and redoes
 * the matrix, and snaps small turns back to straight. TransformFrame hit-tests its handles on the
 * quad its matrix maps, and GridSpacingItemDecoration splits spacing across columns. Views are
 * built for 320x480 and fed MotionEvents straight into their handler methods.
 */
package com.dorsaro.poits.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsaro.poits.R;
import com.dorsaro.poits.decoration.GridSpacingItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * NATIVE graphics mode makes Bitmap, Canvas and Path draw for real, so pixel values and path
 * bounds can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditLayersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single output file is overwritten by each saveResult, so each result is decoded right
     * after its save.
     */
    private final File out = new File(context.getCacheDir(), "out.png");

    private static MotionEvent event(int action, float x, float y) {
        // Times and meta state are zero; only the action and position are set.
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    private static Bitmap picture() {
        // The picture has the same size the views are built with, so with an identity matrix
        // picture and view coordinates coincide.
        Bitmap picture = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        return picture;
    }

    /** A closed stroke through the corners of the rect, from its top-left corner. */
    private static DrawingView stroke(Context context, RectF rect) {
        // Each move passes the original down event first, as GestureDetector does. The distances
        // are 0 because the stroke is taken from the move positions.
        DrawingView view = new DrawingView(context, 320, 480);
        MotionEvent down = event(MotionEvent.ACTION_DOWN, rect.left, rect.top);
        view.onTouchDown(down);
        float[][] points = {{rect.right, rect.top}, {rect.right, rect.bottom}, {rect.left, rect.bottom}, {rect.left, rect.top}};
        for (float[] point : points) {
            view.onScroll(down, event(MotionEvent.ACTION_MOVE, point[0], point[1]), 0, 0);
        }
        // Lifting at the starting corner closes the path.
        view.onTouchUp(event(MotionEvent.ACTION_UP, rect.left, rect.top));
        return view;
    }

    @Test
    public void strokeCutsOutItsRegionWidenedBy32() {
        DrawingView view = stroke(context, new RectF(100, 100, 200, 220));
        // After one finished stroke, canTouch is false; the next test shows undo turns it back on.
        assertFalse(view.canTouch());
        view.saveResult(picture(), new Matrix(), out.getPath());
        Bitmap cut = BitmapFactory.decodeFile(out.getPath());
        // Worked numbers: the 100x120 rect grows by 32 on each side, giving 100+64 = 164 and
        // 120+64 = 184. Pixel (82,92) maps back to (68+82, 68+92) = (150,160), the rect's centre,
        // so it is green. Pixel (5,5) lies outside the stroke and is transparent.
        assertEquals(164, cut.getWidth());
        assertEquals(184, cut.getHeight());
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(Color.GREEN, cut.getPixel(82, 92));

        stroke(context, new RectF(10, 300, 310, 470)).saveResult(picture(), new Matrix(), out.getPath());
        cut = BitmapFactory.decodeFile(out.getPath());
        assertEquals(320, cut.getWidth());
        // Widening 10..310 x 300..470 by 32 gives -22..342 x 268..502. Clipped to the 320x480
        // picture, that is 0..320 x 268..480, so the result is 320 wide and 212 high.
        assertEquals(480 - 268, cut.getHeight());

        File none = new File(context.getCacheDir(), "none.png");
        // With no stroke drawn, saveResult writes no file at all.
        new DrawingView(context, 320, 480).saveResult(picture(), new Matrix(), none.getPath());
        assertFalse(none.exists());
    }

    @Test
    public void drawingHistoryStepsTheSelectionBackAndForth() {
        DrawingView view = stroke(context, new RectF(100, 100, 200, 220));
        assertTrue(view.canUndo());
        view.undo();
        // unionPath is read directly. Undo empties it and lets the view take a new stroke.
        assertTrue(view.unionPath.isEmpty());
        assertTrue(view.canTouch());
        view.redo();
        RectF bounds = new RectF();
        view.unionPath.computeBounds(bounds, true);
        // The restored width is only required to lie within 15 px of the stroke's 100 px.
        assertEquals(100, bounds.right - bounds.left, 15);
    }

    private MaskEraseView mask() {
        return new MaskEraseView(context, 320, 480, R.mipmap.ic_game1);
    }

    @Test
    public void maskDragChangesTheImageAndHistoryBringsTheMatrixBack() {
        MaskEraseView mask = mask();
        float[] before = values(mask.matrix);
        // This first save, made before any move, is the reference image the moved result must
        // differ from.
        mask.saveResult(picture(), new Matrix(), out.getPath());
        Bitmap first = BitmapFactory.decodeFile(out.getPath());
        MotionEvent down = event(MotionEvent.ACTION_DOWN, 160, 240);
        mask.onTouchDown(down);
        // (160,240) is the centre of the 320x480 view, where the mask sits, so touching down there
        // turns on moveMode.
        assertTrue(mask.moveMode);
        // Scroll distances are previous minus current position, as GestureDetector reports them,
        // so (-40,-30) is a move of +40,+30. That is why the X translation grows by 40.
        mask.onScroll(down, event(MotionEvent.ACTION_MOVE, 200, 270), -40, -30);
        mask.onTouchUp(event(MotionEvent.ACTION_UP, 200, 270));
        assertEquals(before[Matrix.MTRANS_X] + 40, values(mask.matrix)[Matrix.MTRANS_X], 0.01);
        mask.saveResult(picture(), new Matrix(), out.getPath());
        assertFalse(BitmapFactory.decodeFile(out.getPath()).sameAs(first));
        mask.undo();
        assertArrayEquals(before, values(mask.matrix), 0.001f);
        mask.redo();
        assertEquals(before[Matrix.MTRANS_X] + 40, values(mask.matrix)[Matrix.MTRANS_X], 0.01);
    }

    /** Turns the mask by the given degrees with two fingers about its centre, draws, then lifts them. */
    private static float turnAndLift(MaskEraseView mask, double degrees) {
        mask.onTouchDown(event(MotionEvent.ACTION_DOWN, 160, 240));
        double r = Math.toRadians(degrees);
        // The first four numbers are two fingers 100 px apart on the horizontal through (160,240).
        // The last four are the same pair turned by the given degrees about that point. For 10
        // degrees they are about (110.76,231.32) and (209.24,248.68).
        mask.applyGesture(new GestureEvent(110, 240, 210, 240,
                (float) (160 - 50 * Math.cos(r)), (float) (240 - 50 * Math.sin(r)), (float) (160 + 50 * Math.cos(r)), (float) (240 + 50 * Math.sin(r))));
        mask.drawContent(new Canvas(picture()));
        mask.onTouchUp(event(MotionEvent.ACTION_UP, 160, 240));
        // update rereads the rotation from the matrix after the lift, so the value returned
        // reflects any snap made on lift.
        mask.eraser.update(320, 480, new Rect(0, 0, 48, 48), mask.matrix);
        return mask.eraser.rotation;
    }

    @Test
    public void maskStraightensWithinFiveDegreesOnly() {
        // A turn of -4 may come back as 356 or as 0, hence the % 360. A 10 degree turn is kept as
        // it is.
        assertEquals(0, turnAndLift(mask(), 4) % 360, 0.01);
        assertEquals(0, turnAndLift(mask(), -4) % 360, 0.01);
        assertEquals(10, turnAndLift(mask(), 10), 0.01);
    }

    @Test
    public void mirrorHandleFlipsTheMaskWhenDraggedAcrossItsCentre() {
        MaskEraseView mask = mask();
        // corners holds four x,y pairs. The mirror handle sits halfway between corner 0 (indexes
        // 0,1) and corner 3 (indexes 6,7).
        float[] c = mask.eraser.corners;
        float handleX = (c[0] + c[6]) / 2, handleY = (c[1] + c[7]) / 2;
        MotionEvent down = event(MotionEvent.ACTION_DOWN, handleX, handleY);
        mask.onTouchDown(down);
        assertTrue(mask.isTransforming());
        // The handle is dragged to its reflection across x = 160, the view's centre. The distance
        // is passed as previous minus current, like GestureDetector's.
        mask.onScroll(down, event(MotionEvent.ACTION_MOVE, 320 - handleX, handleY), handleX - (320 - handleX), 0);
        assertTrue(mask.eraser.mirrored);
        // Mirroring shows as a negative X scale, and the rotation read back stays 0.
        assertTrue(values(mask.matrix)[Matrix.MSCALE_X] < 0);
        mask.eraser.update(320, 480, new Rect(0, 0, 48, 48), mask.matrix);
        assertEquals(0, mask.eraser.rotation, 0.01);
    }

    @Test
    public void frameHitTestsFollowTheMappedQuad() {
        TransformFrame frame = new TransformFrame(context);
        Matrix matrix = new Matrix();
        // Turning 45 degrees about (50,50), the centre of the 100x100 rect, makes a diamond whose
        // vertices lie 70.7 px from the centre.
        matrix.setRotate(45, 50, 50);
        frame.init(320, 480, new Rect(0, 0, 100, 100), matrix, true);
        assertEquals(45, frame.rotation, 0.01);
        assertTrue(frame.isInside(50, 50));
        // The diamond's top vertex is at y = 50 - 70.7 = -20.7, so (50,-15) is inside although it
        // is above the rect. (5,5) is 45+45 = 90 > 70.7 from the centre along the axes, so it is
        // outside.
        assertTrue(frame.isInside(50, -15));
        assertFalse(frame.isInside(5, 5));
        assertTrue(frame.isOnMirrorHandle((int) ((frame.corners[0] + frame.corners[6]) / 2), (int) ((frame.corners[1] + frame.corners[7]) / 2)));
        // The zoom handle sits on corner 2 (indexes 4,5). Calling init with false as its last
        // argument makes that corner no longer count as a zoom hit.
        assertTrue(frame.isOnZoomHandle((int) frame.corners[4], (int) frame.corners[5]));
        assertFalse(frame.isOnZoomHandle(50, 50));
        frame.init(320, 480, new Rect(0, 0, 100, 100), matrix, false);
        assertFalse(frame.isOnZoomHandle((int) frame.corners[4], (int) frame.corners[5]));
    }

    @Test
    public void gridSpacingSplitsColumnsAndSpacesRowsAfterTheFirst() {
        // The position is taken from the view's tag, so offsets can be checked without an adapter
        // or a layout pass.
        RecyclerView parent = new RecyclerView(context) {
            @Override
            public int getChildAdapterPosition(View child) {
                return (Integer) child.getTag();
            }
        };
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, 20, 30);
        // Rows are position, left, right, top. With 3 columns, left goes 0, 10, 20 across the
        // columns and left plus right is always 20. Rows after the first get a top of 20, and
        // bottom stays 0.
        int[][] expected = {{0, 0, 20, 0}, {1, 10, 10, 0}, {5, 20, 0, 20}};
        for (int[] e : expected) {
            View item = new View(context);
            item.setTag(e[0]);
            Rect offsets = new Rect();
            decoration.getItemOffsets(offsets, item, parent, new RecyclerView.State());
            assertEquals(new Rect(e[1], e[3], e[2], 0), offsets);
        }
    }
}
