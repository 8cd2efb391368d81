package unnamed;

import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

public final class MemoryLimitDecoder extends BitmapDecoder {
    @Override
    protected final ImageSize computeTargetSize(int i, int i2) {
        if (i <= 0 || i2 <= 0) {
            return null;
        }
        int i3;
        int i4;
        int i5 = 1;
        if (Bitmaps.b * (i * i2) < 1048576) {
            return new ImageSize(i, i2);
        }
        // The divisor doubles each round, so the sides go i, i/2, i/4 and so on. Once they reach 0
        // the product is 0, which ends the loop for any non-negative budget.
        int i6 = (ImageSaver.memoryFactor * 1024) * 100;
        // Halve both sides until the bitmap fits into the memory budget
        while (true) {
            i3 = i / i5;
            i4 = i2 / i5;
            if (i3 * i4 * Bitmaps.b <= i6) {
                return new ImageSize(i3, i4);
            }
            i5 *= 2;
        }
    }
}
