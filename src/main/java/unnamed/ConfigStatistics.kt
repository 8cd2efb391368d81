/*
 * Reports sampled config reads to the Doraemon statistics artifact under
 * "earlyConfig"/"earlyResult". The init block registers the dimension names when the object is
 * first used. Each log method tags the call with its config type and passes it to
 * commitEarlyConfig. That method keeps about one call in a hundred, fills the dimension values and
 * commits them with an empty measure set. A missing artifact or a failed commit is ignored.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet
import kotlin.random.Random

internal object ConfigStatistics {
    /**
     * Seeded with the current time, so the sampled calls differ from run to run.
     */
    private val random = Random(System.currentTimeMillis())

    private fun commitEarlyConfig(module: String?, key: String?, value: Any?, defaultValue: Any?, orgId: Long?, type: String) {
        if (!isSampled()) {
            return
        }
        // Looked up on each sampled call, and the method returns quietly if the artifact is absent
        // or is not a Statistics.
        val statistics = Doraemon.getArtifact("STATISTICS") as? Statistics ?: return
        val dimensionValues: DimensionValueSet = DimensionValueSet.create()
        dimensionValues.setValue("earlyModule", module)
        dimensionValues.setValue("earlyKey", key)
        // Strings longer than 15 characters are sent as "hash:" plus their hashCode, so a
        // 20-character value never appears as raw text. Blank strings become "blank".
        val valueStr = when (value) {
            is String -> if (value.length > 15) "hash:${value.hashCode()}" else if (value.isBlank()) "blank" else value
            is Boolean -> value.toString()
            else -> "unknown"
        }
        // Type codes are 0 for Boolean, 1 for String and 2 for anything else.
        val valueType = when (value) {
            is String -> 1
            is Boolean -> 0
            else -> 2
        }
        // Uses equals, so a null value and a null default, both turned into "" by the log methods,
        // count as equal. If they differ, the dimension is left unset.
        if (value == defaultValue) {
            dimensionValues.setValue("equal_default", "true")
        }

        dimensionValues.setValue("earlyValue", valueStr)
        dimensionValues.setValue("earlyType", valueType.toString())
        dimensionValues.setValue("hasOrgId", (orgId != null).toString())
        dimensionValues.setValue("earlyConfigType", type)

        val measureValues = MeasureValueSet.create()
        try {
            statistics.commit("earlyConfig", "earlyResult", dimensionValues, measureValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logConfigData(module: String?, key: String?, value: Any?, defaultValue: Any?, orgId: Long?) {
        // A null value or default becomes "", which then reports as "blank" with type code 1.
        commitEarlyConfig(module ?: "", key ?: "", value ?: "", defaultValue ?: "", orgId, "configData")
    }

    fun logLemon(module: String?, key: String?, value: Any?, defaultValue: Any?, orgId: Long?) {
        commitEarlyConfig(module ?: "", key ?: "", value ?: "", defaultValue ?: "", orgId, "lemon")
    }

    fun logSwitch(module: String?, key: String?, value: Any?, defaultValue: Any?, orgId: Long?) {
        commitEarlyConfig(module, key ?: "", value ?: "", defaultValue ?: "", orgId, "switch")
    }

    fun logCloudSetting(module: String?, key: String?, value: Any?, defaultValue: Any?, orgId: Long?) {
        commitEarlyConfig(module ?: "", key ?: "", value ?: "", defaultValue ?: "", orgId, "cloudSetting")
    }

    fun logFastConfig(module: String?, key: String?, value: Any?, defaultValue: Any?, orgId: Long?) {
        commitEarlyConfig(module ?: "", key ?: "", value ?: "", defaultValue ?: "", orgId, "fastConfig")
    }

    // Only about one call in a hundred is reported
    private fun isSampled() = random.nextInt(100) == 10

    /**
     * Runs once on first access, before any commit, and register errors are swallowed so that
     * logging never fails the caller.
     */
    init {
        val statistics = Doraemon.getArtifact("STATISTICS") as? Statistics
        if (statistics != null) {
            try {
                val measureSet = MeasureSet.create()
                val dimensionSet = DimensionSet.create()
                dimensionSet.addDimension("earlyModule")
                dimensionSet.addDimension("earlyKey")
                dimensionSet.addDimension("earlyValue")
                dimensionSet.addDimension("earlyType")
                dimensionSet.addDimension("hasOrgId")
                dimensionSet.addDimension("earlyConfigType")
                dimensionSet.addDimension("equal_default")
                dimensionSet.addDimension("track_version")
                statistics.register(
                    "earlyConfig",
                    "earlyResult",
                    dimensionSet,
                    measureSet
                )
            } catch (e: Throwable) {
            }
        }
    }
}
