package unnamed;

/**
 * The player the circle's videos play in, one a page (or the shared one). The video engine can't
 * be had here: the player keeps its state (scene, paused, released) and plays nothing.
 */
public class VideoPlayer {
    private static final VideoPlayer SHARED = new VideoPlayer();
    /** Paused by the page going away rather than by the person; cleared when the page comes back. */
    public boolean autoPaused;
    private String scene;
    private String spmCnt;
    private boolean playing;

    /** The shared player of the feed pages. */
    public static VideoPlayer getInstance() {
        return SHARED;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSpmCnt(String spmCnt) {
        this.spmCnt = spmCnt;
    }

    public void pause() {
        playing = false;
    }

    /** Stops the video and lets go of it; the player can be used again for another. */
    public void release() {
        playing = false;
        autoPaused = false;
    }
}
