package unnamed;

/** How a live plays now: playing or in error, the video's size, the link mic and its camera and beauty, the small view kept. */
public final class PlayStatus {
    public boolean playing;
    public boolean error;
    public boolean keepSmallView;
    public boolean inLinkMic;
    public boolean cameraOpen;
    public boolean beautyOpen;
    public int videoWidth;
    public int videoHeight;

    /** The player was taken over from the float window as it was. */
    public boolean reused;
    /** The network is too poor to play on. */
    public boolean poorNetwork;
    /** Whether the live keeps playing (sound) in the background; how the live may be shared and what its share carries. */
    public boolean backgroundPlay;
    public int shareFlag;
    public String shareExtra;
}
