/*
 * Supplies the audio-call settings of a session strategy: the start and stop real-time audio
 * transfer events, plus comfort bandwidths of 8192 kbps down and 4096 kbps up.
 */
package unnamed

import com.alibaba.android.teleconf.thirdparty.oppo.IOlkManager
import com.alibaba.android.teleconf.thirdparty.oppo.ISessionStrategy

internal class AudioSessionStrategy : ISessionStrategy {
    override fun getStartEvent(): IOlkManager.AppNetworkSceneEvent = IOlkManager.AppNetworkSceneEvent.StartRealTimeAudioTrans

    override fun getStopEvent(): IOlkManager.AppNetworkSceneEvent = IOlkManager.AppNetworkSceneEvent.StopRealTimeAudioTrans

    override fun getDownstreamBandwidthKbps(): Int = 1024*8

    override fun getUpstreamBandwidthKbps(): Int = 1024*4
}
