/*
 * Measures and rasterizes single-line text through one shared Paint. getTextSize and the buffer
 * version of drawText set the same colour, alignment, size and anti-aliasing, so a measured size
 * matches what that version draws; the Bitmap version reuses whatever the paint last held. Text is
 * drawn with its baseline at -ascent, so the top of the line sits at row 0.
 */
package com.taobao.android.librace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import java.nio.ByteBuffer;

/**
 * 文字渲染类
 *
 */
public class CanvasUtil {

    private Paint paint = new Paint();

    /**
     * 获取文字宽高
     *
     * @param size 文字字号大小
     * @param text 显示文字
     */
    public void getTextSize(int size, String text, int[] rect) {
        // Null or empty text leaves rect untouched.
        if (!TextUtils.isEmpty(text)) {

            Rect bounds = new Rect();

            //抗锯齿, 如需增加边框，请同步修改此处定义
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(size);
            paint.setAntiAlias(true);

            paint.getTextBounds(text, 0, text.length(), bounds);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // Height comes from the font metrics rather than the glyphs, so all strings of one
            // size measure equally tall; example: top -30 and bottom 8 give a height of 38.
            bounds.top = 0;
            bounds.bottom = metrics.bottom - metrics.top;

            // Adding left twice pads the width by the left bearing on both sides; example: width
            // 50 with left 2 gives 54.
            rect[0] = bounds.width() + bounds.left * 2;//修正bounds宽度
            rect[1] = bounds.height();
        }
    }

    /**
     * 文字渲染
     *
     * @param text   显示文字
     * @param width  渲染区域宽度
     * @param height 渲染区域高度
     * @return rgba格式
     */
    public Bitmap drawText(String text, int width, int height) {

        if (width <= 0 || height <= 0) {
            return null;//android bitmap width,height最小为1
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The bitmap is handed back unrecycled, so the caller owns it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, -metrics.ascent, paint);
        canvas.save();
        return bitmap;
    }

    /**
     * 将文字渲染到外部传入的buffer中，外部需确保内存足够
     */
    public void drawText(String text, int size, int width, int height, ByteBuffer buffer) {

        //抗锯齿, 如需增加边框，请同步修改getTextSize
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        // buffer needs at least width*height*4 bytes, since ARGB_8888 uses four bytes per pixel;
        // the bitmap is recycled as soon as its pixels are copied.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(text, 0, -metrics.ascent, paint);
        canvas.save();

        bitmap.copyPixelsToBuffer(buffer);
        bitmap.recycle();
    }
}
