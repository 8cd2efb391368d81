package unnamed;

import com.alibaba.wukong.im.Message;

/** The short words a message of pictures (content type 3100, shown with the pictures of type 2) is previewed by. */
public final class MessagePreviewHelper {

    private MessagePreviewHelper() {
    }

    /** Its preview: the picture tip. */
    public static String getPreviewText(Message message) {
        return AppContextHolder3.getInstance().getContext().getString(R.string.lst_msg_tip_pic);
    }
}
