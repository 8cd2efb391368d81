/*
 * Turns task and service failures into transcribe monitoring events. Each method returns at once
 * when the monitor switch is off. Otherwise it passes a module, level and category to
 * TranscribeMetrics.commitTranscribeFailure, with the task id as a string, or null when there is
 * none. Task errors and recorder events use the RECORDER module and service errors use SERVICE.
 * Only the detailed service error is committed at ERROR level; the rest use ACTION.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.monitor.param.EventCategory
import com.alibaba.dingtalk.flashminutes.monitor.param.EventLevel
import com.alibaba.dingtalk.flashminutes.monitor.param.EventModule

object TaskErrorReporter {

    fun recordTaskError(taskId: Long?, errorMsg: String?) {
        // The explicit null detail means the reason dimension is committed as null rather than its
        // empty-string default.
        recordTaskErrorDetail(taskId, errorMsg, null)
    }

    fun recordTaskErrorDetail(taskId: Long?, errorMsg: String?, detail: String?) {
        if (!FeatureSwitch.isMonitorEnabled()) {
            return
        }
        // Arguments are positional, so errorMsg fills the server_code dimension and detail fills
        // the reason dimension.
        TranscribeMetrics.commitTranscribeFailure(EventModule.RECORDER.value, EventLevel.ACTION.value,
                EventCategory.TASK_ERROR.value, taskId?.toString(), errorMsg, detail)
    }

    fun recordServiceError(taskId: Long?, errorMsg: String?) {
        if (!FeatureSwitch.isMonitorEnabled()) {
            return
        }
        // Only the message is passed, so it lands in server_code while reason keeps its
        // empty-string default.
        TranscribeMetrics.commitTranscribeFailure(EventModule.SERVICE.value, EventLevel.ACTION.value,
                EventCategory.SERVICE_ERROR.value, taskId?.toString(), errorMsg)
    }

    fun recordServiceErrorDetail(taskId: Long?, errorMsg: String?, detail: String?) {
        if (!FeatureSwitch.isMonitorEnabled()) {
            return
        }
        TranscribeMetrics.commitTranscribeFailure(EventModule.SERVICE.value, EventLevel.ERROR.value,
                EventCategory.SERVICE_ERROR.value, taskId?.toString(), errorMsg, detail)
    }

    fun recordRecorderEvent(taskId: Long?, category: EventCategory) {
        if (!FeatureSwitch.isMonitorEnabled()) {
            return
        }
        // With no message or detail, both server_code and reason stay empty, and only the category
        // tells these events apart.
        TranscribeMetrics.commitTranscribeFailure(EventModule.RECORDER.value, EventLevel.ACTION.value,
                category.value, taskId?.toString())
    }
}
