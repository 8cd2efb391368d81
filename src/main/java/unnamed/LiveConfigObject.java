package unnamed;

/** A live's play, like and link-mic switches, the player's device config and how often to ask again. */
public class LiveConfigObject {
    public final boolean play;
    public final boolean like;
    public final boolean linkMic;
    public final String playerDeviceConfig;
    public int requestFrequency;

    public LiveConfigObject(boolean play, boolean like, boolean linkMic, String playerDeviceConfig) {
        this.play = play;
        this.like = like;
        this.linkMic = linkMic;
        this.playerDeviceConfig = playerDeviceConfig;
    }
}
