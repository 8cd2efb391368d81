package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The group bill (a report of the group's payments). */
public final class GroupBillUtils {

    /** On when the group's "groupBill" setting is "1". */
    public static boolean isBillEnabled(Conversation conversation) {
        return conversation != null && "1".equals(conversation.extension("groupBill"));
    }
}
