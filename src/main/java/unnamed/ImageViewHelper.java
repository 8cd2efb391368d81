package unnamed;

import android.widget.ImageView;

/** Sizes of picture views. */
public final class ImageViewHelper {
    private ImageViewHelper() {
    }

    /** The picture keeps its proportions and is no higher than maxHeight pixels. */
    public static void setMaxHeight(ImageView imageView, int maxHeight) {
        imageView.setAdjustViewBounds(true);
        imageView.setMaxHeight(maxHeight);
    }
}
