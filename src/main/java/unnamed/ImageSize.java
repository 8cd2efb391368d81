/*
 * A mutable width and height pair with value equality, used as the decode target size.
 */
package unnamed;

public final class ImageSize {
    public int height;
    public int width;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean isValid() {
        return this.width > 0 && this.height > 0;
    }

    @Override
    public final int hashCode() {
        // For 2x3 this gives (2+31)*31+3 = 1026.
        return ((this.width + 31) * 31) + this.height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageSize)) {
            return false;
        }
        ImageSize imageSize = (ImageSize) obj;
        if (this.width == imageSize.width && this.height == imageSize.height) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // A null Locale means no localization is applied, so the digits are plain and 2x3 prints
        // as 2x3.
        return String.format(null, "%dx%d", new Object[]{Integer.valueOf(this.width), Integer.valueOf(this.height)});
    }
}
