/*
 * Decides whether a join intent or a session is a flash meeting, builds join requests from
 * intents, and offers small reflection and URI helpers. Both checks return false whenever the
 * feature switch disables flash meetings. Only then do they compare bizType with "flash_meeting".
 * buildJoinRequest may take a cached conference info and always clears that cache when caching is
 * enabled, so each cached entry is offered to one request at most.
 */
package unnamed

import android.net.Uri
import com.alibaba.android.mozisdk.conf.ConfType
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel
import com.alibaba.android.mozisdk.request.JoinConfRequest
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent
import kotlin.jvm.JvmStatic

object FlashMeetingHelper {

    // 闪会开关判断
    private val flashSupportCheck: Lazy<Boolean> = lazy {
        // The switch is read once, on first use, and the result is kept for the life of the
        // process, so later switch changes are not seen.
        !ConfFeatureSwitches.isDisableUseFlashMeetingEnabled()
    }

    @JvmStatic
    fun isFlashMeetingIntent(joinConfIntent: JoinConfIntent): Boolean {
        if (!isFlashSupported()) {
            return false
        }
        return joinConfIntent.bizType == "flash_meeting"
    }

    @JvmStatic
    fun isFlashMeetingSession(confSession: IConfSession?): Boolean {
        if (!isFlashSupported()) {
            return false
        }
        return confSession?.getConfInfo()?.bizType == "flash_meeting"
    }

    @JvmStatic
    fun buildJoinRequest(intent: JoinConfIntent?): JoinConfRequest? {
        // A null intent gives a null request.
        intent ?: return null

        val joinRequest = JoinConfRequest(
            intent.confId,
            ConfType.parse(intent.confType),
            intent.bizType,
            intent.confTitle,
            intent.callerId
        )

        // If the request has no preset, the mic and camera choices from the intent are skipped.
        // The intent's close flags are inverted, so closeMic=true opens with the mic off.
        joinRequest.preset?.apply {
            setMicOpen(!intent.closeMic)
            setCameraOpen(!intent.closeCamera)
        }

        joinRequest.extInfo = ConvertUtils.toMap(intent.extInfo)

        // 使用缓存的会议信息（会议ID一致时），用后清空缓存
        if (ConfHelper.isConfInfoCacheEnabled()) {
            val moziConfInfoModel = ConfTypeUtils.getCachedConfInfo()
            // The null check stops a cache entry with no conference ID from matching a request
            // whose confId is also null.
            if (moziConfInfoModel != null && moziConfInfoModel.conferenceId != null && moziConfInfoModel.conferenceId == joinRequest.confId) {
                joinRequest.confInfo = moziConfInfoModel
            }

            // The cache is cleared even when the IDs did not match, so a cached entry for another
            // conference is discarded here too.
            ConfTypeUtils.setCachedConfInfo(null)
        }

        return joinRequest
    }

    @JvmStatic
    fun findFieldByType(
        moziConfPushModel: MoziConfPushModel?,
        targetClass: Class<*>
    ): Any? {
        // Only fields declared directly on MoziConfPushModel are scanned, not inherited ones. The
        // first field whose type equals targetClass exactly is read; a subclass type does not
        // match. If the model is null, reading an instance field throws NullPointerException,
        // which is printed and skipped, so the result is null.
        val fields = MoziConfPushModel::class.java.declaredFields

        for (field in fields) {
            if (field.type == targetClass) {
                field.isAccessible = true
                try {
                    return field[moziConfPushModel]
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        }

        return null
    }

    @JvmStatic
    fun isSameHostAndPath(uri1: Uri, uri2: Uri): Boolean {
        return uri1.host == uri2.host && uri1.path == uri2.path
    }

    private fun isFlashSupported() = flashSupportCheck.value
}
