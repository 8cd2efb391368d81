/*
 * Converts a conference user model into a fastjson object, and pulls an external URL out of a
 * user's extInfo JSON text. Scalar fields are copied only when they are non-null, so absent fields
 * are left out rather than written as null. The two collection fields are copied into new JSON
 * containers.
 */
package unnamed

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

object ConfUserJsonMapper {
    fun toJson(userModel: MoziConfUserModel): JSONObject {
        val json = JSONObject()
        json.putIfNotNull("userId", userModel.userId)
        json.putIfNotNull("nick", userModel.nick)
        json.putIfNotNull("role", userModel.role)
        json.putIfNotNull("extInfo", userModel.extInfo)
        json.putIfNotNull("attendStatus", userModel.attendStatus)
        json.putIfNotNull("subStatus", userModel.subStatus)
        json.putIfNotNull("rejectDescription", userModel.rejectDescription)
        json.putIfNotNull("cameraStatus", userModel.cameraStatus)
        json.putIfNotNull("micStatus", userModel.micStatus)
        json.putIfNotNull("participantId", userModel.participantId)
        json.putIfNotNull("deviceId", userModel.deviceId)
        json.putIfNotNull("startTimestamp", userModel.startTimestamp)
        json.putIfNotNull("protocol", userModel.protocol)
        json.putIfNotNull("protocolVersion", userModel.protocolVersion)
        json.putIfNotNull("uidDomain", userModel.uidDomain)
        json.putIfNotNull("deviceType", userModel.deviceType)
        json.putIfNotNull("avatarMediaId", userModel.avatarMediaId)
        json.putIfNotNull("recordStatus", userModel.recordStatus)
        json.putIfNotNull("pdpCode", userModel.pdpCode)

        // Platforms are copied one element at a time into a new JSONArray. A null list leaves the
        // key out, while an empty list yields an empty array.
        userModel.rangPlatforms?.let { platforms ->
            val array = JSONArray()
            for (element in platforms) {
                array.add(element)
            }
            json.put("rangPlatforms", array)
        }

        // Each entry of the permission map becomes a key of a nested object under
        // userPermissionInfos.
        userModel.userPermissionInfos?.let { infos ->
            val infoJson = JSONObject()
            for (entry in infos.entries) {
                infoJson.put(entry.key, entry.value)
            }
            json.put("userPermissionInfos", infoJson)
        }

        json.putIfNotNull("screenSharingStatus", userModel.screenSharingStatus)
        json.putIfNotNull("outerAppUidDomain", userModel.outerAppUidDomain)
        json.putIfNotNull("lastModifyTime", userModel.lastModifyTime)
        json.putIfNotNull("groupType", userModel.groupType)
        json.putIfNotNull("cameraStreamId", userModel.cameraStreamId)
        json.putIfNotNull("micStreamId", userModel.micStreamId)
        json.putIfNotNull("cameraStreamInfo", userModel.cameraStreamInfo)
        json.putIfNotNull("audioSharingStatus", userModel.audioSharingStatus)
        return json
    }

    /**
     * Used by every scalar field in toJson, so null values never reach the output.
     */
    private fun JSONObject.putIfNotNull(key: String, value: Any?) {
        if (value != null) put(key, value)
    }

    /**
     * Returns the external_url string from extInfo. It returns null when extInfo is null or cannot
     * be parsed. For example, the text {"external_url":"x"} gives "x".
     */
    fun parseExternalUrl(extInfo: String?): String? {
        if (extInfo == null) return null

        // Text that is not a JSON object yields null.
        val obj = try { JSONObject.parseObject(extInfo) } catch (e: Exception) { null } ?: return null

        return obj.getString("external_url")
    }
}
