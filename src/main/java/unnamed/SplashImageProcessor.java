/*
 * Prepares splash bitmaps for full-width display: images are scaled to the screen width with
 * aspect ratio kept, then cut from the top to the screen height minus a dimension resource, and
 * decode target sizes follow the same width rule.
 */
package unnamed;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

public class SplashImageProcessor extends BitmapDecoder {
    
    public static final String TAG = SplashImageProcessor.class.getSimpleName();
    
    @Override
    public final Bitmap processBitmap(Bitmap bitmap) {
        Bitmap result;
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int screenWidth = ActivityUtils2.getScreenWidth(AppContextHolder3.getInstance().getContext());
        if (screenWidth != width) {
            // For a 1080 screen, 720x1280 becomes 1080x1920; integer division truncates the
            // height.
            bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, (height * screenWidth) / width, true);
        }
        int scaledHeight = bitmap.getHeight();
        int scaledWidth = bitmap.getWidth();
        int screenHeight = ActivityUtils2.getScreenHeight(AppContextHolder3.getInstance().getContext()) - AppContextHolder3.getInstance().getContext().getResources().getDimensionPixelSize(2131167572);
        if (scaledHeight > screenHeight) {
            result = Bitmap.createBitmap(bitmap, 0, 0, scaledWidth, screenHeight);
        } else {
            result = bitmap;
        }
        result.getWidth();
        result.getHeight();
        // When a crop was made the uncropped bitmap is recycled: the scaled copy if scaling
        // happened, otherwise the input itself.
        if (bitmap != result) {
            BitmapsFactory.recycle(bitmap);
        }
        return result;
    }
    
    @Override
    public final ImageSize computeTargetSize(int width, int height) {
        // Non-positive dimensions give null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        int screenWidth = ActivityUtils2.getScreenWidth(AppContextHolder3.getInstance().getContext());
        return new ImageSize(screenWidth, (height * screenWidth) / width);
    }
}
