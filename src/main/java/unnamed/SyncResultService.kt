package unnamed

import com.alibaba.dingtalk.flashminutes.offline.sync.IOfflineFlashMinutesSyncResultService

/**
 * The transcript results of the offline recording; nothing is held past the recording.
 */
class SyncResultService : IOfflineFlashMinutesSyncResultService {
    override fun onDestroy() {
    }
}
