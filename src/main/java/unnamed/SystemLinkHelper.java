package unnamed;

import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.alibaba.wukong.im.Message;

/** The system link a local system message carries, kept with the message on the device. */
public final class SystemLinkHelper {
    static final String KEY_SYSTEM_LINK = "system_link";

    private SystemLinkHelper() {
    }

    public static void setSystemLink(Message message, SystemLinkDo link) {
        if (message != null) {
            message.putMemoryCache(KEY_SYSTEM_LINK, link);
        }
    }
}
