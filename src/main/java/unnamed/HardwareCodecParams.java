package unnamed;

/**
 * How the video kit plays: decoding and rendering (1 software, 2 hardware), the media quality,
 * the play mode, and the screen mode (1 keeps the player inline, without the full-screen move).
 */
public class HardwareCodecParams {
    public int decodeMode;
    public int renderMode;
    public int mediaQuality;
    public int playMode;
    public int mode;
    /** The business and sub-business the player plays for, the scene (1 video play) and network mode, and a log tag. */
    public String businessId;
    public String subBusinessId;
    public int sceneType;
    public int networkMode;
    public String tag;

    /** The business the player plays for, its media codec mode (1 hardware, 2 software), player and screen mode, the video, and whether it caches locally or takes extra config. */
    public String bizName;
    public int mediaCodecMode;
    public int playerType;
    public int screenMode;
    public String videoId;
    public boolean enableLocalCache;
    public boolean extraConfigEnabled;
    /** The token of the player that prepared the video, for a next screen to take it over. */
    public String token;

    public HardwareCodecParams() {
    }

    public HardwareCodecParams(String businessId) {
        this.businessId = businessId;
    }

    public HardwareCodecParams(String businessId, String subBusinessId) {
        this.businessId = businessId;
        this.subBusinessId = subBusinessId;
    }
}
