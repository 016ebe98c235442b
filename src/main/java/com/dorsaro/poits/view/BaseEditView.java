/*
 * Supplies default behaviour for an editing layer of a given width and height. canTouch and
 * canMove return true, hasUnsavedChanges and applyGesture return false, and onTouchCancel and
 * recycle do nothing. The undo and redo queries and actions, drawing, saving, isTransforming and
 * the single-touch handlers throw NullPointerException, so a subclass must override each one it
 * expects to be called, as MaskEraseView does.
 */
package com.dorsaro.poits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;

public class BaseEditView {


    public boolean canTouch() {
        return true;
    };
    public boolean canMove(){
        return true;
    }
    /**
     * Throws instead of answering, so undo and redo state can only be queried on a subclass that
     * overrides this and canUndo.
     */
    public boolean canRedo(){
        throw new NullPointerException();
    };
    public boolean canUndo(){
        throw new NullPointerException();
    }
     protected int width;
     protected int height;
    protected Context context;

    public void saveResult(Bitmap initBitmap,Matrix layerMatrix,String toPath){
        throw new NullPointerException();
    }


    public boolean hasUnsavedChanges() {
        return false;
    }
    public boolean isTransforming() {
        throw new NullPointerException();
    };
    public void drawContent(Canvas canvas){
        throw new NullPointerException();
    };
    public void onTouchCancel(MotionEvent e){};

    public boolean applyGesture(GestureEvent gesture){
        return false;
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        throw new NullPointerException();
    }
    public void onTouchDown(MotionEvent e) {
        throw new NullPointerException();
    }
    public void onTouchUp(MotionEvent e) {
        throw new NullPointerException();
    }

    public void undo() {
        throw new NullPointerException();
    }

    public void recycle() {
    }

    public void redo() {
        throw new NullPointerException();
    }

    /**
     * Package-private, so only classes in this package can call it; the stored size is what
     * subclass getters and drawing read.
     */
    BaseEditView(Context context, int width, int height){
        this.width = width;
        this.height = height;
        this.context = context;
    }
}
