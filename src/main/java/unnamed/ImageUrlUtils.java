package unnamed;

import android.text.TextUtils;

/** Image urls asked for at a size: the image server's size suffix ("_240x320.jpg"). */
public final class ImageUrlUtils {
    /** The url of an image by its url or media id: a media id ("@...") as the media server's url, a url as it is. */
    public static String getImageUrl(String urlOrMediaId) {
        return MediaUtils.getMediaUrl(urlOrMediaId);
    }

    public static String resizeUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0 || !url.startsWith("http")) {
            return url;
        }
        return url + "_" + width + "x" + height + ".jpg";
    }
}
