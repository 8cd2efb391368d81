/*
 * Holds the fields shared by conference push messages and turns them into a fastjson object. Any
 * null field is left out rather than written as null. Subclasses call toJson first and add their
 * own payload to the returned object.
 */
package unnamed

import com.alibaba.fastjson.JSONObject

open class ConfPushModel {
    /** 消息类型 */
    @JvmField
    var pushType: String? = null
    /** 推送时间 */
    @JvmField
    var pushTime: Long? = null
    /** 状态序列号 */
    @JvmField
    var statusSeqNum: Long? = null
    /** 会议ID */
    @JvmField
    var conferenceId: String? = null

    open fun toJson(): JSONObject {
        val jsonObj = JSONObject()
        pushType?.let {
            jsonObj["pushType"] = pushType
        }
        pushTime?.let {
            jsonObj["pushTime"] = pushTime
        }
        statusSeqNum?.let {
            jsonObj["statusSeqNum"] = statusSeqNum
        }
        conferenceId?.let {
            jsonObj["conferenceId"] = conferenceId
        }
        return jsonObj
    }
}
