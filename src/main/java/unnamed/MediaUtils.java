package unnamed;

import com.selrovel.protocol.media.MediaId;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

/** Media ids in urls. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The media id of a media id string or of a url the media service serves; null for anything else. */
    public static MediaId parseMediaId(String url) {
        if (url == null) {
            return null;
        }
        String mediaId = MediaIdManager.isMediaIdString(url) ? url : MediaIdManager.transferToMediaIdFromUrl(url);
        if (!MediaIdManager.isMediaIdString(mediaId)) {
            return null;
        }
        try {
            return MediaIdManager.transferToMediaIdObj(mediaId);
        } catch (MediaIdEncodingException e) {
            return null;
        }
    }

    /** The url a picture's media id is served at; a url (or an id that can't be read) stays as it is. */
    public static String toImageUrl(String url) {
        if (url == null || !MediaIdManager.isMediaIdString(url)) {
            return url;
        }
        try {
            return MediaIdManager.transferToHttpUrl(url);
        } catch (MediaIdEncodingException e) {
            return url;
        }
    }

    /** The url a media id is served at (as a picture's, see toImageUrl); null stays null. */
    public static String getMediaUrl(String mediaId) {
        return toImageUrl(mediaId);
    }
}
