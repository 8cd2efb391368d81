package unnamed;

import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

/**
 * The program's managed emoji set (EmojiInfo items): in use once it has been loaded.
 */
public final class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return EmotionUtils.getDefaultEmotionCollection() != null;
    }
}
