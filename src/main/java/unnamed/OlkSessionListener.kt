/*
 * Ties Olk network hints to a conference session's life. On create, it picks the audio or video
 * strategy from the session type and sends that strategy's start event and comfort bandwidth
 * through the session's OlkSessionManager. On destroy, it sends the stop event and sets bandwidth
 * to 0, 0. Both paths use the NoCallbackHelper calls, so no result is handled here.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.thirdparty.oppo.IOlkManager
import com.alibaba.android.teleconf.thirdparty.oppo.ISessionStrategy

class OlkSessionListener : ConfBehavior() {
    private var strategy: ISessionStrategy? = null

    override fun onCreate(session: IConfSession) {
        super.onCreate(session)

        // Audio checks run first, so a session that is both audio and video gets the audio
        // strategy; any other type leaves strategy null, and nothing is sent in either callback.
        when {
            session.isAudioConference() || session.isAudioCall() -> strategy = AudioSessionStrategy()
            (
                session.isVideoConference() || session.isVideoCall() || session.isClassroom
                ) -> strategy = VideoSessionStrategy()
        }

        strategy?.let { strategy ->
            OlkSessionManager.getInstance(session)?.let { manager ->
                IOlkManager.NoCallbackHelper.sendEventQuiet(
                    manager, strategy.getStartEvent()
                )
            }
            OlkSessionManager.getInstance(session)?.let { manager ->
                IOlkManager.NoCallbackHelper.setBandwidthQuiet(
                    manager,
                    strategy.getDownstreamBandwidthKbps(),
                    strategy.getUpstreamBandwidthKbps()
                )
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when onCreate chose no strategy, which keeps stop calls paired with start calls.
        strategy?.let { strategy ->
            OlkSessionManager.getInstance(getConfSession())?.let { manager ->
                IOlkManager.NoCallbackHelper.sendEventQuiet(manager, strategy.getStopEvent())
            }
            OlkSessionManager.getInstance(getConfSession())?.let { manager ->
                IOlkManager.NoCallbackHelper.setBandwidthQuiet(manager, 0, 0)
            }
        }
    }
}
