/*
 * Top-level helpers for cloud-recording control that choose messages from the session and the
 * record status. The operator uid in the record status is compared with the session's own uid to
 * decide whether the current user started the recording. The gate lets only the host or that user
 * continue and shows a toast otherwise. The text helpers pick string resources depending on
 * whether the conference is one-to-one or group.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.cloudrecord.CloudRecordService

// 云录制控制相关的工具方法

/**
 * 是否应阻止云录制操作：自己既不是主持人也不是发起人时给出提示并返回 true
 */
fun shouldBlockRecordControl(recordService: CloudRecordService?, session: IConfSession?): Boolean {
    val controlUid = recordService?.recordStatus?.operatorUid
    val self = session?.self
    // A null session or self counts as not host.
    val selfIsHost = session != null && self != null && self.isHost(true)
    // With no operator uid recorded, nobody counts as the caller, so only the host gets through.
    val selfIsCaller = controlUid != null && controlUid == session?.self?.uid

    if (!selfIsHost && !selfIsCaller) {
        // Non-one-to-one conferences get the host-only message; one-to-one conferences get the
        // caller-only message.
        if (!ConfTypeUtils.isOneToOneConf(session)) {
            TeleConfToast.getInstance().commonNotify(ResourceUtils4.getString(R.string.dt_conf_cloud_record_only_host))
        } else {
            TeleConfToast.getInstance().commonNotify(ResourceUtils4.getString(R.string.dt_conf_cloud_record_only_caller))
        }
        return true
    }
    return false
}

fun getRecordStartHint(session: IConfSession?): String = when {
    ConfTypeUtils.isOneToOneConf(session) -> ResourceUtils4.getString(R.string.dt_conf_1v1_cloud_record_on)
    else -> ResourceUtils4.getString(R.string.dt_conf_cloud_record_on)
}

fun getRecordControlMessage(recordService: CloudRecordService?, session: IConfSession?): String {
    // Counted as group when either check says so, which picks the group variant of each message.
    val isGroup = ConfHelper.isGroupConf(session) || ConfTypeUtils.isMultiMemberConf(session)
    val controlUid = recordService?.recordStatus?.operatorUid

    return when {
        controlUid != null && controlUid == session?.self?.uid -> {
            if (isGroup) {
                ResourceUtils4.getString(R.string.dt_conf_cloud_record_control_message)
            } else {
                ResourceUtils4.getString(R.string.dt_conf_cloud_record_1v1_control_message)
            }
        }

        else -> {
            // When someone else controls the recording, their operatorName is appended to the
            // text; a missing name appends nothing.
            if (isGroup) {
                ResourceUtils4.getString(R.string.dt_conf_cloud_record_control_owner_message) + (recordService?.recordStatus?.operatorName ?: "")
            } else {
                ResourceUtils4.getString(R.string.dt_conf_cloud_record_1v1_control_owner_message) + (recordService?.recordStatus?.operatorName ?: "")
            }
        }
    }
}
