package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/**
 * Helpers of the picture viewer: which grids and browsers are used, and what a picture message is.
 */
public class PicViewUtils {

    /** Whether the V2 grids and browser are used: the module switch, off by default. */
    public static boolean isV2Enabled() {
        return MainModuleInterface.getInstance().getBoolean("im", "pic_view_v2_enable", false);
    }

    /** Whether the picture stands in a rich text message (content type 3100). */
    public static boolean isRichMessage(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content != null && 3100 == content.type();
    }
}
