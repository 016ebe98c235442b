/*
 * Lets the user place a mask image over a view with one- and two-finger gestures, then writes out
 * a photo cut to the mask's shape. Touch-down hit-tests the TransformFrame eraser to pick move,
 * mirror or zoom mode. onScroll and applyGesture then post translations, rotations and scales
 * about pivot onto matrix, and onTouchUp records matrix in undoStack. drawContent renders a dimmed
 * overlay with the mask punched out, and saveResult composites the supplied photo with the mask
 * and crops it to the frame's corners.
 */
package com.dorsaro.poits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dorsaro.poits.util.BitmapRecycler;
import com.dorsaro.poits.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaskEraseView extends BaseEditView {


    /**
     * Gets DST_OUT in the constructor; drawing sourceBitmap with it clears the overlay wherever
     * the mask is opaque.
     */
    private Paint erasePaint = new Paint();
    private Paint bitmapPaint = new Paint();


    /**
     * Maps sourceBitmap into view coordinates; gestures post onto it, and undo, redo and
     * straighten rewrite it.
     */
    public Matrix matrix;


    public Bitmap overlay;
    boolean mirrorMode = false;
    boolean zoomMode = false;
    public boolean moveMode = false;
    /**
     * View-space point that rotations and scales turn about: the mapped centre of sourceBitmap. It
     * is cleared on each touch-down and computed on the first gesture of that touch, so it stays
     * fixed while that touch transforms the mask.
     */
    float[] pivot;

    /**
     * Each entry is a 9-value matrix snapshot, and the top of undoStack is the current state: with
     * [A, B] the view shows B and undo restores A.
     */
    List<HistoryEntry> undoStack;
    List<HistoryEntry> redoStack;

    /**
     * Running bounding box of the frame corners, grown by expandBounds and read by saveResult to
     * crop the output.
     */
    private float minX = Float.MAX_VALUE,minY = Float.MAX_VALUE,maxX = Float.MIN_VALUE,maxY =Float.MIN_VALUE;

    private void expandBounds(float x,float y){
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }

    // Snaps the rotation back to zero when it is within 5 degrees of it.
    private boolean straighten(){
        // Accepts rotations from 355 through 5. Rotating by minus the rotation about pivot turns 3
        // or 357 back upright. It needs a pivot set by a gesture during the current touch.
        if(pivot!=null&&sourceBitmap!=null&&(eraser.rotation>=355||eraser.rotation<=5)){
            matrix.postRotate(-eraser.rotation,pivot[0], pivot[1]);
            return true;
        }
        return false;
    }

    @Override
    public boolean canRedo() {
        return redoStack.size() > 0;
    }

    @Override
    public boolean canUndo() {
        return undoStack.size() > 0;
    }

    @Override
    public void saveResult( Bitmap bitmap, Matrix layerMatrix, String toPath) {

        // corners holds four x,y pairs, at indices 0-1 through 6-7, fed one pair at a time.
        float[] corners = eraser.corners;

        expandBounds(corners[0], corners[1]);
        expandBounds(corners[2], corners[3]);
        expandBounds(corners[4], corners[5]);
        expandBounds(corners[6], corners[7]);
        // Clamps the box to the view so the crop stays inside result; corner x from 50 to 350 on a
        // 300-wide view gives a crop 250 wide starting at 50.
        minX = Math.max(0,minX);
        maxX = Math.min(maxX,getWidth());
        minY = Math.max(0,minY);
        maxY = Math.min(maxY,getHeight());

        if(sourceBitmap !=null){

            // First pass: fill with opaque white, draw the photo through layerMatrix, then draw
            // the mask with DST_OUT, which leaves a hole shaped like the mask's opaque pixels.
            Bitmap layerBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas layerCanvas = new Canvas(layerBitmap);
            bitmapPaint.setXfermode(null);
            layerCanvas.drawColor(Color.WHITE);
            layerCanvas.drawBitmap(bitmap,layerMatrix,bitmapPaint);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            layerCanvas.drawBitmap(this.sourceBitmap,this.matrix,bitmapPaint);

            // Second pass: draw the photo again, then remove everything that is opaque in
            // layerBitmap, so only the part under the hole survives and the photo ends up clipped
            // to the mask.
            Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            bitmapPaint.setXfermode(null);
            canvas.drawBitmap(bitmap,layerMatrix,bitmapPaint);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(layerBitmap,0,0,bitmapPaint);
            // Crops to the clamped box and writes the file; both temporaries are then recycled,
            // while the caller's bitmap is not.
            ImageUtils.saveBitmap(new File(toPath), ImageUtils.cropBitmap(result,maxX-minX,maxY-minY,minX,minY));
            BitmapRecycler.recycle(layerBitmap,result);
        }


    }

    @Override
    public boolean isTransforming() {
        // Only the mirror and zoom handle drags count here; plain moves do not.
        return mirrorMode||zoomMode;
    }



    @Override
    public void drawContent(Canvas canvas) {
        BitmapRecycler.recycle(overlay);
        overlay = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tmp = new Canvas(overlay);
        // Dims the view with alpha 200 of 255; the DST_OUT paint then clears it where the mask
        // sits, so the content below shows through in the mask's shape.
        tmp.drawARGB(200, 0, 0, 0);
        tmp.drawBitmap(sourceBitmap,matrix,erasePaint);
        canvas.drawBitmap(overlay,0,0,null);
        eraser.update(getWidth(), getHeight(), new Rect(0, 0,sourceBitmap.getWidth(), sourceBitmap.getHeight()), matrix);
        eraser.draw(canvas, true,true,false);
    }

    @Override
    public boolean applyGesture(GestureEvent gesture) {
        // Two-finger input is acted on only when the touch started inside the frame.
        if(moveMode){
            if(pivot==null){
                pivot = new float[]{sourceBitmap.getWidth()/2f, sourceBitmap.getHeight()/2f};
                matrix.mapPoints(pivot);
            }

            // Rotation is the change, from the previous event to this one, in the angle of the
            // line between the two fingers.
            float prevCenterRotateDegrees = ImageUtils.getAngle(gesture.prevX1, gesture.prevY1,
                    gesture.prevX0, gesture.prevY0);

            float rotateDegrees =
                    ImageUtils.getAngle(gesture.curX1, gesture.curY1,
                            gesture.curX0, gesture.curY0)
                            - prevCenterRotateDegrees;

            // A delta of 18 degrees or more in one event is not applied, but the scale below still
            // is.
            if (Math.abs(rotateDegrees) < 18f) {
                matrix.postRotate(rotateDegrees, pivot[0], pivot[1]);
            }


            float scaleFactor = gesture.getScaleFactor();
            matrix.postScale(scaleFactor, scaleFactor, pivot[0], pivot[1]);
            return true;
        }else{
            return false;
        }

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Checked in the order zoom, mirror, move, so a touch-down that hit a handle and also lies
        // inside the frame is handled as that handle.
        if(zoomMode){
            if(pivot==null){
                pivot = new float[]{sourceBitmap.getWidth()/2f, sourceBitmap.getHeight()/2f};
                matrix.mapPoints(pivot);
            }
            // distanceX and distanceY are the previous point minus the current one, so e2 plus the
            // distance is where the finger was at the last event.
            float prevCenterRotateDegrees = ImageUtils.getAngle(pivot[0], pivot[1],
                    e2.getX()+distanceX, e2.getY()+distanceY);

            float rotateDegrees =
                    ImageUtils.getAngle(pivot[0], pivot[1],
                            e2.getX(), e2.getY())
                            - prevCenterRotateDegrees;
            matrix.postRotate(rotateDegrees, pivot[0], pivot[1]);

            float atScale = ImageUtils.getDistance(pivot[0], pivot[1],
                    e2.getX()+distanceX, e2.getY()+distanceY);
            float toScale = ImageUtils.getDistance(pivot[0], pivot[1],
                    e2.getX(), e2.getY());
            // Scale is the ratio of the finger's new distance from pivot to its old one: moving
            // from 100 to 150 px away gives 1.5.
            float scale = toScale / atScale;
            matrix.postScale(scale, scale, pivot[0], pivot[1]);
            return true;
        }else if(mirrorMode){

            if(pivot==null){
                pivot = new float[]{sourceBitmap.getWidth()/2f, sourceBitmap.getHeight()/2f};

                matrix.mapPoints(pivot);
            }


            float atScale = ImageUtils.getDistance(pivot[0], pivot[1],
                    e2.getX()+distanceX, e2.getY()+distanceY);
            float toScale = ImageUtils.getDistance(pivot[0], pivot[1],
                    e2.getX(), e2.getY());
            float scale = toScale / atScale;

            // Flips horizontally when the finger crosses the pivot.
            float mirrorFactor = 1;
            // eraser.mirrored remembers which side the finger is on. If it is unmirrored and the
            // finger moves right of pivot, the factor is -1 once and mirrored is set; later events
            // on that side give 1.
            if(eraser.mirrored){
                if(e2.getX()>pivot[0]){
                    mirrorFactor = 1;
                }else{
                    eraser.mirrored = false;
                    mirrorFactor = -1;
                }
            }else{
                if(e2.getX()>pivot[0]){
                    mirrorFactor = -1;
                    eraser.mirrored = true;
                }else{
                    mirrorFactor = 1;
                }
            }

            // Undoes the frame's rotation, scales only along the frame's own x axis, then rotates
            // back, so the stretch follows the tilted frame rather than the screen's x axis.
            matrix.postRotate(-eraser.rotation, pivot[0], pivot[1]);
            matrix.postScale(scale*mirrorFactor, 1, pivot[0], pivot[1]);
            matrix.postRotate(eraser.rotation, pivot[0], pivot[1]);



            return true;
        }else if(moveMode){

            // Minus the distance is the finger's movement since the last event.
            this.matrix.postTranslate(-distanceX, -distanceY);

            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onTouchDown(MotionEvent e) {
        pivot = null;
        // Updates the frame first so the hit tests below use the current matrix.
        eraser.update(getWidth(), getHeight(), new Rect(0, 0,sourceBitmap.getWidth(), sourceBitmap.getHeight()), matrix);
        mirrorMode = false;zoomMode = false;
        // The three tests are independent, so more than one mode can be true; the order of checks
        // in onScroll decides which one wins.
        moveMode = eraser.isInside((int)e.getX(),(int)e.getY());
        mirrorMode = eraser.isOnMirrorHandle((int)e.getX(),(int)e.getY());
        zoomMode = eraser.isOnZoomHandle((int)e.getX(),(int)e.getY());
    }

    @Override
    public void onTouchUp(MotionEvent e) {
        // Pushes a history entry only if the touch moved, mirrored or zoomed the mask.
        if(moveMode||mirrorMode||zoomMode){
            pushHistory(matrix);
        }
        mirrorMode = false;zoomMode = false;
        // straighten runs after pushHistory, so the stored entry holds the matrix from before any
        // snap; cancelled touches skip it.
        if(e.getAction()==MotionEvent.ACTION_UP){
            straighten();
        }
    }

    @Override
    public void undo() {
        if(canUndo()){
            // Moves the top entry to redoStack, then restores the entry left on top, or the
            // construction-time matrix once undoStack is empty.
            HistoryEntry historyEntry = undoStack.remove(undoStack.size() - 1);
            redoStack.add(historyEntry);
            if(undoStack.size() > 0){
                HistoryEntry lastState = undoStack.get(undoStack.size() - 1);
                restoreMatrix(lastState.matrixValues);
            }else{
                restoreMatrix(initialValues);
            }
        }
    }

    @Override
    public void recycle() {
        BitmapRecycler.recycle(sourceBitmap);
    }

    @Override
    public void redo() {
        if(canRedo()){
            // With [A] in undoStack and B undone, redo moves B back onto undoStack and restores
            // it.
            HistoryEntry historyEntry = redoStack.remove(redoStack.size() - 1);
            undoStack.add(historyEntry);
            restoreMatrix(historyEntry.matrixValues);
        }
    }


    private float[] initialValues;
    private Bitmap sourceBitmap;
    public TransformFrame eraser;
    MaskEraseView(Context context, int width, int height ,Integer resId) {
        super(context, width, height);
        eraser = new TransformFrame(context);
        matrix = new Matrix();
        sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // Sizes the mask to two thirds of the view width: a 300 px wide image on a 900 px view
        // gets scale 2 and appears 600 px wide.
        float scale =   width*2f / (3*sourceBitmap.getWidth());
        // Centres the bitmap, then scales about the view centre so it stays centred; the halves
        // use integer division.
        matrix.setTranslate(getWidth()/2 -sourceBitmap.getWidth()/2, getHeight()/2 - sourceBitmap.getHeight()/2);
        matrix.postScale(scale,scale,getWidth()/2,getHeight()/2);
        eraser.init(getWidth(), getHeight(), new Rect(0, 0,sourceBitmap.getWidth(), sourceBitmap.getHeight()), matrix,true);

        // Snapshot used by undo when undoStack runs empty.
        initialValues = new float[9];
        matrix.getValues(initialValues);

        bitmapPaint.setAntiAlias(true);
        erasePaint.setAntiAlias(true);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();
    }


    /**
     * A new state invalidates undone ones, so redoStack is emptied before the snapshot is added.
     */
    void pushHistory(Matrix matrix) {
        redoStack.clear();
        HistoryEntry historyEntry = new HistoryEntry();
        matrix.getValues(historyEntry.matrixValues);
        undoStack.add(historyEntry);
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
    void restoreMatrix(float[] matrixValues) {
        matrix.setValues(matrixValues);
    }

    class HistoryEntry {
        float[] matrixValues = new float[9];
    }
}
