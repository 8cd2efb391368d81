package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view (with an optional title above it) into a picture.
 */
public final class ViewBitmapCapturer {
    private ViewBitmapCapturer() {
    }

    public static Bitmap capture(View view) {
        return capture(view, null);
    }

    public static Bitmap capture(View view, View title) {
        int titleHeight = title == null ? 0 : title.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getMeasuredHeight() + titleHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (title != null) {
            title.draw(canvas);
            canvas.translate(0, titleHeight);
        }
        view.draw(canvas);
        return bitmap;
    }
}
