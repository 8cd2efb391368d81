/*
 * Once register() has run, it listens to engine state changes. On every change to Loaded, it
 * releases the previous feature list, creates a fresh SubtitleFeature and VideoSyncFeature, and
 * hands each one the engine's current player if there is one. A change from Loaded to Init
 * releases the features and drops the list. Every other transition leaves the features as they
 * are.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesEngine.FlashMinutesState

object FlashMinutesManager : FlashMinutesFeature(),
    FlashMinutesEngine.OnEngineStateChangeListener {
    private var features: List<FlashMinutesFeature>? = null

    fun register() {
        FlashMinutesEngine.getInstance().addOnStateListener(this)
    }

    override fun onEngineStateChanged(oldState: FlashMinutesState, newState: FlashMinutesState) {
        val oldFeatures = features
        if (newState == FlashMinutesState.Loaded) {
            oldFeatures?.forEach { it.release() }

            //新加功能的地方，在这里注册
            val newFeatures = ArrayList<FlashMinutesFeature>().apply {
                add(SubtitleFeature())
                add(VideoSyncFeature())
            }
            features = newFeatures

            //设置闪记播放器
            newFeatures.forEach { feature ->
                FlashMinutesEngine.getInstance().getFlashMinutes()?.let(feature::setFlashMinutes)
            }
        } else if (oldState == FlashMinutesState.Loaded && newState == FlashMinutesState.Init) {
            oldFeatures?.forEach { it.release() }
            features = null
        }
    }
}
