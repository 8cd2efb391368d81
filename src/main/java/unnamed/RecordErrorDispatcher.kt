/*
 * Maps a server error code string to app behaviour. Each known code sends a status event through
 * the event service, and some codes also reset the fragment number, show a toast or log task error
 * details. Unknown codes fall back to a connect-failed event. Both services are fetched from
 * ServiceLocator again at each use.
 */
package unnamed

import unnamed.ServiceLocator2 as ServiceLocator

import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode

object RecordErrorDispatcher {

    /**
     * A null errorCode matches no branch, so it takes the else path and is passed on as null to
     * recordTaskError.
     */
    fun handleErrorCode(errorCode: String?) {
        when (errorCode) {
            "14000013" -> {//录音超时
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_TIMEOUT)
            }
            "503", "4000006" -> {//重连中
                // Resets the fragment number before the reconnecting event is sent, as the
                // network-error branch below also does.
                ServiceLocator.getOrCreateRecordServerService().resetFragNum()
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECONNECTING)
                TaskErrorReporter.recordTaskErrorDetail(ServiceLocator.getOrCreateRecordServerService().getTaskId(), errorCode, "connect retry")
            }
            "4000007" -> {//服务端录音关停成功
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS)
            }
            "14000010" -> {//闪记已经录音结束
                // With the switch on, a finished recording is shown as a toast and treated as a
                // successful stop. With it off, it is reported as a connect failure carrying the
                // same text.
                if (FeatureSwitch.isEnabled()) {
                    ActivityUtils.showToast(ResourceUtils.getString(AppResources.StringIds.dt_flash_minutes_record_finished))
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS)
                } else {
                    ServiceLocator.getOrCreateEventService().notifyEvent(OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED, ResourceUtils.getString(AppResources.StringIds.dt_flash_minutes_record_finished))
                }
            }
            "14000011", "100" -> {//权限错误
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_NO_AUTH)
                TaskErrorReporter.recordTaskErrorDetail(ServiceLocator.getOrCreateRecordServerService().getTaskId(), errorCode, "no auth")
            }
            "14000012" -> {//自动预启动
                // With the switch off, this code is ignored and no event is sent.
                if (FeatureSwitch.isEnabled()) {
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_AUTO_PRE_START)
                }
            }
            "14000001", "14000003" -> {//网络连接错误异常
                ServiceLocator.getOrCreateRecordServerService().resetFragNum()
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
                // Only this branch reports through recordServiceError, and orEmpty turns the
                // String? into a String.
                TaskErrorReporter.recordServiceError(ServiceLocator.getOrCreateRecordServerService().getTaskId(), errorCode.orEmpty())
            }
            else -> {
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
                TaskErrorReporter.recordTaskError(ServiceLocator.getOrCreateRecordServerService().getTaskId(), errorCode)
            }
        }
    }
}
