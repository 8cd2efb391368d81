/*
 * Keeps one process-wide instance of each of five services in companion fields. The getOrCreate
 * methods build a default implementation when the field is null and return it. Plain getters may
 * return null, and setters replace or clear an instance. destroyAll calls onDestroy on every
 * instance present and then clears all five, so the next getOrCreate builds fresh ones.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.offline.audiorecord.IAudioRecordManagerService
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.IFlashMinutesFloatWindowService
import com.alibaba.dingtalk.flashminutes.offline.server.IOfflineFlashMinutesRecordServerService
import com.alibaba.dingtalk.flashminutes.offline.sync.IOfflineFlashMinutesSyncResultService

class ServiceLocator2 {

    companion object {
        private var floatWindowService: IFlashMinutesFloatWindowService? = null
        private var audioRecordManager: IAudioRecordManagerService? = null
        /**
         * Shared instance: OfflineRecordManager.start captures it and RecordListener reads the
         * current event code from it for every chunk.
         */
        private var eventService: IOfflineFlashMinutesEventService? = null
        private var recordServerService: IOfflineFlashMinutesRecordServerService? = null
        private var syncResultService: IOfflineFlashMinutesSyncResultService? = null

        fun getFloatWindowService(): IFlashMinutesFloatWindowService? {
            return floatWindowService
        }

        /**
         * Passing null clears the slot, and the matching getOrCreate then builds a new default
         * instance.
         */
        fun setAudioRecordManager(
            iAudioRecordManagerService: IAudioRecordManagerService?
        ) {
            audioRecordManager = iAudioRecordManagerService
        }

        fun setEventService(
            iOfflineFlashMinutesEventService: IOfflineFlashMinutesEventService?
        ) {
            eventService = iOfflineFlashMinutesEventService
        }

        fun setFloatWindowService(
            iFlashMinutesFloatWindowService: IFlashMinutesFloatWindowService?
        ) {
            floatWindowService = iFlashMinutesFloatWindowService
        }

        fun setRecordServerService(
            iOfflineFlashMinutesRecordServerService: IOfflineFlashMinutesRecordServerService?
        ) {
            recordServerService = iOfflineFlashMinutesRecordServerService
        }

        fun setSyncResultService(
            iOfflineFlashMinutesSyncResultService: IOfflineFlashMinutesSyncResultService?
        ) {
            syncResultService = iOfflineFlashMinutesSyncResultService
        }

        fun getAudioRecordManager(): IAudioRecordManagerService? {
            return audioRecordManager
        }

        fun getEventService(): IOfflineFlashMinutesEventService? {
            return eventService
        }

        fun getRecordServerService(): IOfflineFlashMinutesRecordServerService? {
            return recordServerService
        }

        fun getSyncResultService(): IOfflineFlashMinutesSyncResultService? {
            return syncResultService
        }

        /**
         * Builds FlashMinutesFloatWindowManager only when none is set; the elvis throw covers the
         * nullable read after setting.
         */
        fun getOrCreateFloatWindowService(): IFlashMinutesFloatWindowService {
            if(getFloatWindowService() == null)
                setFloatWindowService(FlashMinutesFloatWindowManager())
            val floatWindowService = getFloatWindowService() ?: throw NullPointerException("null cannot be cast to non-null type com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.IFlashMinutesFloatWindowService")
            return floatWindowService
        }

        /**
         * Returns an OfflineRecordManager unless another manager was set. It records nothing until
         * its start is called.
         */
        fun getOrCreateAudioRecordManager(): IAudioRecordManagerService {
            if(getAudioRecordManager() == null)
                setAudioRecordManager(OfflineRecordManager())
            val audioRecordManagerService = getAudioRecordManager() ?: throw NullPointerException("null cannot be cast to non-null type com.alibaba.dingtalk.flashminutes.offline.audiorecord.IAudioRecordManagerService")
            return audioRecordManagerService
        }

        fun getOrCreateEventService(): IOfflineFlashMinutesEventService {
            if(getEventService() == null)
                setEventService(EventService())
            val eventService = getEventService() ?: throw NullPointerException("null cannot be cast to non-null type com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService")
            return eventService
        }

        /**
         * The instance built here receives every audio payload RecordListener sends.
         */
        fun getOrCreateRecordServerService() : IOfflineFlashMinutesRecordServerService {
            if(getRecordServerService() == null)
                setRecordServerService(OfflineRecordServer())
            val recordServerService = getRecordServerService() ?: throw NullPointerException("null cannot be cast to non-null type com.alibaba.dingtalk.flashminutes.offline.server.IOfflineFlashMinutesRecordServerService")
            return recordServerService
        }

        fun getOrCreateSyncResultService(): IOfflineFlashMinutesSyncResultService {
            if(getSyncResultService() == null)
                setSyncResultService(SyncResultService())
            val syncResultService = getSyncResultService() ?: throw NullPointerException("null cannot be cast to non-null type com.alibaba.dingtalk.flashminutes.offline.sync.IOfflineFlashMinutesSyncResultService")
            return syncResultService
        }
        /**
         * onDestroy runs on all five before any field is cleared, so an onDestroy that reads
         * another service through these getters still finds it.
         */
        fun destroyAll(){
            getFloatWindowService()?.onDestroy()
            getAudioRecordManager()?.onDestroy()
            getEventService()?.onDestroy()
            getRecordServerService()?.onDestroy()
            getSyncResultService()?.onDestroy()
            setFloatWindowService(null)
            // After this, getOrCreateAudioRecordManager builds a new OfflineRecordManager with
            // empty buffers and no registered listeners.
            setAudioRecordManager(null)
            setEventService(null)
            setRecordServerService(null)
            setSyncResultService(null)
        }

    }

}
