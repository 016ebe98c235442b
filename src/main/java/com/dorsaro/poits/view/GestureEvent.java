package com.dorsaro.poits.view;

/**
 * The two finger positions of the previous and of the current event of a two-finger gesture.
 */
public class GestureEvent {
    public final float prevX0, prevY0, prevX1, prevY1;
    public final float curX0, curY0, curX1, curY1;

    public GestureEvent(float prevX0, float prevY0, float prevX1, float prevY1,
                        float curX0, float curY0, float curX1, float curY1) {
        this.prevX0 = prevX0;
        this.prevY0 = prevY0;
        this.prevX1 = prevX1;
        this.prevY1 = prevY1;
        this.curX0 = curX0;
        this.curY0 = curY0;
        this.curX1 = curX1;
        this.curY1 = curY1;
    }

    /**
     * The current distance between the fingers over the previous one.
     */
    public float getScaleFactor() {
        return (float) (Math.hypot(curX1 - curX0, curY1 - curY0) / Math.hypot(prevX1 - prevX0, prevY1 - prevY0));
    }
}
