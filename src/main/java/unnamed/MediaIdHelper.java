package unnamed;

import com.selrovel.protocol.media.MediaIdManager;

/** The path the media service serves a media id at. */
public final class MediaIdHelper {
    public static String getMediaPath(String mediaId) {
        return MediaIdManager.convertToUrl(mediaId);
    }

    public static String convertMediaId(String mediaId) {
        return getMediaPath(mediaId);
    }
}
