/*
 * Lets the user draw a free-hand selection and save the part of the image inside it. Touch down
 * starts a path, and scrolling extends it with smoothed quadratic segments. Touch up closes the
 * path, merges it into unionPath (a union on API 19 and above, otherwise appended) and pushes a
 * deep-copied snapshot onto the undo history. While idle, drawing dims everything outside the
 * selection. Undo and redo move snapshots between the two stacks and rebuild paths and unionPath
 * from them. saveResult renders the transformed original, keeps only the pixels inside the
 * selection, and crops to the drawn bounds plus a 32 pixel margin.
 */
package com.dorsaro.poits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.MotionEvent;

import com.dorsaro.poits.util.BitmapRecycler;
import com.dorsaro.poits.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦视图
 */
public class DrawingView extends BaseEditView {

    /**
     * 记录上一次绘制的X坐标
     */
    private float lastX;
    /**
     * 记录上一次绘制的Y坐标
     */
    private float lastY;

    /**
     * Closed strokes committed so far. rebuildFrom replaces this list as a whole rather than
     * editing it.
     */
    List<Path> paths;
    /**
     * The top entry is the current state. Each entry holds copies of every path as they stood
     * after one commit.
     */
    List<PathSnapshot> undoStack;
    List<PathSnapshot> redoStack;
    /**
     * Non-null only between touch down and touch up; drawContent and hasUnsavedChanges branch on
     * it.
     */
    Path currentPath;

    /**
     * 画笔
     */
    private Paint strokePaint = new Paint();

    /**
     * 作进一步绘图的底板
     */
    public Bitmap overlayBitmap;

    /**
     * 记录高亮的x0坐标
     */
    private float minX = Float.MAX_VALUE;
    /**
     * 记录高亮的y0坐标
     */
    private float minY = Float.MAX_VALUE;
    /**
     * 记录高亮的x1坐标
     */
    private float maxX = Float.MIN_VALUE;
    /**
     * 记录高亮的y1坐标
     */
    private float maxY = Float.MIN_VALUE;


    /**
     * 记录当前页目前的所有路径
     */
    public Path unionPath;

    /**
     * 底盘画笔
     */
    private Paint basePaint = new Paint();
    /**
     * 选区区域画笔
     */
    private Paint eraserPaint = new Paint();
    /**
     * 保存结果时合成图像的画笔
     */
    private Paint maskPaint = new Paint();


    DrawingView(Context context, int width, int height) {
        super(context, width, height);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2);
        strokePaint.setColor(Color.parseColor("#ffff0000"));
        strokePaint.setAntiAlias(true);
        basePaint.setAntiAlias(true);
        paths = new ArrayList<>();
        unionPath = new Path();
        maskPaint.setAntiAlias(true);
        eraserPaint.setAntiAlias(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        undoStack = new ArrayList<>();
        redoStack = new ArrayList<>();
    }

    /**
     * 更新边界范围
     * @param x x点
     * @param y y点
     */
    private void updateBounds(float x, float y) {
        // Bounds are in view coordinates and grow only from scroll points; saveResult uses them as
        // its crop rectangle.
        this.minX = Math.min(minX, x);
        this.maxX = Math.max(maxX, x);
        this.minY = Math.min(minY, y);
        this.maxY = Math.max(maxY, y);
    }

    /**
     * True only before the first stroke is committed, or after undo has emptied the list again.
     */
    @Override public boolean canTouch() {
        return paths.size() == 0;
    } // 只能一个选区

    @Override public boolean hasUnsavedChanges() {
        return currentPath != null;
    }

    @Override public boolean isTransforming() {
        return true;
    }

    @Override public boolean canRedo() {
        return redoStack.size() > 0;
    }

    @Override public boolean canUndo() {
        return undoStack.size() > 0;
    }

