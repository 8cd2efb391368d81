package com.alibaba.android.dingtalkim.imtools.scene;

import android.graphics.Canvas;

/** One moving piece of a scene (a petal, say), drawn frame by frame. */
public interface SliceRender {
    /** Draws the piece at the frame's time, moving it on. */
    void draw(Canvas canvas, long time);

    /** Whether the piece has left a view of this height. */
    boolean isDone(int height, long time);

    /** Whether the piece has something to draw. */
    boolean isValid();
}
