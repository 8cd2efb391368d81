/*
 * Helpers for group member data: converting a MemberItem into a UserIdentityObject, hashing the
 * active members' uid, org and title into one string, and deciding whether the current user owns a
 * conversation.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject
import com.alibaba.wukong.im.Conversation

object MemberUtils {

    /**
     * 将MemberObject 转回UserIdentityObject
     */
    @JvmStatic
    fun toIdentityObject(memberObject: MemberItem): UserIdentityObject {
        val identityObject = UserIdentityObject()
        identityObject.uid = memberObject.uid
        identityObject.mediaId = memberObject.mediaId
        identityObject.nick = memberObject.nick
        identityObject.displayName = memberObject.nick
        return identityObject
    }

    @JvmStatic
    fun buildMembersHash(list: List<MemberItem>): String {

        val filteredMembers = list.filter { t -> !t.isInactive }

        // Dropping inactive members and then sorting by uid makes the hash independent of the
        // input list's order.
        val members = filteredMembers.sortedWith(object : Comparator<MemberItem> {

            override fun compare(o1: MemberItem, o2: MemberItem): Int {
                return compareValues(o1.uid, o2.uid)
            }
        })

        val builder = StringBuilder()

        for (m: MemberItem in members) {
            builder.append(m.uid)
            builder.append(m.org)
            builder.append(m.title)
        }

        val hash = HashUtils.hash(builder.toString())

        // A null hash from HashUtils becomes an empty string, so callers always get a non-null
        // value.
        return if (hash == null) {
            ""
        } else {
            hash
        }
    }

    /**
     * 是否是当前会话创建者
     */
    @JvmStatic
    fun isOwnerConversation(conversation: Conversation?): Boolean {
        // A null conversation is never owned; otherwise the gray switch picks
        // ConversationPermissions2, or else the current uid is compared with ownerId.
        return if (conversation == null) {
            false
        } else if (ImGrayUtil.isAddMemberNoLocalContactForCooperationGroupEnabled()) {
            ConversationPermissions2.isConversationOwner(conversation)
        } else {
            val currentUserId = UserEngineInterface.getInterfaceImpl().getCurrentUid()
            currentUserId == conversation.ownerId
        }
    }

}
