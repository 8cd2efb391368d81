/*
 * Checks a condition and handles failure by running mode: outside release it throws, and in
 * release it logs, dumps the stack and reports a check_condition event.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.mtl.appmonitor.model.DimensionValueSet
import com.alibaba.mtl.appmonitor.model.MeasureValueSet

class RuntimeCheck {
    companion object {
        /**
         * 预发和研发，记录异常日志且抛出异常
         * 线上，记录异常日志，但是不抛出
         */
        @JvmStatic
        fun requireCondition(condition: Boolean, msg: String) {
            if (condition) {
                return
            }

            // Every mode other than MODE_RELEASE throws here, before any logging or reporting
            // happens.
            val holiseCase = Doraemon.getRunningMode() != Doraemon.MODE_RELEASE
            if (holiseCase) {
                throw RuntimeException(msg)
            }

            FeedbackLog.logFeedback("RuntimeCheck", msg)

            FeedbackLog.logStackTrace()

            // 发送事件量
            val dimen = DimensionValueSet.create()
            dimen.setValue("msg", msg)
            // The event carries only the msg dimension and an empty measure set.
            FeedbackStatistics.commitStatistics("dingtalk_feedback", "check_condition", dimen, MeasureValueSet.create())
        }
    }
}
