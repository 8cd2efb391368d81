/*
 * Adds users to a paid group by asking the server to share a join link with them instead of adding
 * them directly. addMember builds a join request and sends it through the pay group service.
 * Invite2PayListener then shows a success toast or hands the error to the shared handler.
 */
package unnamed

import android.app.Activity
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.plugin.impl.paygroup.member.IAddMemberType
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.wukong.im.Conversation
import java.util.UUID

class Invite2PayAddMemberType : IAddMemberType {

    companion object {

        private const val TAG = "Invite2Pay"
    }

    override fun addMember(activity: Activity, conversation: Conversation?, uids: List<Long>?) {

        // As in the free path, a null conversation or an empty uid list sends nothing.
        if (conversation != null && !CollectionUtils6.isEmpty(uids)) {

            val request = SharePayGroupJoinRequest()
            request.conversationId = conversation.conversationId()
            request.uids = uids
            // Each call gets a fresh random uuid, so repeating the same invite produces distinct
            // requests.
            request.uuid = UUID.randomUUID().toString()

            val listener = Invite2PayListener()
            // The listener reaches the service through CallbackProxyFactory, together with the
            // activity, rather than directly.
            RpcCenter.getInstance().getPayGroupService().sharePayGroupJoinLink(request, CallbackProxyFactory.create(listener, ApiEventListener::class.java, activity))
        }
    }

    internal class Invite2PayListener : ApiEventListener<Any> {

        override fun onException(code: String?, reason: String?) {
            Logger4.info(TAG, "invite2Pay exception, code:$code, reason:$reason")
            ActivityUtils2.handleError(code, reason)
        }

        override fun onDataReceived(data: Any?) {

            Logger4.info(TAG, "invite2Pay success")
            DtToastTool.showSuccess(ResourceUtils4.getString(AppResources5.StringRes.dt_invite_success), 0)
        }

        override fun onProgress(data: Any?, progress: Int) {}
    }
}
