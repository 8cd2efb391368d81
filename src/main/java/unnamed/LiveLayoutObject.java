/*
 * Carries a stream URL and five int fields, all unset by default.
 */
package unnamed;

public final class LiveLayoutObject {
    public String streamUrl;
    public int layoutMode;
    public int width;
    public int height;
    public int bitrate;
    public int bitrateHd;
}
