package unnamed;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

public abstract class PlatformBitmapFactory {
    public static PlatformBitmapFactory instance;

    /*
     * Scales the source, then copies it into a bitmap made by createBitmap;
     * falls back to the scaled bitmap if that fails.
     */
    public Bitmap scaleBitmap(Bitmap source, int newWidth, int newHeight) {
        final Bitmap tempBitmap = Bitmap.createScaledBitmap(source, newWidth, newHeight, false);
        if (tempBitmap == null) {
            Logger9.warn("PlatformBitmapFactory", "createScaledBitmap fail");
            return null;
        }

        // A source with a null config falls back to Bitmaps.DEFAULT_CONFIG.
        Bitmap.Config config = source.getConfig() == null ? Bitmaps.DEFAULT_CONFIG : source.getConfig();

        // Sized from the scaled bitmap rather than from the requested values, so the copy's
        // dimensions match.
        final Bitmap decodedBitmap = createBitmap(tempBitmap.getWidth(), tempBitmap.getHeight(), config);
        if (decodedBitmap != null) {
            Bitmaps.copyBitmap(decodedBitmap, tempBitmap);
            return decodedBitmap;
        }
        // If createBitmap returns null, the scaled bitmap itself is returned.
        return tempBitmap;
    }

    public abstract Bitmap createBitmap(int width, int height, Bitmap.Config config);
}
