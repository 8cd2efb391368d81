/*
 * Supplies the video settings of a session strategy: the start and stop real-time video transfer
 * events, plus comfort bandwidths of 16384 kbps down and 8192 kbps up, twice the audio values.
 */
package unnamed

import com.alibaba.android.teleconf.thirdparty.oppo.IOlkManager
import com.alibaba.android.teleconf.thirdparty.oppo.ISessionStrategy

internal class VideoSessionStrategy : ISessionStrategy {
    override fun getStartEvent(): IOlkManager.AppNetworkSceneEvent = IOlkManager.AppNetworkSceneEvent.StartRealTimeVideoTrans

    override fun getStopEvent(): IOlkManager.AppNetworkSceneEvent = IOlkManager.AppNetworkSceneEvent.StopRealTimeVideoTrans

    override fun getDownstreamBandwidthKbps(): Int = 1024*16

    override fun getUpstreamBandwidthKbps(): Int = 1024*8
}
