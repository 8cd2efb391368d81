/*
 * Publishes a whoIsSpeaking event, tagged with the session's conference id, each time the speak
 * detector reports a speaker list.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class SpeakerChangeListener(private val session: IConfSession) : SpeakDetectService.SpeakListener {
    override fun onSpeakerChange(members: List<ConfMember>) {
        val confId = session.getConfId()
        val data = JSONObject().apply {
            put("conferenceId", confId)
            // Each member becomes one object with six fields; an empty list publishes an empty
            // userList.
            val array = JSONArray().apply {
                members.forEach { speaker ->
                    add(JSONObject().apply {
                        put("userId", speaker.uid)
                        put("nick", speaker.agent.userNick)
                        put("role", speaker.role)
                        // attendStatus carries the value from serverState(), not the state object
                        // itself.
                        put("attendStatus", speaker.attendState.serverState())
                        put("participantId", speaker.agent.participantId)
                        put("subStatus", speaker.subCode)
                    })
                }
            }
            put("userList", array)
        }
        publishEvent("whoIsSpeaking", data)
    }
}
