/*
 * Watches one conference session's state and publishes each change as a channel status; on Ended
 * it first runs the engine's end handling, then publishes.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession

class ConfStateChangeListener(private val session: IConfSession) : IConfSession.ConfStateListener {
    override fun onStateChange(
        oldState: IConfSession.ConfState?,
        newState: IConfSession.ConfState?
    ) {
        Logger.info("FlashConfEngine", "onConfStateChange newStatus=$newState")
        if (newState == IConfSession.ConfState.Ended) {
            FlashConfEngine.onConfEnded(session)
        }
        FlashConfChannelHandler.notifyConfStatus(session, newState)
    }
}
