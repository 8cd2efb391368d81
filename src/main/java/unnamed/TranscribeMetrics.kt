/*
 * Registers and commits offline transcribe monitoring events under the "transcribe" module and the
 * "offline_transcribe_events" point. Registration declares eight dimensions and an empty measure
 * set. Each commit fills those same dimension names with the caller's module, level, category,
 * server code and reason. It adds whether the app is in the background, the network type and
 * connectivity, attaches the task id as a numeric measure, sends the event through TrackerManager
 * and logs it.
 */
package unnamed

import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValue
import com.alibaba.mtl.appmonitor.model.MeasureValueSet
import com.selrovel.protocol.android.Foreground

object TranscribeMetrics {
    /**
     * This is the default for the two optional string arguments of commitTranscribeFailure.
     */
    private val DEFAULT_EMPTY = ""

    fun registerTranscribeMetrics() {
        val dimensionSet = DimensionSet.create()
        dimensionSet.addDimension("server_code")
        dimensionSet.addDimension("bg")
        dimensionSet.addDimension("n_type")
        dimensionSet.addDimension("n_connect")
        dimensionSet.addDimension("level")
        dimensionSet.addDimension("module")
        dimensionSet.addDimension("category")
        dimensionSet.addDimension("reason")
        val measureSet = MeasureSet.create()
        // These module and point names match the ones commitTranscribeFailure commits to.
        TrackerManager.getInstance().register("transcribe", "offline_transcribe_events", dimensionSet, measureSet)
    }

    fun commitTranscribeFailure(module: String?, level: String?, category: String?, taskId: String?, serverCode: String? = DEFAULT_EMPTY, errorMsg: String? = DEFAULT_EMPTY) {
        val dimensionValueSet = DimensionValueSet.create()
        dimensionValueSet.setValue("server_code", serverCode)
        dimensionValueSet.setValue("reason", errorMsg)
        // With no Foreground instance, the app is reported as being in the background.
        val bg = if (Foreground.get() == null) true else Foreground.get().isBackground
        dimensionValueSet.setValue("bg", if (bg) "true" else "false")
        val nType = ActivityUtils.getNetworkType(DingtalkBase.getInstance().context)
        dimensionValueSet.setValue("n_type", nType)
        dimensionValueSet.setValue("module", module)
        dimensionValueSet.setValue("level", level)
        dimensionValueSet.setValue("category", category)
        dimensionValueSet.setValue("n_connect", if (ActivityUtils.isNetworkConnected(DingtalkBase.getInstance().context)) "true" else "false")
        val measureValueSet = MeasureValueSet.create()
        if (taskId != null) {
            measureValueSet.setValue("task_id", MeasureValue.create(taskId.toDouble()))
        }
        TrackerManager.getInstance().commit("transcribe", "offline_transcribe_events", dimensionValueSet, measureValueSet)
        // The log line records only the server code and message, not the module, level or
        // category.
        FlashMinutesLogger.log("OfflineFlashMinutesStatics", "[OfflinePerformanceStatics] commitFail serverCode = $serverCode errorMsg= $errorMsg")
    }
}
