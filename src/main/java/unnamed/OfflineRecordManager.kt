/*
 * Drives one audio recording session. start stops any old recorder and builds an AudioRecorder
 * over the registered listeners, including its own RecordListener. It then takes a 24-hour
 * screen-bright wake lock and starts recording on the UI thread. RecordListener updates status
 * from recorder callbacks. For each audio chunk it either Base64-encodes the chunk as is or, when
 * a remote config flag is on, buffers it into Ogg pages and sends them to the record server
 * service once at least a second has passed since the last send. pendingBytes and frames carry
 * data between chunks and are cleared on pause, stop and error. The companion's accessors are how
 * RecordListener reads and writes the manager's state.
 */
package unnamed

import android.content.Context
import android.os.PowerManager
import android.util.Base64
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.flashminutes.offline.audiorecord.AudioRecordStatus
import com.alibaba.dingtalk.flashminutes.offline.audiorecord.IAudioRecordManagerService
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import com.alibaba.wukong.CallbackUtils

class OfflineRecordManager : IAudioRecordManagerService {

    private var context: Context? = ResourceUtils4.getContext()
    /**
     * Listeners registered with the manager; start passes this list to the AudioRecorder
     * constructor. After onDestroy it is null, so start builds no recorder and new registrations
     * reach only an existing recorder.
     */
    private var listeners: MutableList<AudioRecordListener>? = mutableListOf()
    /**
     * Recorder for the current session; start stops and replaces it each time.
     */
    private var dispatcher: AudioRecorder? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var listener: AudioRecordListener? = null

    /**
     * Changed only through setStatus from RecordListener callbacks, which set START or STOP.
     */
    private var status: AudioRecordStatus = AudioRecordStatus.STOP
    /**
     * Epoch millis of the last Ogg batch send; starting at 0 lets the first batch go out at once.
     */
    private var lastSendTime: Long = 0 // 上次发送时间
    private var pendingBytes: MutableList<Byte> = mutableListOf() // 未处理的音频字节数据
    /**
     * Parsed Ogg pages waiting for the next one-second send; onAudioData empties it when it sends.
     */
    private var frames: MutableList<OggFrameData> = mutableListOf() // 音频帧
    /**
     * Captured in start and used by RecordListener.onError to report a recording error.
     */
    private var eventService : IOfflineFlashMinutesEventService? = null

    /**
     * Skips duplicates in both the manager's list and, when a recorder exists, the recorder's
     * current list.
     */
    override fun registerRecoderListener(offlineAudioAudioRecordListener: AudioRecordListener) {
        if(listeners?.contains(offlineAudioAudioRecordListener) == false) listeners?.add(offlineAudioAudioRecordListener)
        dispatcher?.let {
            if (!it.getListeners().contains(offlineAudioAudioRecordListener)) it.getListeners().add(offlineAudioAudioRecordListener)
        }
    }

    /**
     * Removes only from the manager's list, not from a recorder that already holds the listener.
     */
    override fun unRegisterRecoderListener(recordListener: AudioRecordListener?) {
        recordListener?.let { listeners?.remove(recordListener) }
    }

    override fun start() {
        eventService = ServiceLocator2.getOrCreateEventService()
        dispatcher?.stopRecord()
        releaseWakeLock()
        // With listeners null, dispatcher stays null and the block below is skipped, but the wake
        // lock is still taken.
        dispatcher = listeners?.let { AudioRecorder(it) }
        // Drops the previous RecordListener before adding a new one, so repeated starts keep just
        // one manager listener registered.
        unRegisterRecoderListener(listener)
        listener = RecordListener(this)
        registerRecoderListener(listener as AudioRecordListener)
        try {
            FlashMinutesLogger.info(TAG, "OfflineFlashMinutesRecordManager, acquireLock")
            val context = context
            // If context is null, the cast throws. The catch logs it and wakeLock keeps the lock
            // that was just released.
            wakeLock =
                (context?.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
                    TAG
                )
            // Not reference counted, so a single release frees the lock however often acquire ran.
            wakeLock?.setReferenceCounted(false)
            // 86400 * 1000L is 86,400,000 ms, so the lock times out after 24 hours if it is never
            // released.
            wakeLock?.acquire(86400 * 1000L) // 24h
        } catch (throwable: Throwable) {
            FlashMinutesLogger.info(TAG, "acquireLock failed, error=" + throwable.message)
        }
        dispatcher?.let {
            // 用注册过的监听重置当前监听列表，再到主线程开始录制
            it.getListeners().clear()
            it.getListeners().addAll(it.getSourceListeners())
            CallbackUtils.runOnUiThread(AudioRecorder.StartRunnable(it))
        }
    }

