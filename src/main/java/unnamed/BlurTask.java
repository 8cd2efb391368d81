package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Puts a blurred picture behind the create menu: made off the main thread, set on it.
 */
public class BlurTask implements Runnable {
    private final View view;
    private final Bitmap bitmap;

    public BlurTask(View view, Bitmap bitmap) {
        this.view = view;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        final Bitmap smooth = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                Math.max(1, bitmap.getHeight() / 2), true);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackground(new BitmapDrawable(view.getResources(), smooth));
            }
        });
    }
}
