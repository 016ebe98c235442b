package com.dorsaro.poits.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * The frame round an edit layer's bitmap: the bitmap rect mapped through the layer's matrix, with
 * a mirror handle in the middle of its left edge and a zoom handle on its bottom-right corner.
 */
public class TransformFrame {
    /** Four x,y pairs: top-left, top-right, bottom-right, bottom-left. */
    public final float[] corners = new float[8];
    /** Degrees, 0 to 360, of the frame's own vertical axis; mirroring leaves it as it is. */
    public float rotation;
    /** Whether the layer is flipped horizontally. */
    public boolean mirrored;
    private boolean hasHandles;
    private final float handleRadius;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TransformFrame(Context context) {
        handleRadius = 16 * context.getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.WHITE);
    }

    /**
     * Maps the frame first; hasHandles tells whether its mirror and zoom handles are live.
     */
    public void init(int viewWidth, int viewHeight, Rect bitmapRect, Matrix matrix, boolean hasHandles) {
        this.hasHandles = hasHandles;
        update(viewWidth, viewHeight, bitmapRect, matrix);
    }

    public void update(int viewWidth, int viewHeight, Rect bitmapRect, Matrix matrix) {
        float[] points = {bitmapRect.left, bitmapRect.top, bitmapRect.right, bitmapRect.top,
                bitmapRect.right, bitmapRect.bottom, bitmapRect.left, bitmapRect.bottom};
        matrix.mapPoints(corners, points);
        double degrees = Math.toDegrees(Math.atan2(corners[7] - corners[1], corners[6] - corners[0])) - 90;
        rotation = (float) ((degrees % 360 + 360) % 360);
    }

    /**
     * Draws the outline when showOutline, dashed when dashed, and the two handles when showHandles.
     */
    public void draw(Canvas canvas, boolean showOutline, boolean showHandles, boolean dashed) {
        if (showOutline) {
            linePaint.setPathEffect(dashed ? new DashPathEffect(new float[]{12, 8}, 0) : null);
            Path path = new Path();
            path.moveTo(corners[0], corners[1]);
            for (int i = 2; i < 8; i += 2) {
                path.lineTo(corners[i], corners[i + 1]);
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        if (showHandles && hasHandles) {
            handlePaint.setColor(Color.rgb(0x25, 0x63, 0xEB));
            canvas.drawCircle(mirrorX(), mirrorY(), handleRadius, handlePaint);
            handlePaint.setColor(Color.rgb(0xEA, 0x58, 0x0C));
            canvas.drawCircle(corners[4], corners[5], handleRadius, handlePaint);
        }
    }

    /**
     * True inside the mapped quad: the point is on the same side of all four edges.
     */
    public boolean isInside(int x, int y) {
        int sign = 0;
        for (int i = 0; i < 8; i += 2) {
            float ax = corners[i], ay = corners[i + 1];
            float bx = corners[(i + 2) % 8], by = corners[(i + 3) % 8];
            float cross = (bx - ax) * (y - ay) - (by - ay) * (x - ax);
            int side = cross > 0 ? 1 : cross < 0 ? -1 : 0;
            if (side != 0) {
                if (sign != 0 && side != sign) {
                    return false;
                }
                sign = side;
            }
        }
        return true;
    }

    public boolean isOnMirrorHandle(int x, int y) {
        return hasHandles && Math.hypot(x - mirrorX(), y - mirrorY()) <= handleRadius;
    }

    public boolean isOnZoomHandle(int x, int y) {
        return hasHandles && Math.hypot(x - corners[4], y - corners[5]) <= handleRadius;
    }

    private float mirrorX() {
        return (corners[0] + corners[6]) / 2;
    }

    private float mirrorY() {
        return (corners[1] + corners[7]) / 2;
    }
}
