package unnamed;

/** The lower encoding a device is held to when the server degrades it. */
public class DegradeParameterObject {
    public int bitrate;
    public int bitrateHD;
    public int fps;
    public String resolution;
}
