package unnamed;

import com.alibaba.android.dingtalk.circle.profession.widget.ProfessionCircleFeedImageView;
import com.alibaba.android.dingtalk.feedscore.image.ImageDataInterface;

/** The size a post's photo is shown (and fetched) at in each layout. */
public final class PhotoSizeHelper {
    /** A single photo: its own ratio, at most twice the cell wide or high. */
    public static ImageSize forSingle(ImageDataInterface.ImageData image) {
        int max = ProfessionCircleFeedImageView.defaultSize * 2;
        if (image == null || image.width <= 0 || image.height <= 0) {
            return new ImageSize(max, max);
        }
        if (image.width >= image.height) {
            return new ImageSize(max, Math.max(1, max * image.height / image.width));
        }
        return new ImageSize(Math.max(1, max * image.width / image.height), max);
    }

    /** A photo of a grid: the grid's cell. */
    public static ImageSize forGrid(ImageDataInterface.ImageData image, int width, int height) {
        return new ImageSize(width, height);
    }

    /** A photo on a profile: a square cell. */
    public static ImageSize forProfile(ImageDataInterface.ImageData image) {
        return new ImageSize(ProfessionCircleFeedImageView.defaultSize, ProfessionCircleFeedImageView.defaultSize);
    }

    /** A photo of a two-column feed: the given box, else half the screen at the photo's ratio. */
    public static ImageSize forDoubleColumn(ImageDataInterface.ImageData image, int width, int height) {
        if (width > 0 && height > 0) {
            return new ImageSize(width, height);
        }
        int w = IdValidator.getScreenWidth() / 2;
        if (image == null || image.width <= 0 || image.height <= 0) {
            return new ImageSize(w, w);
        }
        return new ImageSize(w, Math.min(w * 2, w * image.height / image.width));
    }
}
