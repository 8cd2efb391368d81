/*
 * Encoded bytes travel from the provider's pooled buffer into a ByteArrayPool array, then to the
 * PhotoDecoder with the caller's config. The result is erased to transparent and, for ARGB_8888,
 * marked as having alpha. The buffer is closed and the array returned in finally, whether decoding
 * succeeds, yields null or throws. The inherited scaleBitmap makes its copies through this method.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

/**
 * Creates bitmaps by decoding a generated encoded buffer of the requested size.
 */
public final class PooledBitmapFactory extends PlatformBitmapFactory {
    private final BufferProvider bufferProvider;
    private final PhotoDecoder decoder;

    public PooledBitmapFactory(BufferProvider bufferProvider, PhotoDecoder decoder) {
        this.bufferProvider = bufferProvider;
        this.decoder = decoder;
    }

    @Override
    public final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        // Width and height are cast to short, so each must stay within 32767; 40000, for example,
        // would wrap to -25536.
        PooledByteBuffer encodedBytesRef = bufferProvider.generateBuffer((short) width, (short) height);

        int encodedBytesSize = encodedBytesRef.size();
        byte[] encodedBytes = ByteArrayPool.getBuf(encodedBytesSize);
        Bitmap decodedBitmap = null;
        try {
            encodedBytesRef.read(0, encodedBytes, 0, encodedBytesSize);
            final BitmapsFactory.DecodeOptions options = new BitmapsFactory.DecodeOptions();
            options.inPreferredConfig = config;
            decodedBitmap = decoder.decode(encodedBytes, encodedBytesSize, options);

            if (decodedBitmap == null) {
                return null;
            }

            // clear the decoded pixels to transparent
            decodedBitmap.eraseColor(Color.TRANSPARENT);

            if (config == Bitmap.Config.ARGB_8888) {
                decodedBitmap.setHasAlpha(true);
            }
        } finally {
            encodedBytesRef.close();
            ByteArrayPool.returnBuf(encodedBytes);
        }
        return decodedBitmap;
    }
}
