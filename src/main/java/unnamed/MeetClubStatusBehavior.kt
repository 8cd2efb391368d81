package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel

/** Tells the meeting club's page each change of the session's state. */
class MeetClubStatusBehavior : ConfBehavior() {
    override fun onStateChange(from: IConfSession.ConfState?, to: IConfSession.ConfState?) {
        val model = MoziConfInfoModel()
        model.conferenceId = session.confId
        model.bizType = session.confInfo?.bizType
        model.extInfo = mapOf("state" to to.toString())
        MeetClubManager.getEventPublisher().onSessionStatusChanged(model)
    }
}
