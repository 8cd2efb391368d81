package unnamed;

import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.alibaba.wukong.im.Message;

/** The system link a local system message carries, kept beside the message (MessageExtras). */
public final class SystemLinkHelper {
    private SystemLinkHelper() {
    }

    public static void setSystemLink(Message message, SystemLinkDo link) {
        MessageExtras.put(message, link);
    }
}