    /**
     * status is left for the recorder's callbacks to update.
     */
    override fun stop() {
        dispatcher?.stopRecord()
        releaseWakeLock()
    }

    override fun isRecording(): Boolean {
        // A status of STOP, which is also the initial value, means onAudioData drops every chunk.
        return status == AudioRecordStatus.START || status == AudioRecordStatus.RESUME
    }

    /**
     * Clears listeners before stopping and asks the recorder's audioMagician to delete the cached
     * file at the recorder's path, if it has one.
     */
    override fun onDestroy() {
        listener = null
        listeners?.clear()
        listeners = null
        dispatcher?.stopRecord()
        dispatcher?.let {
            val filePath = it.getFilePath()
            filePath?.let { s ->
                it.audioMagician?.removeAudioCacheAsync(s)
            }
        }
        releaseWakeLock()
        FlashMinutesLogger.info(TAG, "release")
    }

    /**
     * Any exception from release is logged and swallowed, so start, stop and onDestroy call this
     * whether or not a lock is held.
     */
    private fun releaseWakeLock() {
        try {
            wakeLock?.release()
        } catch (e: Exception) {
            FlashMinutesLogger.info(TAG, "releaseLock failed, error=" + e.message)
        }
    }

    companion object {

        private const val TAG = "OfflineFlashMinutesRecordManager"

        fun getStatus(manager: OfflineRecordManager): AudioRecordStatus {
            return manager.status
        }

        fun encodeFrame(bytes: ByteArray?): String? {
            return toBase64(bytes)
        }

        /**
         * Returns null for null or empty input and when encoding throws. NO_WRAP keeps the output
         * free of line breaks.
         */
        private fun toBase64(bytes: ByteArray?): String? {
            var data: String? = null
            if (bytes != null && bytes.isNotEmpty()) {
                try {
                    data = Base64.encodeToString(bytes, Base64.NO_WRAP)
                } catch (throwable: Throwable) {
                    FlashMinutesLogger.info(TAG, "getFrameDataString failed, error=" + throwable.message)
                }
            }
            return data
        }

        fun setLastSendTime(manager: OfflineRecordManager, time: Long) {
            manager.lastSendTime = time
        }

        fun getLastSendTime(manager: OfflineRecordManager): Long {
            return manager.lastSendTime
        }

        fun setStatus(manager: OfflineRecordManager, statusT: AudioRecordStatus) {
            manager.status = statusT
        }

        fun getListener(manager: OfflineRecordManager): AudioRecordListener? {
            return manager.listener
        }

        /**
         * Appends the chunk to pendingBytes and parses whole pages from its start. It appends them
         * to frames and keeps only the unconsumed tail. Example: 100 pending bytes holding one
         * 60-byte page and 40 bytes of the next give one frame of size 60, currentIndex 60, and
         * pendingBytes becomes the last 40 bytes.
         */
        fun parseOggFrames(manager: OfflineRecordManager, bytes: ByteArray?) {
            manager.pendingBytes.addAll(ArrayJoiner.toByteList(bytes))
            // parseFrames adds to and returns this shared list. Without the clear, pages from
            // earlier calls would come back again and be counted twice.
            OggFrameCache.getFrames().clear()
            val result = OggFrameCache.parseFrames(manager.pendingBytes)
            // With no whole page yet, pendingBytes is kept intact to be joined with the next
            // chunk.
            if (result.isEmpty()) {
                FlashMinutesLogger.info(TAG, "result data is empty")
                return
            }
            // 将解析好的帧数据添加到帧列表中
            manager.frames.addAll(result)
            if (manager.frames.isEmpty()) {
                FlashMinutesLogger.info(TAG, "frame data is empty")
                return
            }
            // 将未处理的数据（minusBytes）移到pendingBytes中
            val pendingBytesSize = manager.pendingBytes.size
            var currentIndex = 0
            for(frame in result) currentIndex += frame.size // 计算当前帧的总字节数
            if (currentIndex <= pendingBytesSize) { // 如果总字节数小于或等于pendingBytes的长度
                val minusBytes = mutableListOf<Byte>()
                minusBytes.addAll(manager.pendingBytes.subList(currentIndex, pendingBytesSize)) // 获取未处理的数据
                manager.pendingBytes.clear()
                manager.pendingBytes.addAll(minusBytes) // 重置pendingBytes
            }
        }

        fun getFrames(manager: OfflineRecordManager): MutableList<OggFrameData> {
            return manager.frames
        }

        fun getEventService(manager: OfflineRecordManager): IOfflineFlashMinutesEventService? {
            return manager.eventService
        }

        fun clearBuffers(manager: OfflineRecordManager) {
            manager.pendingBytes.clear()
            manager.frames.clear()
        }

    }
    /**
     * Receives recorder callbacks for one manager and performs the filtering, buffering and
     * sending of audio.
     */
    class RecordListener(manager: OfflineRecordManager) : AudioRecordListener() {

