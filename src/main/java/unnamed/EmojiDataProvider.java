package unnamed;

import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.mgr.emotion.EmotionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The emotions an emoji picker offers: the managed set (EmojiInfo items) or, without it, the
 * built-in emojis (EmotionParser.Emotion items), one a drawable "emoji_" plus its code point in hex.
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
        for (Field field : EmojiResources.EmojiDrawables.class.getDeclaredFields()) {
            if (field.getName().startsWith("emoji_")) {
                EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
                item.id = new String(Character.toChars(Integer.parseInt(field.getName().substring(6), 16)));
                item.data = new EmotionParser.Emotion(item.id);
                items.add(item);
            }
        }
        return items;
    }
}
