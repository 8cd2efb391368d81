package unnamed;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

/**
 * Which url of a picture to fetch, and its size.
 */
public final class PhotoUrlHelper {
    private PhotoUrlHelper() {
    }

    /** The picture as it was sent: its origin url, else its big one, else its url. */
    public static String getDownloadUrl(PhotoObject photo) {
        if (photo.originUrl != null) {
            return photo.originUrl;
        }
        return photo.bigUrl != null ? photo.bigUrl : photo.url;
    }

    /** The picture's width, 0 when its size is not known. */
    public static int getWidth(PhotoObject photo) {
        return photo.size == null ? 0 : photo.size.getWidth();
    }

    /** The picture's height, 0 when its size is not known. */
    public static int getHeight(PhotoObject photo) {
        return photo.size == null ? 0 : photo.size.getHeight();
    }
}
