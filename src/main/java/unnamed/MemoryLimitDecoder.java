package unnamed;

import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

public final class MemoryLimitDecoder extends BitmapDecoder {
    @Override
    protected final ImageSize computeTargetSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        int scaledWidth;
        int scaledHeight;
        int divisor = 1;
        if (Bitmaps.b * (width * height) < 1048576) {
            return new ImageSize(width, height);
        }
        // The divisor doubles each round, so the sides go width, width/2, width/4 and so on. Once they reach 0
        // the product is 0, which ends the loop for any non-negative budget.
        int budget = (ImageSaver.memoryFactor * 1024) * 100;
        // Halve both sides until the bitmap fits into the memory budget
        while (true) {
            scaledWidth = width / divisor;
            scaledHeight = height / divisor;
            if (scaledWidth * scaledHeight * Bitmaps.b <= budget) {
                return new ImageSize(scaledWidth, scaledHeight);
            }
            divisor *= 2;
        }
    }
}
