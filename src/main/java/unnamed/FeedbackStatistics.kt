/*
 * Sends feedback events to the statistics artifact. Both public reporters build dimensions tagged
 * version v2, send a missing feedbackId as the text "null", and pass them with an empty measure
 * set to commitStatistics. That method builds the dimension and measure schemas from the keys of
 * the value sets it is given. It then registers that schema and commits the values under the same
 * module and monitor.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.statistics.Statistics
import com.alibaba.mtl.appmonitor.model.DimensionSet
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

class FeedbackStatistics {
    companion object {
        @JvmStatic
        fun reportFeedback(msg: String, feedbackId: String?) {
            val dimens = DimensionValueSet.create()
            dimens.setValue("version", "v2")
            dimens.setValue("msg", msg)
            dimens.setValue("feedbackId", feedbackId ?: "null")
            commitStatistics("dingtalk_feedback", "report", dimens, MeasureValueSet.create())
        }

        @JvmStatic
        fun reportHolmesEvent(eventName: String, feedbackId: String?) {
            val dimens = DimensionValueSet.create()
            dimens.setValue("version", "v2")
            dimens.setValue("eventName", eventName)
            dimens.setValue("feedbackId", feedbackId ?: "null")
            commitStatistics("dingtalk_feedback", "holmes_event", dimens, MeasureValueSet.create())
        }

        @JvmStatic
        internal fun commitStatistics(module : String, monitor : String, dimensions : DimensionValueSet?, measures : MeasureValueSet?) {
            // An empty module or monitor name, or a missing statistics artifact, ends the call
            // silently, so nothing is registered or committed.
            if (module.isEmpty() || monitor.isEmpty()) {
                return
            }

            val statistic : Statistics? = Doraemon.getArtifact("STATISTICS") as? Statistics
            if (null == statistic) {
                return
            }

            val dimenSet : DimensionSet = DimensionSet.create()
            // A null set or map gives an empty schema; for example, reportFeedback's keys version,
            // msg and feedbackId become three dimensions.
            dimensions?.map?.keys?.let { keys ->
                for(key in keys) {
                    dimenSet.addDimension(key)
                }
            }

            val measureSet : MeasureSet = MeasureSet.create()
            measures?.map?.keys?.let { keys ->
                for(key in keys) {
                    measureSet.addMeasure(key)
                }
            }

            // Register runs before commit on every call, each time with the schema just built.
            statistic.register(module, monitor, dimenSet, measureSet)
            statistic.commit(module, monitor, dimensions, measures)
        }
    }
}
