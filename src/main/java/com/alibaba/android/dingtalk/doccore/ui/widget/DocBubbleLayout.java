package com.alibaba.android.dingtalk.doccore.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * The bubble of a doc tooltip: its content on a rounded, shadowed card with an arrow on one side
 * (orientation 1 left, 2 top, 3 right, 4 bottom) pointing at the anchor.
 */
public class DocBubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int layoutColor;
    private int shadowColor;
    private int layoutPadding;
    private int layoutRadius;
    private int shadowRadius;
    private int orientation;
    private final int arrowSize;

    public DocBubbleLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        arrowSize = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    /** The card's colour, by colour resource. */
    public void setLayoutColor(int colorRes) {
        layoutColor = getResources().getColor(colorRes);
    }

    /** The shadow's colour, by colour resource. */
    public void setShadowColor(int colorRes) {
        shadowColor = getResources().getColor(colorRes);
    }

    public void setLayoutPadding(int padding) {
        layoutPadding = padding;
        updatePadding();
    }

    public void setLayoutRadius(int radius) {
        layoutRadius = radius;
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        updatePadding();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updatePadding();
    }

    public int getOrientation() {
        return orientation;
    }

    private void updatePadding() {
        int base = layoutPadding + shadowRadius;
        setPadding(base + (orientation == 1 ? arrowSize : 0), base + (orientation == 2 ? arrowSize : 0),
                base + (orientation == 3 ? arrowSize : 0), base + (orientation == 4 ? arrowSize : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(shadowRadius + (orientation == 1 ? arrowSize : 0), shadowRadius + (orientation == 2 ? arrowSize : 0),
                getWidth() - shadowRadius - (orientation == 3 ? arrowSize : 0),
                getHeight() - shadowRadius - (orientation == 4 ? arrowSize : 0));
        path.reset();
        path.addRoundRect(rect, layoutRadius, layoutRadius, Path.Direction.CW);
        float cx = rect.centerX();
        float cy = rect.centerY();
        switch (orientation) {
            case 1:
                path.moveTo(rect.left, cy - arrowSize);
                path.lineTo(rect.left - arrowSize, cy);
                path.lineTo(rect.left, cy + arrowSize);
                break;
            case 2:
                path.moveTo(cx - arrowSize, rect.top);
                path.lineTo(cx, rect.top - arrowSize);
                path.lineTo(cx + arrowSize, rect.top);
                break;
            case 3:
                path.moveTo(rect.right, cy - arrowSize);
                path.lineTo(rect.right + arrowSize, cy);
                path.lineTo(rect.right, cy + arrowSize);
                break;
            case 4:
                path.moveTo(cx - arrowSize, rect.bottom);
                path.lineTo(cx, rect.bottom + arrowSize);
                path.lineTo(cx + arrowSize, rect.bottom);
                break;
            default:
                break;
        }
        path.close();
        paint.setColor(layoutColor);
        if (shadowRadius > 0) {
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
