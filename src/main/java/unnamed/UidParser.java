package unnamed;

import com.selrovel.protocol.media.MediaIdManager;

import java.net.URLDecoder;

/**
 * Reads the user id out of a link's encoded profile parameter.
 */
public class UidParser {

    /** The uid the profile id carries, 0 when it can't be read. */
    public static long parseUid(String profile) {
        try {
            return MediaIdManager.transferToMediaIdObj(URLDecoder.decode(profile, "UTF-8")).getSequence();
        } catch (Exception e) {
            AppLogger.log("im", null, StringUtils2.concat(new String[]{"UidParser", " get uid error, ", e.getMessage()}));
            return 0L;
        }
    }
}
