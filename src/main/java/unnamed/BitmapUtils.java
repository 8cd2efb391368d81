package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a watermark tile: the org's and the person's names on a clear square. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap createWatermarkBitmap(Context context, String orgText, String userText, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (120 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(14 * density);
        canvas.drawText(userText == null ? "" : userText, 0, size / 3f, paint);
        canvas.drawText(orgText == null ? "" : orgText, 0, size * 2 / 3f, paint);
        return bitmap;
    }
}
