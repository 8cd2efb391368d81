/*
 * Finds how many members may be invited. init stores the session and the current selection.
 * getMemberCountLimit then loads conference business data, and MemberCountCallback writes the
 * limit and tip text into that selection before reporting to the caller. init must run first, or
 * getMemberCountLimit returns without calling the callback.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.operation.ConfInviteMemberOperation

class MemberLimitOperation : ConfInviteMemberOperation.IGetMemberCountLimit {

    private var session: IConfSession? = null
    private var memberInfo: SelectParams? = null

    override fun init(session: IConfSession?, memberInfo: SelectParams?) {
        this.session = session
        this.memberInfo = memberInfo
    }

    override fun getMemberCountLimit(callback: ConfInviteMemberOperation.IGetMemberCountLimit.Callback?) {
        val session = session
        val memberInfo = memberInfo
        // Missing state or callback ends silently; only a missing business service reports
        // onFailed.
        if (session == null || memberInfo == null || callback == null) {
            return
        }
        if (session.confBusinessService == null) {
            callback.onFailed()
            return
        }
        // A null userIds list counts as zero selected members.
        val selectNum = memberInfo.userIds?.size ?: 0
        val business = session.confBusinessService
        business.rpcLoadConfBusinessData(MemberCountCallback(memberInfo, selectNum, callback))
    }

    class MemberCountCallback(
            private val memberInfo: SelectParams,
            private val count: Int,
            private val callback: ConfInviteMemberOperation.IGetMemberCountLimit.Callback
    ) : DDCallback<MemberCountResponse> {
        override fun onSuccess(t: MemberCountResponse?) {
            val response = t as MemberCountResponse?
            if (response != null) {
                // The total is the number already selected plus the returned amount, e.g. 3
                // selected and amount 7 gives 10.
                memberInfo.selectMode = count + response.amount
                if (!StringUtils2.isEmpty(response.amountTips)) {
                    memberInfo.title = response.amountTips
                }
                // With amount zero or below, the title is shown as a toast and neither onSuccess
                // nor onFailed is called; the title keeps its earlier value when amountTips is
                // empty.
                if (response.amount > 0) {
                    callback.onSuccess()
                } else {
                    TeleConfToast.getInstance().commonStringNotify(memberInfo.title)
                }
            } else {
                callback.onFailed()
            }
        }

        override fun onFail(errorInfo: ErrorInfo) {
            callback.onFailed()
        }

    }
}
