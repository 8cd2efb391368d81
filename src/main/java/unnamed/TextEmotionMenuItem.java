/*
 * Menu item for the text-emotion list. The emotion constructor gives type 56. The no-argument
 * constructor gives type 55 and leaves emotion null.
 */
package unnamed;

import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;

public final class TextEmotionMenuItem extends MenuItem2 {

    public TextEmotionObject emotion;

    public TextEmotionMenuItem(TextEmotionObject emotion) {
        super(56, 0);
        this.emotion = emotion;
    }

    public TextEmotionMenuItem() {
        super(55, 0);
    }

}
