package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon-font glyph drawn as a drawable in a colour that can change: width and height are its
 * size, iconWidth and iconHeight the glyph's.
 */
public class TintableLayerDrawable extends Drawable {
    private final String icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int color;
    public int width = -1;
    public int height = -1;
    public int iconWidth = -1;
    public int iconHeight = -1;

    public TintableLayerDrawable(String icon, int color) {
        this.icon = icon;
        this.color = color;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    public void setIconColor(int color) {
        this.color = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon == null) {
            return;
        }
        Rect bounds = getBounds();
        int size = iconHeight > 0 ? iconHeight : bounds.height() - 2 * paddingY;
        paint.setColor(color);
        paint.setTextSize(size);
        canvas.drawText(icon, bounds.exactCenterX(), bounds.exactCenterY() + size / 3f, paint);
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
        return PixelFormat.TRANSLUCENT;
    }

    /** Space kept around the glyph, on each side. */
    public int paddingX;
    public int paddingY;
}
