package com.alibaba.lightapp.runtime.dinamicx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.View;

/**
 * A ring around the view's centre, its colours swept around it (the first at the start of the turn, the
 * last at its end): what the mini-app cards' loading widget spins.
 */
public class RingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float innerRatio;
    private float thicknessRatio;
    private int[] colors;

    public RingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The ring: its outer radius, its inner radius and its thickness as parts of the outer radius, and the
     * colours swept around it.
     */
    public void setRing(float radius, float innerRatio, float thicknessRatio, int[] colors) {
        this.radius = radius;
        this.innerRatio = innerRatio;
        this.thicknessRatio = thicknessRatio;
        this.colors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (radius <= 0 || colors == null || colors.length == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float thickness = radius * thicknessRatio;
        paint.setStrokeWidth(thickness);
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new SweepGradient(cx, cy, colors, null));
        }
        canvas.drawCircle(cx, cy, radius * innerRatio + thickness / 2f, paint);
    }
}
