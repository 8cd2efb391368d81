/*
 * Immutable pairing of a content type and a stream id; the type constants are the known string
 * values for the type field.
 */
package unnamed;

public final class LayoutItem {
    public static String TYPE_CAMERA = "camera";
    public static String TYPE_SCREEN_CAST = "screen-cast";
    public static String TYPE_VAD = "vad";
    public static String TYPE_DOC = "doc";
    public static String TYPE_INVALID = "invalid";
    public final String type;
    public final String streamId;

    public LayoutItem(String type, String streamId) {
        this.type = type;
        this.streamId = streamId;
    }
}
