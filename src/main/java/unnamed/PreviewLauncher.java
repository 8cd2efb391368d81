package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * Readies the picture viewer's arguments for a chat's picture: a read-only doc chat lets none be saved and
 * marks them.
 */
public final class PreviewLauncher {
    public static final PreviewLauncher INSTANCE = new PreviewLauncher();

    private PreviewLauncher() {
    }

    public void handlePreviewCommonImage(Conversation conversation, Message message, Bundle bundle) {
        if (conversation == null || bundle == null) {
            return;
        }
        if (TextUtils.equals(conversation.extension("doc_readonly"), "1")) {
            bundle.putBoolean("is_disable_save", true);
            bundle.putBoolean("show_water_mark", true);
        }
    }
}
