package unnamed;

import android.content.res.Resources;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * The sizes a rich text row is laid out with (in pixels) and which messages it draws.
 */
public final class Dimens2 {
    private Dimens2() {
    }

    /** The room between a rich text card's edge and its text. */
    public static int cardPadding = AppContextHolder3.getInstance().getContext().getResources()
            .getDimensionPixelSize(R.dimen.rich_text_card_padding);

    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** A rich text message whose payload a rich text card shows. */
    public static boolean isRichTextCard(Message message) {
        return message != null && message.messageContent() instanceof MessageContent.RichTextMessageContent;
    }
}
