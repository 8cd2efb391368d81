/*
 * Collects the checks that decide conference behavior from remote config switches, the session's
 * own gray properties, and device traits. Several checks return false when the session is null.
 * isFlashMinutesEnabled instead falls back to global switches when there is no session.
 * isHalfFoldSupported stores its answer in the session's local extension, so later calls in the
 * same session return the stored value.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import com.alibaba.android.dingtalk.config.base.ConfigInterface
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey
import com.alibaba.android.mozisdk.SessionConfig
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.beauty.BeautyFilterConfigService
import com.alibaba.android.mozisdk.framework.extension.ValueExtension
import com.alibaba.doraemon.Doraemon
import com.alibaba.dingtalk.launcherbase.MainModuleInterface

import java.util.Locale

import owt.conference.videoeffect.beautify.BeautyFilterFeature

object GrayUtils2 {
    /** A one-to-one call keeps its page in the orientation it opened in. */
    @JvmStatic
    fun shouldLockOrientation(context: Context?, session: IConfSession?): Boolean {
        return ConfTypeUtils.isTalkConf(session)
    }

    /** The running page of a conference is the mozi page unless the switch turns it off. */
    @JvmStatic
    fun useMoziRunningFragment(session: IConfSession?): Boolean {
        return MainModuleInterface.getInstance().getBoolean("conf", "use_mozi_running_fragment", true)
    }

    @JvmStatic
    fun isInternalConf(): Boolean {
        return ConfigInterface.getInstance().getBoolean(ConfigKey.INTERNAL_CONF, false)
    }

    /**
     * With a session, either of two session gray keys turns the feature on. Without a session,
     * either of two global switches turns it on, and both default to false.
     */
    @JvmStatic
    fun isFlashMinutesEnabled(session: IConfSession?): Boolean {
        return if (session != null) {
            session.getSessionConfig()
                .getProperty(SessionConfig.GrayKey.IS_FLASH_MINUTES_AND_CLOUD_RECORD_ENABLED)
                    ||
                    session.getSessionConfig()
                        .getProperty(SessionConfig.GrayKey.IS_FLASH_MINUTES_AND_CLOUD_RECORD_OLD_ENABLED)
        } else {
            GaeaConfigInterface.getInstance()
                .getBoolean(
                    "conf",
                    "enable_flash_minutes_0816_android",
                    false
                ) || GaeaConfigInterface.getInstance().getBoolean(
                "conf",
                "enable_flash_minutes_android",
                false
            )
        }
    }

    /**
     * Requires flash minutes to be on and a switch that defaults to true.
     */
    @JvmStatic
    fun isDocumentPushFlowEnabled(session: IConfSession?): Boolean {
        return isFlashMinutesEnabled(session) && GaeaConfigInterface.getInstance().getBoolean(
            "conf",
            "enable_document_push_flow_0913_android",
            true
        )
    }

    @JvmStatic
    fun isSessionFlagOne(confSession: IConfSession?): Boolean {
        return confSession != null && SessionConfigFlags.isFlagOneEnabled(confSession.getSessionConfig())
    }

    @JvmStatic
    fun isSessionFlagTwo(confSession: IConfSession?): Boolean {
        return confSession != null && SessionConfigFlags.isFlagTwoEnabled(confSession.getSessionConfig())
    }

    /**
     * While the server-decided switch is on (its default), PSTN is shown only when the session's
     * "rcs_call" rule value parses to 1. Otherwise a local switch that defaults to false decides.
     */
    @JvmStatic
    fun isPstnEnabled(session: IConfSession?): Boolean {
        return if (GaeaConfigInterface.getInstance()
                .getBoolean("conf", "tele_conf_enable_pstn_by_server_android", true)
        ) {
            // 通过 rule 能力决定是否展示 pstn
            val rules = ScreenShareUtils.getRules(session)
            val rcsCallExt = ExtInfoParser.getExtInfo(rules, "rcs_call")

            NumberUtils.parseInt(rcsCallExt, 0) == 1
        } else {
            GaeaConfigInterface.getInstance()
                .getBoolean("conf", "tele_conf_enable_pstn_android", false)
        }
    }

    /**
     * Read from config on every access, with a default of true.
     */
    @JvmStatic
    val isOccurBroadcastEnabled: Boolean
        /**
         * 是否打开广播发送功能
         */
        get() = GaeaConfigInterface.getInstance()
            .getBoolean("conf", "mozi_conf_occur_broadcast_sending_android", true)

    @JvmStatic
    fun isOptimizeVadRenderEnabled(sessionConfig: IConfSession?): Boolean {
        return if (sessionConfig != null && sessionConfig.getSessionConfig() != null) {
            sessionConfig.getSessionConfig()
                .getProperty(SessionConfig.GrayKey.OPTIMIZE_VAD_RENDER_PERFORM)
        } else false
    }

    /**
     * The gray switch is checked first; the support checker then gets the device flags string,
     * which is null when there is no session.
     */
    @JvmStatic
    fun isMagicWindowEnabled(context: Context?, sessionConfig: IConfSession?): Boolean {
        return if (TeleGraySwitches.isMagicWindowGrayEnabled()) {
            val magicWindowFlags = sessionConfig?.sessionConfig
                ?.getPropertyString(SessionConfig.GrayKey.DEVICE_MAGIC_WINDOW_FLAGS)
            McsSupportChecker.isMagicWindowSupported(context, magicWindowFlags)
        } else {
            false
        }
    }

    @JvmStatic
    fun isBeautyFilterEnabled(session: IConfSession?): Boolean {
        // Reads the Race feature config from the session's beauty filter service and converts it
        // to a Boolean.
        val beautyFilterConfigService = session?.getAPI(BeautyFilterConfigService::class.java)
        return ConvertUtils.toBoolean(
            beautyFilterConfigService?.getBeautyFilterConfig(
                BeautyFilterFeature.Race
            )
        )
    }

    @JvmStatic
    fun isMemberSearchEnabled(confSession: IConfSession?): Boolean {
        if (confSession != null && confSession.sessionConfig != null) {
            return confSession.sessionConfig.getProperty(SessionConfig.GrayKey.ENABLE_MEMBER_SEARCH_FEATURE)
        }
        return false
    }

    /**
     * Checks run in a fixed order: the value stored in the session, the gray switch, an SDK of at
     * least R, the ROM check, and finally a reflective call whose result must equal "foldable"
     * ignoring case. Each negative answer and the final answer are stored under the same key, so
     * the reflection runs at most once per session unless the stored value is removed.
     */
    @SuppressLint("PrivateApi")
    @JvmStatic
    fun isHalfFoldSupported(confSession: IConfSession?): Boolean {
        if (confSession != null) {
            val session: ValueExtension? = confSession.getLocalExtension()
            if (session != null) {
                val cache: Boolean? = session.get("support_half_fold_android") as Boolean?
                if (cache != null) {
                    return cache
                }
                val grayValue = GaeaConfigInterface.getInstance()
                    .getBoolean("conf", "support_half_fold_android", false)
                if (!grayValue) {
                    Logger.log("GrayUtils", "supportHalfFold() params: grayValue = [false]")
                    session.put("support_half_fold_android", false)
                    return false
                }
                val isAndROrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                if (!isAndROrAbove) {
                    Logger.log("GrayUtils", "supportHalfFold() params: isAndROrAbove = [false]")
                    session.put("support_half_fold_android", false)
                    return false
                }
                val isVivoRom = HardwareChecks.isVivoRom()
                if (!isVivoRom) {
                    Logger.log("GrayUtils", "supportHalfFold() params: isVivoRom = [false]")
                    session.put("support_half_fold_android", false)
                    return false
                }
                val isVivoFoldableDevice: Boolean = try {
                    Logger.log("GrayUtils", "supportHalfFold(): get FtDeviceInfo class.")
                    val clz = Class.forName("android.util.FtDeviceInfo")
                    Logger.log("GrayUtils", "supportHalfFold(): get FtDeviceInfo class with clz = [" + clz + "], getDeviceTypeMethod.")
                    val getDeviceTypeMethod = clz.getMethod("getDeviceType")
                    getDeviceTypeMethod.isAccessible = true
                    // Static method, invoked without arguments.
                    val deviceTypeObject = getDeviceTypeMethod.invoke(null)
                    val deviceType = deviceTypeObject as String?
                    "foldable" == deviceType?.lowercase(Locale.getDefault())
                } catch (e: Exception) {
                    // In debug mode a reflection failure is rethrown instead of being treated as
                    // not foldable.
                    if (Doraemon.MODE_DEBUG == Doraemon.getRunningMode()) {
                        throw e
                    }
                    Logger.log(
                        "GrayUtils",
                        "supportHalfFold() called with: exception: msg = [" + e.message +
                                "], stackTrace = [" + e.stackTraceToString() + "] "
                    )
                    false
                }
                Logger.log("GrayUtils", "supportHalfFold() params: isVivoFoldableDevice = [" + isVivoFoldableDevice + "]")
                session.put("support_half_fold_android", isVivoFoldableDevice)
                return isVivoFoldableDevice
            }
        }
        // Reached when the session or its local extension is null.
        ConfAsserts.fail("Unexpected null confSession!")
        return false
    }
}
