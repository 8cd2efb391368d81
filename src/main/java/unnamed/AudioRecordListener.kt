package unnamed

/**
 * Hears an audio recording: it starts, pauses, resumes, completes or fails, and its sample counts
 * and raw audio chunks arrive. The recorder calls the onRecord* forms, which hand on to onStart,
 * onPause, onResume, onEvents, onStop and onError.
 */
abstract class AudioRecordListener {

    abstract fun onStart()

    abstract fun onPause()

    abstract fun onResume()

    abstract fun onEvents(list: MutableList<Int>?)

    abstract fun onAudioData(bytes: ByteArray?)

    open fun onStop() {
    }

    open fun onError() {
    }

    open fun onRecordCompleted() = onStop()

    open fun onRecordError() = onError()

    fun onRecordStart() = onStart()

    fun onRecordPause() = onPause()

    fun onRecordResume() = onResume()

    fun onSampleResult(sampleCounts: MutableList<Int>?) = onEvents(sampleCounts)
}
