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

    /** The managed emoji of the key; null when the set is not loaded or has no such emoji. */
    public EmojiInfo getEmoji(String key) {
        EmotionCollection collection = EmotionUtils.getDefaultEmotionCollection();
        if (key == null || collection == null || collection.emotionList == null) {
            return null;
        }
        for (com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionItem item : collection.emotionList) {
            if (item != null && item.data instanceof EmojiInfo && key.equals(((EmojiInfo) item.data).key)) {
                return (EmojiInfo) item.data;
            }
        }
        return null;
    }
}
