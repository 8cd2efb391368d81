package unnamed;

import com.alibaba.android.dingtalk.plugin.biz.BizCode;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.wukong.im.Conversation;

/** Picks the biz code whose plug-ins extend a conversation: "education" for an education group, else "default". */
public final class ConversationModuleResolver {

    public static BizCode resolve(Conversation conversation) {
        return new BizCode(EduGroupUtils.isEduGroup(conversation) ? "education" : "default");
    }
}
