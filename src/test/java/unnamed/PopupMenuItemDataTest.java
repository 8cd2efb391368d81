package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

import org.junit.Test;

import java.util.ArrayList;

public class PopupMenuItemDataTest {

    private static EmotionGridView.EmotionItem emoji(String id, String key) {
        EmotionGridView.EmotionItem item = new EmotionGridView.EmotionItem();
        item.id = id;
        item.data = new EmojiInfo(key);
        return item;
    }

    @Test
    public void textFollowsTheChosenSkinWithoutBrackets() {
        EmotionGridView.EmotionItem thumb = emoji("thumb", "[Thumbs up]");
        thumb.skinItems = new ArrayList<>();
        thumb.skinItems.add(emoji("thumb_dark", "[Thumbs up dark]"));
        PopupMenuItemData data = new PopupMenuItemData(thumb);

        assertEquals("Thumbs up", data.getText());
        thumb.skinEmotionId = "thumb_dark";
        assertEquals("Thumbs up dark", data.getText());
        assertNull(new PopupMenuItemData(7).getText());
    }
}
