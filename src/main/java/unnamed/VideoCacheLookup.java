package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * The video cache's entry of a message's video. Nothing fills the cache here (EnvFlags), so none is found.
 */
public final class VideoCacheLookup {
    private VideoCacheLookup() {
    }

    public static CachedFileInfo find(Message message) {
        return null;
    }
}
