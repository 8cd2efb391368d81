package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A watermark background: the plain colour with the person's and the org's names written across
 * it, tile after tile when it repeats, moved by the list's scroll offset.
 */
public class WaterDrawable extends Drawable {
    private static final int TILE = 120;

    public int bgColor;
    public boolean repeat;
    public String userText;
    public int textColor;
    private String orgText;
    private int offset;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterDrawable(Context context) {
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setOrgText(String orgText) {
        this.orgText = orgText;
        invalidateSelf();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(bgColor);
        paint.setColor(textColor);
        String text = (userText == null ? "" : userText) + " " + (orgText == null ? "" : orgText);
        int start = repeat ? offset % TILE - TILE : offset;
        for (int y = start; y < bounds.bottom; y += TILE) {
            for (int x = 0; x < bounds.right; x += TILE * 2) {
                canvas.drawText(text, x, y + TILE / 2, paint);
            }
            if (!repeat) {
                break;
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
