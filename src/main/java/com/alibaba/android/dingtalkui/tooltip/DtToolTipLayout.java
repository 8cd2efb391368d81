package com.alibaba.android.dingtalkui.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The bubble of a tip: a rounded box of the layout colour, with a shadow, and an arrow on one edge
 * (orientation 1 left, 2 top, 3 right, 4 bottom) at the arrow position along that edge. Its child,
 * the tip's content, sits inside the box.
 */
public class DtToolTipLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int arrowWidth;
    private final int arrowHeight;
    private int orientation = 4;
    private int arrowPosition;
    private int layoutColor = Color.WHITE;
    private int shadowColor = 0x33000000;
    private int shadowRadius;
    private int layoutRadius;
    private int layoutPadding;

    public DtToolTipLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        arrowWidth = (int) (16 * density);
        arrowHeight = (int) (8 * density);
        layoutRadius = (int) (6 * density);
        shadowRadius = (int) (4 * density);
        layoutPadding = (int) (12 * density);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowPosition(int position) {
        arrowPosition = position;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updatePadding();
    }

    public void setLayoutColor(int color) {
        layoutColor = color;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        updatePadding();
    }

    public void setLayoutRadius(int radius) {
        layoutRadius = radius;
    }

    public void setLayoutPadding(int padding) {
        layoutPadding = padding;
        updatePadding();
    }

    /** Room for the shadow on each edge, the arrow on its edge, and the padding inside the box. */
    private void updatePadding() {
        int edge = shadowRadius + layoutPadding;
        setPadding(edge + (orientation == 1 ? arrowHeight : 0), edge + (orientation == 2 ? arrowHeight : 0),
                edge + (orientation == 3 ? arrowHeight : 0), edge + (orientation == 4 ? arrowHeight : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        box.set(shadowRadius + (orientation == 1 ? arrowHeight : 0), shadowRadius + (orientation == 2 ? arrowHeight : 0),
                getWidth() - shadowRadius - (orientation == 3 ? arrowHeight : 0),
                getHeight() - shadowRadius - (orientation == 4 ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(box, layoutRadius, layoutRadius, Path.Direction.CW);
        switch (orientation) {
            case 1:
                path.moveTo(box.left, arrowPosition);
                path.lineTo(box.left - arrowHeight, arrowPosition + arrowWidth / 2f);
                path.lineTo(box.left, arrowPosition + arrowWidth);
                break;
            case 2:
                path.moveTo(arrowPosition, box.top);
                path.lineTo(arrowPosition + arrowWidth / 2f, box.top - arrowHeight);
                path.lineTo(arrowPosition + arrowWidth, box.top);
                break;
            case 3:
                path.moveTo(box.right, arrowPosition);
                path.lineTo(box.right + arrowHeight, arrowPosition + arrowWidth / 2f);
                path.lineTo(box.right, arrowPosition + arrowWidth);
                break;
            default:
                path.moveTo(arrowPosition, box.bottom);
                path.lineTo(arrowPosition + arrowWidth / 2f, box.bottom + arrowHeight);
                path.lineTo(arrowPosition + arrowWidth, box.bottom);
                break;
        }
        path.close();
        paint.setColor(layoutColor);
        paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
