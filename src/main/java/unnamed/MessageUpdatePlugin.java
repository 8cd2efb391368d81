package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.plugin.ISinglePlugin;

import java.util.Map;

/** A plug-in asked before an update of a message's private extension from the server is applied. */
public class MessageUpdatePlugin implements ISinglePlugin {

    /** True keeps the message's local values: the update is not applied. */
    public boolean interceptPrivateExtension(Message message, Map<String, String> params) {
        return false;
    }
}
