/*
 * Decodes image bytes into a bitmap that is scaled down by a power of two, so it is no larger than
 * needed for a requested size. It first decodes bounds only, then decodes again with the computed
 * sample size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils2 {
    /**
     * Doubles the sample size while both halved dimensions, divided by it, stay at least the
     * requested size. Example: 4000x3000 with 1000x1000 requested gives halves of 2000x1500; size
     * 1 passes, size 2 gives a height of 750, which is below 1000, so the result is 2 and the
     * bitmap is 2000x1500.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (true) {
                if (halfHeight / inSampleSize < reqHeight || halfWidth / inSampleSize < reqWidth) {
                    break;
                }
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(byte[] bArr, int reqWidth, int reqHeight) {
        if (bArr == null || bArr.length <= 0) {
            Logger4.log("BitmapUtils", "data is null");
            return null;
        } else if (reqWidth <= 0 || reqHeight <= 0) {
            Logger4.log("BitmapUtils", "width or height invalid");
            return null;
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This decode only fills outWidth and outHeight and returns no bitmap. If the data
                // cannot be decoded, those values are -1 and the sample size works out to 1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            } catch (Throwable e) {
                Logger4.log("BitmapUtils", "byteToBitmap exception:", e.getMessage());
                return null;
            }
        }
    }
}
