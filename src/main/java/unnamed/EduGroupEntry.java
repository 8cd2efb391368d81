/*
 * Chat add-app entry for education groups that fills extra URL placeholders. expandUrl first lets
 * ChatEntryBase expand the URL. It then substitutes the conversation's class id, a group type
 * detected from the conversation, and the fixed lwfrom value "eduClassGroup".
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;
import com.alibaba.android.dingtalkim.imtools.EduGroupUtils;
import com.alibaba.wukong.im.Conversation;

class EduGroupEntry extends ChatEntryBase {
    public EduGroupEntry(Activity activity, IChatMsgView chatMsgView, String id, String imageUrl, String label, String url) {
        super(activity, chatMsgView, id, imageUrl, label, url);
    }

    public EduGroupEntry(Activity activity, IChatMsgView chatMsgView, ConversationPlusConfig.EntryType type, String imageUrl, String label, String url) {
        super(activity, chatMsgView, type, imageUrl, label, url);
    }

    @Override
    public final String expandUrl(String url) {
        // Null or empty URLs are returned untouched and skip the base expansion as well.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String res = super.expandUrl(url);
        Conversation conversation = this.getConversation();
        String type = null;
        // The checks run in this order and the first match wins; for example, a conversation that
        // is an official class group gets "officialClassGroup" even if a later check would also
        // hold.
        if (EduGroupUtils.isOfficialClassGroup(conversation)) {
            type = "officialClassGroup";
        } else if (EduGroupUtils.isSelfBuildClassGroup(conversation)) {
            type = "selfBuildClassGroup";
        } else if (EduGroupUtils.isTeacherStudentGroup(conversation)) {
            type = EduGroupUtils.EduGroupType.TeacherStudentGroup.getGroupType();
        } else if (EduGroupUtils.isSelfBuildTeacherStudentGroup(conversation)) {
            type = EduGroupUtils.EduGroupType.SelfBuildTeacherStudentGroup.getGroupType();
        }
        res = res.replace("${classId}", String.valueOf(EduGroupUtils.getClassId(conversation)));
        // When no group type matched, ${swfrom} becomes an empty string rather than the text
        // "null".
        res = res.replace("${swfrom}", type == null ? "" : type);
        res = res.replace("${lwfrom}", "eduClassGroup");
        return res;
    }

}
