/*
 * Gives each conference session its own IOlkManager extension. Each instance owns a separate
 * OlkManagerDelegate and forwards all three calls to it, wrapping every callback in a
 * type-specific forwarder that passes results through unchanged. Authentication state is still
 * shared, because it lives in the delegate's companion.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.thirdparty.oppo.IOlkManager

class OlkSessionManager : SessionExtension(), IOlkManager {
    private val delegate: IOlkManager = OlkManagerDelegate()

    override fun setAppNetworkState(isSlow: Boolean, callback: IOlkManager.OlkCallback?) {
        delegate.setAppNetworkState(isSlow, NetworkStateCallback(callback))
    }

    override fun setAppComfortBandwidth(
        downstreamBandwidthKbps: Int,
        upstreamBandwidthKbps: Int,
        callback: IOlkManager.OlkCallback?
    ) {
        delegate.setAppComfortBandwidth(
            downstreamBandwidthKbps,
            upstreamBandwidthKbps,
            BandwidthCallback(callback)
        )
    }

    override fun sendRealTimeEvent(
        event: IOlkManager.AppNetworkSceneEvent,
        callback: IOlkManager.OlkCallback?
    ) {
        delegate.sendRealTimeEvent(event, RealtimeEventCallback(callback))
    }

    companion object Factory {
        @JvmStatic
        fun getInstance(session: IConfSession?): OlkSessionManager? {
            return SessionExtension.getOrCreate(session, OlkSessionManager::class.java) as OlkSessionManager?
        }
    }
}
