package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking of the public live being watched: the chat and the place the watch page was opened from, which the
 * page's container hands the live module with the live's uuid, and the public scene reads back as the live's chat.
 */
public class LiveTrackingUtils {
    private static String cid;
    private static String from;

    /** The watch page was opened for the chat, from the place named. */
    public static void update(String pageCid, String pageFrom) {
        cid = pageCid;
        from = pageFrom;
    }

    public static String getCid() {
        return cid;
    }

    public static Map<String, String> getTrackingInfo() {
        Map<String, String> info = new HashMap<String, String>(2);
        info.put("cid", cid);
        info.put("from", from);
        return info;
    }
}
