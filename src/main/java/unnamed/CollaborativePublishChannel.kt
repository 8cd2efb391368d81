/*
 * Starts and stops publishing a document screen-cast stream for a conference session. Three things
 * drive it: collaborative-mode state, live-broadcast status and member role changes. attach
 * registers listeners and may start sharing at once. Later collaborative-mode callbacks go to
 * handleStateChange or handleCollaborativeStateChangeInLive, depending on screen cast and whether
 * a live broadcast is active. startShare and stopShare both act on one lazily created publisher,
 * which the presenter also feeds with a frame source. When publishing succeeds during a live
 * broadcast, the live layout is refreshed. getInstance returns null unless document push flow is
 * enabled for the session.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.config.VideoResolution
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.base.yuvpublish.IYUVPublisher
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.manager.ICollaborativeManager

class CollaborativePublishChannel : SessionExtension(), ConfMember.StateChangeListener, LiveStatusChangeObserver, ICollaborativeManager.OnStateChangedListener {

    /**
     * Created on the first getPublisher call, then reused by startShare, stopShare and every later
     * caller.
     */
    private val publisherLazy = lazy { YuvPublisher2() }
    /**
     * Read once on first access and cached, so later changes to BeautifyUtils.isEnabled are not
     * seen by this instance.
     */
    private val screenCastEnabledLazy = lazy { BeautifyUtils.isEnabled() }

    fun getPublisher(): IYUVPublisher {
        return publisherLazy.value
    }

    private val isScreenCastEnabled: Boolean
        get() = screenCastEnabledLazy.value

    /**
     * False when the session has no CollaborativeModeManager.
     */
    private fun isShareAllowed(): Boolean {
        val manager = CollaborativeModeManager.getInstance(session)
        return manager != null && manager.isShareEnabled
    }

    /**
     * Recomputed on each read; false when the session has no LiveManager.
     */
    private val isLive: Boolean
        private get() {
            val liveManager = LiveManager.getInstance(session)
            return liveManager != null && liveManager.isLiveActive
        }

    /**
     * Registers the conference-state and collaborative-mode listeners first, then decides whether
     * to share at once. If collaborative mode is already active, sharing starts unconditionally.
     * Otherwise it starts only when screen cast is enabled, sharing is allowed, a live broadcast
     * is active and isHostChanged is true.
     */
    override fun attach(session: IConfSession?) {
        super.attach(session)
        session?.addConfStateListener(object : IConfSession.ConfStateListener {
            override fun onStateChange(state: IConfSession.ConfState?, priorState: IConfSession.ConfState?) {
                // The match is on priorState, so onEnded runs for a transition out of Ended;
                // transitions from any other state are ignored.
                when (priorState) {
                    IConfSession.ConfState.Ended -> onEnded()
                    else -> {
                    }
                }
            }
        })
        val manager = CollaborativeModeManager.getInstance(session)
        if (manager != null) {
            manager.addOnStateChangedListener(this)
        }
        if (CollaborativeModeManager.getInstance(session)?.isModeActive == true) {
            startShare()
        } else {
            // All conditions must hold, and the host check is made only once the earlier ones are
            // true.
            val shareForbBySelf = if (isScreenCastEnabled && isShareAllowed()) {
                val liveHostChanged = if (isLive) {
                    val hostChanged = HostChangeChecker.isHostChanged(session)
                    hostChanged
                } else {
                    false
                }
                liveHostChanged
            } else {
                false
            }
            if (shareForbBySelf) {
                startShare()
            }
        }
        // Live-status and member-state observers are registered here only with screen cast
        // enabled.
        if (this.isScreenCastEnabled) {
            val liveManager = LiveManager.getInstance(session)
            if (liveManager != null) {
                liveManager.addLiveStatusChangeObserver(this)
            }
            session?.self?.addStateChangeListener(this)
        }
    }

    /**
     * Reinitialises the publisher with the session on every start. It then publishes at 2 fps on
     * the screen-cast stream type at 720 wide by 1280 high, with ext info setting screenCastType
     * to doc. The outcome arrives in publishCallback.
     */
    private fun startShare() {
        getPublisher().init(session)
        getPublisher().setFps(2)
        ConfLog.info(TAG, "onShareStart")
        getPublisher().startPublish(
            YuvChannelConfig().apply {
                streamType = "screen-cast"
                // 16: 9
                resolution = VideoResolution(720, 1280)
            },
            ExtInfoParser.toExtInfo(mapOf(Pair("screenCastType", "doc"))),
            publishCallback
        )
    }

    private fun stopShare() {
        ConfLog.info(TAG, "onShareStop")
        getPublisher().stopPublish()
    }

    /**
     * Removes the collaborative-mode listener added in attach after the base class handles the
     * end.
     */
    override fun onEnded() {
        super.onEnded()
        CollaborativeModeManager.getInstance(session)?.removeOnStateChangedListener(this)
    }

    /**
     * With screen cast disabled, transitions always go to handleStateChange. Otherwise an active
     * live broadcast routes them to handleCollaborativeStateChangeInLive instead.
     */
    override fun onStateChanged(oldState: ICollaborativeManager.State, newState: ICollaborativeManager.State) {
        if (!this.isScreenCastEnabled) {
            handleStateChange(oldState, newState)
            return
        }
        // 在直播中
        val live = LiveManager.getInstance(session)
        if (live != null && live.isLiveActive) {
            DDLog.d(TAG, "onCollaborativeStateChange living")
            handleCollaborativeStateChangeInLive(oldState, newState)
        } else {
            handleStateChange(oldState, newState)
        }
    }

    /**
     * Ignores null events and acts only when isLiveHostChanged is true. Then a valid grid count
     * for the new status together with share permission starts sharing, and anything else stops
     * it.
     */
    override fun onLiveStatusChange(event: LiveStatusEvent?) {
        if (event == null) {
            return
        }
        if (HostChangeChecker.isLiveHostChanged(session)) {
            if (ConfLiveHelper.isValidGridCount(event.status) && isShareAllowed()) {
                DDLog.d(TAG, "onLiveStatusChange start share")
                startShare()
            } else {
                DDLog.d(TAG, "onLiveStatusChange stop share")
                stopShare()
            }
        }
    }

    /**
     * Only role changes during a live broadcast matter. If the changed member is host and sharing
     * is allowed, sharing starts; otherwise it stops.
     */
    override fun onStateChange(event: ConfMember.StateChangeEvent?) {
        if (event == null) {
            return
        }
        if (event.stateType == ConfMember.StateType.Role && isLive) {
            val member: ConfMember = event.member
            if (member.isHost && isShareAllowed()) {
                DDLog.d(TAG, "onMemberStateChange start share")
                startShare()
            } else {
                DDLog.d(TAG, "onMemberStateChange stop share")
                stopShare()
            }
        }
    }

    /**
     * Leaving IDLE starts sharing and entering IDLE stops it, in both cases only when
     * isHostChanged is true. Example: IDLE to SHARING with the host changed starts; SHARING to
     * IDLE without it does nothing. The early return after a start means one transition never both
     * starts and stops.
     */
    private fun handleCollaborativeStateChangeInLive(oldState: ICollaborativeManager.State?, newState: ICollaborativeManager.State?) {
        val startShareForbBySelf = if (oldState == ICollaborativeManager.State.IDLE && newState != ICollaborativeManager.State.IDLE) {
            val hostChanged = HostChangeChecker.isHostChanged(session)
            hostChanged
        } else {
            false
        }
        if (startShareForbBySelf) {
            DDLog.d(TAG, "handleCollaborativeStateChangeInLive start share")
            startShare()
            return
        }

        val stopShareForbBySelf = if (oldState != ICollaborativeManager.State.IDLE && newState == ICollaborativeManager.State.IDLE) {
            HostChangeChecker.isHostChanged(session)
        } else {
            false
        }
        if (stopShareForbBySelf) {
            DDLog.d(TAG, "handleCollaborativeStateChangeInLive stop share")
            stopShare()
        }
    }

    /**
     * Only SHARING edges count here: entering SHARING starts, leaving it stops. A transition
     * between two states other than SHARING does nothing.
     */
    private fun handleStateChange(oldState: ICollaborativeManager.State?, newState: ICollaborativeManager.State?) {
        val startForbBySelf = if (oldState != ICollaborativeManager.State.SHARING && newState == ICollaborativeManager.State.SHARING) {
            true
        } else {
            false
        }
        if (startForbBySelf) {
            startShare()
            return
        }
        val stopForbBySelf2 = if (oldState == ICollaborativeManager.State.SHARING && newState != ICollaborativeManager.State.SHARING) {
            true
        } else {
            false
        }
        if (stopForbBySelf2) {
            stopShare()
        }
    }

    /**
     * On success, pushes the session's current display layout to the LiveManager, but only during
     * a live broadcast. Failures are only logged.
     */
    private val publishCallback = object : DDCallback<Any?> {
        override fun onSuccess(o: Any?) {
            DDLog.d(TAG, "doc publish channel established")

            // in live
            if (isLive) {
                val liveManager = LiveManager.getInstance(session)
                liveManager?.updateLayout(ConfLiveHelper.getCurrentDisplayLayout(session))
            }
        }

        override fun onFail(error: ErrorInfo?) {
            DDLog.d(TAG, "doc publish channel establishing failed")
        }
    }

    companion object {
        private const val TAG = "CollaborativePublishChannel"
        @JvmStatic
        fun getInstance(session: IConfSession?): CollaborativePublishChannel? {
            // Returns null when document push flow is disabled for the session. Otherwise it gets
            // or creates the session's extension of this type.
            return if (GrayUtils2.isDocumentPushFlowEnabled(session)) {
                SessionExtension.getOrCreate(session, CollaborativePublishChannel::class.java)
            } else null
        }
    }
}
