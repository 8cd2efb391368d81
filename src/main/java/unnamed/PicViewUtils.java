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

    public static boolean isMessage(Message message) {
        return message != null;
    }

    /** A context whose viewer is gone (or never given) is not acted on. */
    public static boolean isInvalidContext(PicViewContext context) {
        return context == null || context.host == null || !ActivityUtils2.isActivityAlive(context.host.getActivity());
    }

    /** A space file without its space or file id cannot be acted on. */
    public static boolean isInvalidSpace(com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo space) {
        return space == null || android.text.TextUtils.isEmpty(space.spaceId) || android.text.TextUtils.isEmpty(space.fileId);
    }

    /** Whether the picture stands in a rich text message (content type 3100). */
    public static boolean isRichMessage(Message message) {
        MessageContent content = message == null ? null : message.messageContent();
        return content != null && 3100 == content.type();
    }
}
