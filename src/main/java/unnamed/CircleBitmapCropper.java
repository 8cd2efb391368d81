/*
 * Decoder variant whose processBitmap crops the decoded bitmap to its centered square and masks it
 * with rounded corners.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

public final class CircleBitmapCropper extends BitmapDecoder {
    private static float defVaule = 32.0f;
    private static Xfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    /**
     * Returns null for an empty bitmap, which makes decodeBitmap keep the uncropped one, and
     * returns the input itself when the output cannot be allocated.
     */
    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Rect rect;
        int i;
        // Crop the centered square of the bitmap
        if (width > height) {
            // For 400x300 the offset is 50, the source rect is (50,0,350,300) and the output side
            // is 300.
            i = (width - height) >> 1;
            rect = new Rect(i, 0, height + i, height);
            i = height;
        } else {
            i = (height - width) >> 1;
            rect = new Rect(0, i, width, width + i);
            i = width;
        }
        if (i <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap output = BitmapsFactory.createBitmap(i, i, Bitmap.Config.ARGB_8888);
        if (output == null) {
            return bitmap;
        }
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The corner radius is a quarter of the side, 75 for a side of 300; SRC_IN then keeps the
        // bitmap's pixels only where this shape was painted.
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) i, (float) i), (float) (i >> 2), (float) (i >> 2), paint);
        paint.setXfermode(mode);
        canvas.drawBitmap(bitmap, rect, new RectF(0.0f, 0.0f, (float) i, (float) i), paint);
        return output;
    }
}
