/*
 * Turns conference and member changes into JSON and publishes them on the "dtconference.meetclub"
 * channel under fixed event names. Each payload is wrapped as {"confId": ..., "data": ...}. The
 * object methods put a JSONObject in data and the list methods put a JSONArray there. When a
 * conversion does not produce the expected JSON type, the event is logged and dropped rather than
 * published. The channel is looked up lazily on first publish and then reused.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel
import com.alibaba.android.webconf.IWebConfEvent
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel

class MeetClubEventPublisher : IWebConfEvent {

    private val channel = lazy {
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("dtconference.meetclub")
    }

    override fun onSessionStatusChanged(confInfoModel: MoziConfInfoModel) {
        // The as? cast turns any result that is not a JSONObject into null, which sends the call
        // to the log branch instead of publishing.
        val confInfoJSONObject = FastJsonUtils.toJsonObject(confInfoModel) as? JSONObject
        if (confInfoJSONObject != null) {
            val objData = wrapObjectData(confInfoJSONObject, confInfoModel.conferenceId)
            getChannel().publish("confStatusChanged", true, objData)
        } else {
            Logger6.info("MeetClubEventPublisher", "onSessionStatusChanged, confSession toJSON failed")
        }
    }

    override fun onMemberChanged(confSession: IConfSession) {
        val members = confSession.getMemberList(null)
        // If the member list is null, userModelList is null too. Unless the conversion still
        // returns a JSONArray, the event is logged and not sent.
        val userModelList = members?.let { it.map { member -> ConfMemberConverter.toUserModel(member) } }
        val arrData = FastJsonUtils.toJsonObject(userModelList) as? JSONArray
        if (arrData != null) {
            val objData = wrapArrayData(arrData, confSession.getConfId())
            getChannel().publish("memberChanged", true, objData)
        } else {
            Logger6.info("MeetClubEventPublisher", "onMemberChanged, userModelList toJSON failed")
        }
    }

    override fun onMemberMainStatusChanged(member: ConfMember) {
        val userModel = ConfMemberConverter.toUserModel(member)
        val userModelJSONObj = FastJsonUtils.toJsonObject(userModel) as? JSONObject
        if (userModelJSONObj != null) {
            // The confId comes from the current flash session, not from the member. It is "" when
            // there is no such session.
            val objData = wrapObjectData(userModelJSONObj, MeetClubManager.getCurrentSession()?.getConfId())
            getChannel().publish("memberStatusChanged", true, objData)
        } else {
            Logger6.info("MeetClubEventPublisher", "onMemberStatusChanged, confMember toJSON failed")
        }
    }

    override fun onMemberPermissionStatusChanged(member: ConfMember) {
        // This event skips the conversion check: the uid and the permission infos are put into the
        // object as they are and always published.
        val res = JSONObject().apply {
            put("uid", member.getUid())
            put("userPermissionInfos", member.getUserPermissionInfos())
        }
        val objData = wrapObjectData(res, MeetClubManager.getCurrentSession()?.getConfId())
        getChannel().publish("memberPermissionStatusChanged", true, objData)
    }

    override fun onMemberSpeakingStatusChanged(speakingMemberList: List<ConfMember>) {
        // Each entry is the member's participant ID, or null when the member or its agent is null.
        // Because of this the array can hold nulls, one per speaking member.
        val uidList = speakingMemberList.map { it?.getAgent()?.participantId }
        val arrData = FastJsonUtils.toJsonObject(uidList) as? JSONArray
        if (arrData != null) {
            val objData = wrapArrayData(arrData, MeetClubManager.getCurrentSession()?.getConfId())
            getChannel().publish("memberSpeakingStatusChanged", true, objData)
        } else {
            Logger6.info("MeetClubEventPublisher", "onMemberSpeakingStatusChanged, uidList toJSON failed")
        }
    }

    private fun wrapObjectData(objData: JSONObject, confId: String?): JSONObject {
        return JSONObject().apply {
            // A null confId becomes "", so the key is always present. For example, a missing
            // session gives {"confId":"","data":{...}}.
            put("confId", confId ?: "")
            put("data", objData)
        }
    }

    private fun wrapArrayData(arrData: JSONArray, confId: String?): JSONObject {
        return JSONObject().apply {
            put("confId", confId ?: "")
            put("data", arrData)
        }
    }

    /**
     * The first call creates the channel and every later call reuses it.
     */
    fun getChannel(): IUniqueChannel = channel.value
}
