package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One record of what a person opened in a chat (a picture, a video, a link, a file) for the track module:
 * its kind (31001 picture, 32002 video, 33001 link, 34001 file or doc), the chat, where it lies, its icon,
 * title and other values.
 */
public final class TrackInfo {
    public int type;
    public String conversationId;
    public String url;
    public String iconUrl;
    public String title;
    public final Map<String, String> params = new HashMap<String, String>();

    /** Sets one of the record's values; the record, to set more. */
    public TrackInfo putParam(String key, String value) {
        params.put(key, value);
        return this;
    }
}
