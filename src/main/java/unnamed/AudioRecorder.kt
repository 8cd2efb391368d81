/*
 * Records audio through the AudioMagician artifact and streams the growing recording file back to
 * listeners in chunks. StartRunnable drives the sequence. It starts recording with a callback
 * object that relays start, pause, resume, completion, sample and error events, then stores the
 * returned path, sets the read buffer size and starts an AudioFileReader. That reader's
 * AudioReadCallback forwards each chunk. All these events go to the mutable listeners list, not to
 * audioListeners. stopRecord later stops both the recorder and the reader in one task on the UI
 * thread.
 */
package unnamed

import com.alibaba.android.dingtalkbase.translate.frame.IFileReadCallback
import com.alibaba.android.dingtalkbase.translate.record.RecordError
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.audio.AudioMagician
import com.alibaba.doraemon.audio.OnRecordChangedListener
import com.alibaba.wukong.CallbackUtils

// 负责录制和监听返回音频数据
class AudioRecorder(listenerAudios: List<AudioRecordListener>) {
    private companion object {
        const val SAMPLE_COUNT = 20
        const val READ_STEP = 1000
        const val READ_BUFFER_SIZE_MEDIUM = 256
    }
    var audioListeners: List<AudioRecordListener> = listenerAudios
    val audioMagician = Doraemon.getArtifact("AUDIO") as? AudioMagician
    /**
     * Starts empty and is reached from outside only through getListeners(); every event and audio
     * chunk in this class is delivered to the listeners here, and onRecordCompleted empties it.
     */
    private val listeners = mutableListOf<AudioRecordListener>()
    private var filePath: String? = ""
    private var readTask: AudioFileReader? = null
    private var bufferSize = 0
    /**
     * The recorder reference is nullable, so a null recorder makes onRead do nothing; the sequence
     * number is dropped and only the raw bytes are passed on.
     */
    private class AudioReadCallback(private val audioRecorder: AudioRecorder?) : IFileReadCallback {
        override fun onRead(sequence: Int, content: ByteArray?) {
            audioRecorder?.listeners?.let {
                for (listener in it) {//notify all connected listeners
                    listener.onAudioData(content)
                }
            }
        }
    }

    class StartRunnable constructor(private val audioRecorder: AudioRecorder) : Runnable {

        override fun run() {
            val path = audioRecorder.audioMagician?.record(object : OnRecordChangedListener {
                override fun onRecordStart(path: String?) {
                    for (listener in audioRecorder.listeners) {//notify all connected listeners
                        listener.onRecordStart()
                    }
                }

                override fun onRecordPause(length: Long) {
                    for (listener in audioRecorder.listeners) {
                        listener.onRecordPause()
                    }
                }

                override fun onRecordResume() {
                    for (listener in audioRecorder.listeners) {
                        listener.onRecordResume()
                    }
                }
                override fun onRecordCompleted(path: String?, data: MutableList<Int>?, length: Long) {
                    for (listener in audioRecorder.listeners) {
                        listener.onRecordCompleted()
                    }
                    // Cleared after completion, so a later recording on this instance reaches no
                    // listener unless listeners are added again.
                    audioRecorder.listeners.clear()
                }

                override fun notifySampleResult(sampleSeconds: Long, sampleCounts: MutableList<Int>?) {
                    for (listener in audioRecorder.listeners) {
                        listener.onSampleResult(sampleCounts)
                    }

                }

                override fun onRecordErrorListener(errorCode: Int, erroMsg: String?) {
                    for (listener in audioRecorder.listeners) {
                        val error = RecordError()
                        error.code = RecordError.Code.Internal
                        error.codeStr = errorCode.toString()
                        error.message = erroMsg
                        listener.onRecordError()
                    }
                }
            })
            // Flush and sample-count settings are applied only after record() has been called and
            // returned its path.
            audioRecorder.audioMagician?.setForceFlush(true)
            audioRecorder.audioMagician?.setRecordSampleCounts(AudioRecorder.SAMPLE_COUNT)
            audioRecorder.filePath = path
            // Must run before startReading, which hands bufferSize to the reader; without it the
            // reader would get the initial value 0.
            audioRecorder.setBufferSize()
            audioRecorder.startReading()
        }
    }
    fun getListeners() = listeners

    fun getSourceListeners() = audioListeners

    fun getFilePath() = filePath

    fun stopRecord() {
        CallbackUtils.runOnUiThread(object : Runnable {
            override fun run() {
                audioMagician?.stopRecord()
                // Both stops run inside the same UI-thread task; if reading never started,
                // readTask is still null and its stop is skipped.
                readTask?.stop(true)
            }
        })
    }

    private fun notifyListenersError() {
        for (listener in listeners) {
            val error = RecordError()
            error.code = RecordError.Code.Internal
            listener.onRecordError()
        }
    }

    private fun setBufferSize() {
        bufferSize = READ_BUFFER_SIZE_MEDIUM
    }

    private fun startReading() {
        val path = filePath
        // If audioMagician is null, record() is never called and the path stays null, so listeners
        // get onRecordError instead of a reader starting; an empty path is handled the same way.
        if (path.isNullOrEmpty()) {
            notifyListenersError()
            return
        }
        // Reads the file at path with READ_STEP 1000 and, through setBufferSize below, a buffer
        // size of 256.
        readTask = AudioFileReader(path, READ_STEP, AudioReadCallback(this))
        readTask?.setBufferSize(bufferSize)
        readTask?.start()
    }
}
