package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.plugin.ConvInterceptParam;
import com.alibaba.wukong.plugin.ISinglePlugin;

/** A plug-in asked before a change of a conversation (sending in it, say); true stops the change. */
public abstract class ConversationInterceptPlugin implements ISinglePlugin {

    public abstract boolean intercept(Conversation conversation, ConvInterceptParam param);
}
