package unnamed;

import com.alibaba.wukong.im.Message;

/** The short words a rich text message (content type 3100) is previewed by. */
public final class MessagePreviewHelper {

    private MessagePreviewHelper() {
    }

    /** A rich text message's preview: the rich text tip, as the list tips stand for other contents. */
    public static String getPreviewText(Message message) {
        return AppContextHolder3.getInstance().getContext().getString(R.string.lst_msg_tip_rich_text);
    }
}