        private val manager: OfflineRecordManager

        init {
            this.manager = manager
        }

        override fun onStart() {
            FlashMinutesLogger.info(TAG, "audio onStart")
            setStatus(manager, AudioRecordStatus.START)
        }

        /**
         * Setting STOP makes onAudioData drop chunks, and buffered partial pages are discarded.
         */
        override fun onPause() {
            setStatus(manager, AudioRecordStatus.STOP)
            clearBuffers(manager)
        }

        override fun onResume() {
            setStatus(manager, AudioRecordStatus.START)
        }

        override fun onEvents(list: MutableList<Int>?) {
        }

        /**
         * A chunk is sent only when recording, non-empty, and the current event code is in neither
         * the pause list nor the network list.
         */
        override fun onAudioData(bytes: ByteArray?) {
            if (!manager.isRecording()) return
            if (bytes == null || bytes.isEmpty()) return
            if (getStatus(manager) == AudioRecordStatus.STOP) {
                FlashMinutesLogger.info(TAG, "has stop!")
                return
            }
            val currentEventCode = ServiceLocator2.getOrCreateEventService().getCurrentEventCode()
            // Fills the pause list with six codes when empty; STATUS_RECONNECTING is also in the
            // network list.
            if (EventCodeLists.getPauseEvents().isEmpty()) {
                EventCodeLists.getPauseEvents().add(OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE)
                EventCodeLists.getPauseEvents().add(OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_SUCCESS)
                EventCodeLists.getPauseEvents().add(OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_FAIL)
                EventCodeLists.getPauseEvents().add(OfflineFlashMinutesEventCode.STATUS_RECONNECTING)
                EventCodeLists.getPauseEvents().add(OfflineFlashMinutesEventCode.STATUS_RECONNECT_TIME_OUT)
                EventCodeLists.getPauseEvents().add(OfflineFlashMinutesEventCode.STATUS_LOGIN_OUT)
            }

            if (EventCodeLists.getPauseEvents().contains(currentEventCode)
                || EventCodeLists.isNetworkEvent(currentEventCode)
            ) {
                FlashMinutesLogger.info(TAG, "don't need send audio data")
                return
            }

            // Remote config switch, with false passed as the default.
            val needParseOggFrames = GaeaConfigInterface.getBooleanValue(
                GaeaConfigInterface.getInstance(),
                "flashminutes",
                "enable_format_ogg_frame_android",
                false
            )

            val byteList = mutableListOf<Byte>()
            var encodeFrameData :String? = null
            if (needParseOggFrames) {
                parseOggFrames(manager,bytes)

                // 距上次发送满1秒才发送累积的帧数据
                if(TimeUtils.currentTimeMillis() - getLastSendTime(manager) >= 1000){
                    for(i in getFrames(manager).indices){
                        byteList.addAll(getFrames(manager)[i].data)
                    }
                    getFrames(manager).clear()
                    setLastSendTime(manager,TimeUtils.currentTimeMillis())
                }

                if (byteList.isEmpty()) return
                encodeFrameData = encodeFrame(CollectionUtils7.toByteArray(byteList))
            } else {
                encodeFrameData = encodeFrame(bytes)
            }
            ServiceLocator2.getOrCreateRecordServerService().sendAudioData(encodeFrameData)
        }

        override fun onStop() {
            setStatus(manager, AudioRecordStatus.STOP)
            FlashMinutesLogger.info(TAG, "audio onStop")
            // Removes the manager's own listener from the manager's registration list.
            manager.unRegisterRecoderListener(getListener(manager))
            clearBuffers(manager)
        }

        /**
         * Reports STATUS_RECORD_ERROR only if start has already captured an event service.
         */
        override fun onError() {
            setStatus(manager, AudioRecordStatus.STOP)
            getEventService(manager)?.let {
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(
                    it,
                    OfflineFlashMinutesEventCode.STATUS_RECORD_ERROR
                )
            }
            clearBuffers(manager)
        }

    }

}
