/*
 * Reports watermark events to the Doraemon STATISTICS artifact, with type and templateId as
 * dimensions and take_Time as the measure. The companion's init registers this schema when the
 * companion is first loaded. Each commit looks up the artifact again and returns quietly if it is
 * absent. Any exception thrown while registering or committing is swallowed.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

class WatermarkStatistics {
    companion object Reporter {
        /**
         * If the artifact is missing at this moment, registration is not retried, yet later
         * commits still go out once the artifact appears.
         */
        init {
            val statistics = Doraemon.getArtifact("STATISTICS") as? Statistics
            if (statistics != null) {
                try {
                    val measureSet = MeasureSet.create()
                    measureSet.addMeasure("take_Time")
                    val dimensionSet = DimensionSet.create()
                    dimensionSet.addDimension("type")
                    dimensionSet.addDimension("templateId")
                    statistics.register("watermark", "watermark", dimensionSet, measureSet)
                } catch (e: Throwable) {
                }
            }
        }

        fun commit(type: String, templateId: String? = null) {
            // Without a time, take_Time is committed as 0.
            commit(type, templateId, 0L)
        }

        fun commit(type: String, templateId: String?, takeTime: Long) {
            val stats = Doraemon.getArtifact("STATISTICS") as? Statistics
            if (stats == null) {
                return
            }
            try {
                val dimensionSet = DimensionValueSet.create()
                dimensionSet.setValue("type", type)
                // templateId may be null when the caller gave none.
                dimensionSet.setValue("templateId", templateId)
                val measureSet = MeasureValueSet.create()
                measureSet.setValue("take_Time", takeTime)
                stats.commit("watermark", "watermark", dimensionSet, measureSet)
            } catch (e: Throwable) {
            }
        }
    }
}
