package unnamed;

import com.alibaba.wukong.Callback;

/**
 * Holds the screen of the large live player while it is open (its player's calls go to it). The large player's
 * screen is in no file, so none is open here and the module's large-live calls find no screen.
 */
public final class LargeLiveManager {
    private static final LargeLiveManager INSTANCE = new LargeLiveManager();

    /** The open large-live screen, or null. */
    public LargeLivePlayer liveActivity;

    public static LargeLiveManager getInstance() {
        return INSTANCE;
    }

    /** What the large-live screen does for the module. */
    public interface LargeLivePlayer {
        void initPlayer(String url, int w, int h, int fps, int bitrate, int crf, int gop, String extra, int dpi, Callback<Void> callback);

        void playerPlay();

        void playerPause();

        void playerSeekTo(int seekTime);

        int getPlayerPosition();

        void hidePlayer();

        void showPlayer();

        void destroyPlayer();

        void updateDrawingCache();
    }
}
