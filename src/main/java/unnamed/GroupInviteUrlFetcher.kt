/*
 * Requests a group invite link for a conversation id and a single origin code, and reports the
 * resulting string to the caller's listener. A null or empty cid is reported as an error without
 * sending any request.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.user.invite.idl.model.GetGroupInviteUrlReqModel
import com.alibaba.android.user.invite.idl.model.GetGroupInviteUrlRspModel
import com.alibaba.android.user.invite.idl.service.GroupInviteIService

object GroupInviteUrlFetcher {

    @JvmStatic
    fun fetchInviteUrl(cid: String?, origin: Int, listener: ApiEventListener<String>?) {
        // With no listener there is nobody to report to, so the call does nothing.
        if (listener == null) {
            return
        }
        if (cid.isNullOrEmpty()) {
            ApiEventHelper.onException(listener, "CODE001", "INVALID ARGUMENTS")
            return
        }
        val reqModel = GetGroupInviteUrlReqModel().apply {
            this.cid = cid
            originList = mutableListOf(origin)
        }
        ServiceLocator3.get(GroupInviteIService::class.java).getGroupInviteUrl(reqModel, object : ApiEventCallback<String, GetGroupInviteUrlRspModel>(listener) {
            override fun convert(response: GetGroupInviteUrlRspModel?): String? = (response as GetGroupInviteUrlRspModel?)?.run {
                // Prefers the URL keyed by the requested origin and falls back to the general
                // inviteUrl when the map or entry is missing; a null response yields null.
                inviteUrlByOrigin?.get(origin) ?: inviteUrl
            }
        })
    }
}
