/*
 * Holds the icon source for one popup menu item. Each constructor fills exactly one of emotion,
 * drawable or iconRes, and the adapter's bindIcon checks them in that order. getText derives a key
 * from the emotion with its selected skin applied.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.widgets.EmotionParser;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;

public final class PopupMenuItemData {
    private String text;
    public EmotionGridView.EmotionItem emotion;
    public Drawable drawable;
    public int iconRes;

    public PopupMenuItemData(EmotionGridView.EmotionItem emotion) {
        this.emotion = emotion;
    }

    public PopupMenuItemData(int iconRes) {
        this.iconRes = iconRes;
    }

    public PopupMenuItemData(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Rebuilt and stored on every call; returns null when there is no emotion.
     */
    public final String getText() {
        this.text = buildText();
        return this.text;
    }

    private String buildText() {
        if (this.emotion == null) {
            return null;
        }
        EmotionGridView.EmotionItem copy = this.emotion.withSelectedSkin();
        String text = "";
        // When the data is neither EmojiInfo nor an EmotionParser.Emotion, the result is an empty
        // string.
        if (copy.data instanceof EmojiInfo) {
            text = ((EmojiInfo) copy.data).key;
        } else if (copy.data instanceof EmotionParser.Emotion) {
            text = ((EmotionParser.Emotion) copy.data).key;
        }
        // Strips square brackets, so a key like "[smile]" becomes "smile".
        return text.replace("[", "").replace("]", "");
    }
}
