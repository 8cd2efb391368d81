package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.plugin.ISinglePlugin;

/** A plug-in that handles each message the SDK hands the program. */
public abstract class BaseMessageHandlePlugin implements ISinglePlugin {

    public abstract void handleMessage(Message message);
}
