package unnamed;

import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotions an emoji picker offers: the managed set (EmojiInfo items) or, without it, the
 * built-in emojis (EmotionParser.Emotion items), each one the program has a drawable for.
 */
public final class EmojiDataProvider {
    private EmojiDataProvider() {
    }

    public static List<EmotionGridView.EmotionItem> getManagedEmotions() {
        EmotionCollection collection = EmotionUtils.getDefaultEmotionCollection();
        return collection == null ? new ArrayList<EmotionGridView.EmotionItem>() : collection.emotionList;
    }

    public static List<EmotionGridView.EmotionItem> getDefaultEmotions() {
        List<EmotionGridView.EmotionItem> items = new ArrayList<>();
        for (String key : EmotionUtils.defaultEmojiKeys()) {
            EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
            item.id = key;
            item.data = EmotionParser.findEmotion(key);
            items.add(item);
        }
        return items;
    }
}
