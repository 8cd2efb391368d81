package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapUtils2 {
    /**
     * Returns the largest power of two that keeps both halved sides at or above the request. For
     * 4000x3000 with 500x500 it returns 4, decoding 1000x750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i3 = 1;
        int i4 = options.outHeight;
        int i5 = options.outWidth;
        if (i4 > i2 || i5 > i) {
            int i6 = i4 / 2;
            int i7 = i5 / 2;
            while (true) {
                if (i6 / i3 < i2 || i7 / i3 < i) {
                    break;
                }
                i3 *= 2;
            }
        }
        return i3;
    }

    public static Bitmap decodeSampledBitmap(byte[] bArr, int i, int i2) {
        if (bArr == null || bArr.length <= 0) {
            Logger4.log("BitmapUtils", "data is null");
            return null;
        } else if (i <= 0 || i2 <= 0) {
            Logger4.log("BitmapUtils", "width or height invalid");
            return null;
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions; the second decodes with the computed
                // sample size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
                options.inSampleSize = calculateInSampleSize(options, i, i2);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            } catch (Throwable e) {
                Logger4.log("BitmapUtils", "byteToBitmap exception:", e.getMessage());
                return null;
            }
        }
    }
}
