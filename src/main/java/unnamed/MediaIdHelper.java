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

    /** The media id of a url the media service serves; any other url as it is. */
    public static String toMediaIdString(String url) {
        return MediaIdManager.transferToMediaIdFromUrl(url);
    }

    /** The media id read from its string; null for a string that is no media id. */
    public static com.selrovel.protocol.media.MediaId toMediaId(String mediaId) {
        if (mediaId == null || !MediaIdManager.isMediaIdString(mediaId)) {
            return null;
        }
        try {
            return MediaIdManager.transferToMediaIdObj(mediaId);
        } catch (com.selrovel.protocol.media.MediaIdEncodingException e) {
            return null;
        }
    }
}
