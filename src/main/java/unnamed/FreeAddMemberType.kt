/*
 * Adds users to a conversation directly in two asynchronous steps: first the user ids are turned
 * into contact profiles, then those contacts are added to the conversation.
 * FreeAddMemberProfileListener carries the conversation from the first step to the second. Its
 * inner FreeAddMemberCallback reports the added members to the conversation tools and shows a
 * success toast. A failure in either step is logged and passed to the shared error handler.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.imtools.ConversationTools
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import com.alibaba.android.dingtalkim.plugin.impl.paygroup.member.IAddMemberType
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Conversation

class FreeAddMemberType : IAddMemberType {

    companion object {
        private const val TAG = "FreeAddMember"
    }

    override fun addMember(activity: Activity, conversation: Conversation?, uids: List<Long>?) {
        // A null conversation or a null or empty uid list does nothing, with no callback and no
        // message.
        if (conversation != null && !CollectionUtils6.isEmpty(uids)) {
            ContactInterface.getInterfaceImpl().getUserProfileList(uids, FreeAddMemberProfileListener(conversation))
        }
    }

    internal class FreeAddMemberProfileListener(private val conversation: Conversation) : ApiEventListener<Any> {

        override fun onDataReceived(data: Any?) {
            // The profile result is cast to a contact list and passed on without a check.
            val contacts = data as List<com.alibaba.wukong.im.Contact>?
            conversation.let {
                // The add call gets the conversation's tag along with its id.
                ConversationTools.getInstance().addMembers(it.conversationId(), ConversationUtils.getConversationTag(it), contacts, FreeAddMemberCallback())
            }

        }

        override fun onException(code: String?, reason: String?) {
            Logger4.info(TAG, "getUserProfileList exception, code:" + code + ", reason:" + reason)
            ActivityUtils2.handleError(code, reason)
        }

        override fun onProgress(data: Any?, progress: Int) {}

        /**
         * The callback is an inner class so it can reach the listener's conversation when the add
         * completes.
         */
        internal inner class FreeAddMemberCallback : Callback<Any> {

            override fun onSuccess(data: Any?) {
                val newMembers = data as List<com.alibaba.wukong.im.Contact>?
                ConversationTools.getInstance()
                // onMembersAdded receives the contacts returned by the add call, not the profile
                // list that was requested.
                ConversationTools.onMembersAdded(conversation, newMembers)
                DtToastTool.showSuccess(ResourceUtils4.getString(AppResources5.StringRes.add_member_success), 0)
            }

            override fun onException(code: String?, reason: String?) {
                Logger4.info(TAG, "addMembers exception, code:$code, reason:$reason")
                ActivityUtils2.handleError(code, reason)
            }

            override fun onProgress(data: Any?, progress: Int) {}
        }
    }
}
