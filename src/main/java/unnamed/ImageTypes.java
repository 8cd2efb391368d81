package unnamed;

import android.net.Uri;

/** The kind of image an url points at: 2 for an animated GIF, 0 for a still picture. */
public final class ImageTypes {

    private ImageTypes() {
    }

    public static int getImageType(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.toLowerCase(java.util.Locale.ROOT).endsWith(".gif") ? 2 : 0;
    }
}
