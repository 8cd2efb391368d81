package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The frosted background of the create menu: the view drawn at an eighth of its size (which the
 * background stretches back, softly), under the filter colour.
 */
public final class BlurUtils {

    private BlurUtils() {
    }

    public static Bitmap blur(View view, int filterColor) {
        int w = view.getWidth() / 8;
        int h = view.getHeight() / 8;
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1 / 8f, 1 / 8f);
        view.draw(canvas);
        canvas.drawColor(filterColor);
        return bitmap;
    }
}