    @Override public void saveResult(Bitmap original, Matrix m, String fileName) {
        // The fields are changed in place. For example, minX 10 becomes -22 and is then clamped to
        // 0, and maxX 300 on a width of 320 becomes 332 and is then clamped to 320.
        minX -= 32; // 边界向外扩展32像素
        minY -= 32;
        maxX += 32;
        maxY += 32;

        minX = Math.max(0, minX);
        maxX = Math.min(maxX, width);
        minY = Math.max(0, minY);
        maxY = Math.min(maxY, height);

        if (unionPath != null && !unionPath.isEmpty()) {
            // Ends up white plus the transformed original everywhere except the selection, which
            // is cut out to transparent.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            maskPaint.setXfermode(null);
            // The white fill makes areas outside the selection opaque even where the original does
            // not cover the view, so the later DST_OUT clears them too.
            bitmapCanvas.drawColor(Color.WHITE); // 填充白色底色
            bitmapCanvas.drawBitmap(original, m, maskPaint); // 将所有画布要显示的内容，铺在底色上
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            bitmapCanvas.drawPath(unionPath, maskPaint); // 在上面已经显示了所有选区内容的画布上再画上选区，这下被涂抹的图像就被擦掉了。

            Bitmap wipe = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas wipeCanvas = new Canvas(wipe);
            maskPaint.setXfermode(null);
            wipeCanvas.drawBitmap(original, m, maskPaint); // 在该画布上铺上图层
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT with bitmap as the source removes wipe's pixels wherever bitmap is opaque,
            // which is outside the selection. Only the selected content stays.
            wipeCanvas.drawBitmap(bitmap, 0, 0, maskPaint);

            File file = new File(fileName);
            // Crop width and height are the spans of the clamped bounds, taken from their top-left
            // corner.
            Bitmap mask = ImageUtils.cropBitmap(wipe, this.maxX - this.minX, this.maxY - this.minY, this.minX, this.minY);

            ImageUtils.saveBitmap(file, mask);
            // Frees the two full-size intermediate bitmaps; the cropped mask is not recycled here.
            BitmapRecycler.recycle(bitmap, wipe);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (currentPath != null) {
            canvas.drawPath(currentPath, strokePaint);
        } else {
            // 之前的选区放到bitmap
            BitmapRecycler.recycle(overlayBitmap);

            // Recreated on every idle frame after the previous one is recycled.
            overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(overlayBitmap);
            tempCanvas.drawARGB(180, 0, 0, 0);  // 半透明黑色遮罩
            // The default fill style punches the whole enclosed area out of the 180-alpha black
            // layer.
            tempCanvas.drawPath(unionPath, eraserPaint); // 擦出选区
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
        canvas.drawPath(unionPath, strokePaint); // 在当前画布上显示选区轮廓

    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float dx, float dy) {
        float x1 = currentEvent.getX();
        float y1 = currentEvent.getY();
        float movedX = Math.abs(x1 - lastX);

        float movedY = Math.abs(y1 - lastY);
        // Moves under 5 pixels on both axes are ignored, and lastX and lastY stay put, so small
        // jitter accumulates until it passes the threshold.
        if (movedX >= 5 || movedY >= 5) {
            // The previous sample is the control point and the midpoint is the end. For example,
            // last (0,0) and now (10,0) give a curve ending at (5,0), so segments join smoothly at
            // midpoints.
            updateBounds(x1, y1);
            // 绘制贝塞尔曲线
            currentPath.quadTo(lastX, // 贝塞尔曲线中间点
                    lastY,
                    (x1 + lastX) / 2, // 贝塞尔曲线结束点
                    (y1 + lastY) / 2);
            lastX = x1;
            lastY = y1;
        }
        return true;
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        lastX = x;
        lastY = y;
        currentPath = new Path();
        currentPath.moveTo(x, y); // 在页面上移动笔触
    }

    @Override
    public void onTouchUp(MotionEvent event) {
        // Closing joins the end back to the start, so the stroke encloses a fillable region.
        currentPath.close();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            unionPath.op(currentPath, Path.Op.UNION); // 将第一个 Path 的绘图轮廓中的区域与第二个 Path 的绘图轮廓中的区域合并，然后将结果存储进目标 Path。
        } else {
            unionPath.addPath(currentPath);
        }
        paths.add(currentPath);
        // A new commit clears redo, and the snapshot copies each path so that later changes cannot
        // alter history.
        pushHistory(paths);
        currentPath = null;
    }

    @Override public void undo() {
        if (canUndo()) {
            PathSnapshot lastPaths = undoStack.remove(undoStack.size() - 1);
            redoStack.add(lastPaths);
            // After the pop, the new top is the state to show. An empty stack means no strokes
            // remain.
            if (undoStack.size() > 0) {
                rebuildFrom(undoStack.get(undoStack.size() - 1).paths);
            } else {
                rebuildFrom(new ArrayList<>()); // 空的对象，不然的话 for循环会报空指针异常。
            }
        }
    }

    @Override public void redo() {
        if (canRedo()) {
            PathSnapshot lastPaths = redoStack.remove(redoStack.size() - 1);
            undoStack.add(lastPaths);
            // The restored snapshot goes back on the undo stack and becomes the current state.
            rebuildFrom(lastPaths.paths);
        }
    }

    void pushHistory(List<Path> paths) {
        redoStack.clear();
        PathSnapshot pathSnapshot = new PathSnapshot();
        for (Path path : paths) {
            Path dup = new Path(path);
            pathSnapshot.paths.add(dup);
        }
        undoStack.add(pathSnapshot);
    }

    void rebuildFrom(List<Path> paths) {
        // A fresh list and union are used so nothing from the previous state survives.
        this.paths = new ArrayList<>();
        unionPath = new Path();
        for (Path path : paths) {
            // Copies again, so that edits to the live paths never reach the stored snapshot.
            Path dup = new Path(path);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                unionPath.op(dup, Path.Op.UNION); // 将第一个 Path 的绘图轮廓中的区域与第二个 Path 的绘图轮廓中的区域合并，然后将结果存储进目标 Path。
            } else {
                unionPath.addPath(dup);
            }
            this.paths.add(dup);
        }
    }

    /**
     * Holds one history state: its own copies of every committed path.
     */
    class PathSnapshot {
        List<Path> paths = new ArrayList<>();
    }
}
