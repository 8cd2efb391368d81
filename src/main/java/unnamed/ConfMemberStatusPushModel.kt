/*
 * Serializes a member-status push by taking the base fields from the parent and then nesting the
 * conference ID and the converted user list under one extra key.
 */
package unnamed

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

class ConfMemberStatusPushModel : ConfPushModel() {
    @JvmField
    var userList: List<MoziConfUserModel>? = null

    override fun toJson(): JSONObject {
        val jsonObj = super.toJson()
        val memberStatusObj = JSONObject()
        conferenceId?.let {
            memberStatusObj["conferenceId"] = conferenceId
        }

        val jsonArray = JSONArray()
        userList?.let { list ->
            for (userModel in list) {
                jsonArray.add(ConfUserJsonMapper.toJson(userModel))
            }
        }
        // The userList key is always written: a null userList gives an empty array, and each user
        // is converted by ConfUserJsonMapper in list order.
        memberStatusObj["userList"] = jsonArray

        jsonObj["moziConfMemberStatusPushModel"] = memberStatusObj
        return jsonObj
    }
}
