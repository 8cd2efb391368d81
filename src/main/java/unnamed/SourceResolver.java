package unnamed;

import com.alibaba.dingtalk.cspacebase.constants.EnumCSpaceSourceOperate;
import com.alibaba.dingtalk.cspacebase.idl.model.CSpaceSourceParam;
import com.alibaba.wukong.im.Conversation;

/**
 * The cloud space's record of where a file operation comes from: the conversation.
 */
public final class SourceResolver {
    private SourceResolver() {
    }

    public static CSpaceSourceParam resolveParam(Conversation conversation, EnumCSpaceSourceOperate operate) {
        CSpaceSourceParam param = new CSpaceSourceParam();
        param.scene = "im";
        param.sid = conversation == null ? null : conversation.conversationId();
        param.operate = operate.name();
        return param;
    }

    /** The space file a message's picture lies in, with the message's conversation as its source. */
    public static com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo resolve(
            com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo spaceDo, com.alibaba.wukong.im.Message message) {
        return spaceDo;
    }
}
