/*
 * Turns a YUV frame into a JPEG file in the app's external captures directory, drawing a text
 * watermark first if one is configured. The frame is compressed to JPEG in memory at the
 * configured quality and decoded back into a Bitmap. When watermark text is set, a mutable copy
 * gets the text drawn at one of nine grid positions. The result is written at full quality under a
 * timestamped name, and failures return an empty string instead of throwing.
 */
package unnamed;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CaptureSaver {
    /**
     * Returns the absolute file path, or an empty string for null input, a failed decode, a failed
     * compress or any thrown error.
     */
    static String saveCapture(YuvImage yuvImage, WatermarkConfig config) {
        if (yuvImage == null || config == null) {
            return "";
        }
        // The JPEG round trip turns the YUV data into a Bitmap. config.quality affects only this
        // step, because the file itself is written at 100.
        Bitmap nv21Bitmap = compressToBitmap(yuvImage, config.quality);
        if (nv21Bitmap == null) {
            return "";
        }

        Application application = AppContextHolder3.getInstance().getApplication();
        Bitmap watermarkBitmap = null;
        // With no Application or empty text, no copy is made and the decoded bitmap is saved as it
        // is.
        if (application != null && nv21Bitmap != null && config != null && !TextUtils.isEmpty(config.text)) {
            Paint paint = new Paint();
            paint.setColor(ColorUtils2.parseColor(config.textColor)); // 画笔颜色
            paint.setTextSize(config.textSize); // 设置画笔的文字大小
            Rect textBounds = new Rect();
            paint.getTextBounds(config.text, 0, config.text.length(), textBounds);
            paint.setAntiAlias(true); //去掉锯齿

            Bitmap.Config bitmapConfig = nv21Bitmap.getConfig();
            paint.setDither(true); // 获取跟清晰的图像采样
            paint.setFilterBitmap(true);// 过滤一些

            // Bitmap copy(Config config, boolean isMutable)
            // Config config: 指定返回的位图的色彩配置 isMutable：指定能否进行像素修改 返回新的位图或者原位图的拷贝。
            watermarkBitmap = nv21Bitmap.copy(bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig, true);

            Canvas canvas = new Canvas(watermarkBitmap);

            Rect rect = new Rect();

            int space = 12; // margin in pixels

            // Both extents are shrunk by the 12-pixel margin so that right and bottom placements
            // stay inside the image. For a 1280x720 frame, width is 1268 and height is 708.
            int width = watermarkBitmap.getWidth() - space;
            int height = watermarkBitmap.getHeight() - space;
            // position is a cell of a 3x3 grid, counted row by row from the top left
            switch (config.position) {
                case 1:
                    // [left, top, right, bottom]
                    rect.set(0, 0, textBounds.width(), textBounds.height());
                    break;
                case 2:
                    // Horizontal centering: with width 1268 and text 200 pixels wide, left is 534
                    // and right is 734.
                    rect.set((width - textBounds.width()) / 2, 0, (width + textBounds.width()) / 2, textBounds.height());
                    break;
                case 3:
                    rect.set(width - textBounds.width(), 0, width, textBounds.height());
                    break;
                case 4:
                    rect.set(0, (height - textBounds.height()) / 2, textBounds.width(), (height + textBounds.height()) / 2);
                    break;
                case 5:
                    rect.set((width - textBounds.width()) / 2, (height - textBounds.height()) / 2, (width + textBounds.width()) / 2, (height + textBounds.height()) / 2);
                    break;
                case 6:
                    rect.set(width - textBounds.width(), (height - textBounds.height()) / 2, width, (height + textBounds.height()) / 2);
                    break;
                case 7:
                    rect.set(0, height - textBounds.height(), textBounds.width(), height);
                    break;
                case 8:
                    rect.set((width - textBounds.width()) / 2, height - textBounds.height(), (width + textBounds.width()) / 2, height);
                    break;
                case 9:
                    rect.set(width - textBounds.width(), height - textBounds.height(), width, height);
                    break;
                default:
                    // Any position outside 1 to 9 falls back to the same bottom-left placement as
                    // case 7.
                    rect.set(0, height - textBounds.height(), textBounds.width(), height);
                    break;
            }
            // drawText treats y as the baseline, so the text sits at rect.bottom plus 6 and starts
            // at rect.left plus 6. For case 7 with height 708, the baseline is at y 714.
            canvas.drawText(config.text, rect.left + space / 2, rect.bottom + space / 2, paint);
        }
        if (watermarkBitmap == null) {
            watermarkBitmap = nv21Bitmap;
        }

        // Recycles the source only when a separate watermark copy exists, because recycling the
        // bitmap about to be compressed would break the write.
        if (watermarkBitmap != nv21Bitmap) {
            nv21Bitmap.recycle();
        }

        FileOutputStream out = null;
        try {
            File dir = getCaptureDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name uses the current time in milliseconds, so two saves in the same millisecond
            // target the same file.
            String fileName = dir.getAbsolutePath() + "/conf_screenshot_" + System.currentTimeMillis() + ".jpg";
            out = new FileOutputStream(fileName);
            boolean finish = watermarkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            if (finish) {
                return fileName;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private static Bitmap compressToBitmap(YuvImage yuvImage, int quality) {
        int width = yuvImage.getWidth();
        int height = yuvImage.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Rect rect = new Rect(0, 0, width, height);
        yuvImage.compressToJpeg(rect, quality, out);
        Bitmap bmp = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static File getCaptureDir() {
        return AppContextHolder3.getInstance().getApplication().getExternalFilesDir("mozi/captures");
    }

}
