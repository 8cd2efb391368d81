/*
 * Wires the MeetClub pieces together once and serves as their shared access point. init attaches
 * the lifecycle dispatch to the conference engine, then initializes the web service and control
 * listener, registers the behavior contributor and registers the "meeting_club" UI template. The
 * other classes reach the one dispatch, publisher and service through the getters.
 * getCurrentSession exposes the engine's current session only when it is a flash meeting.
 */
package unnamed

import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.behavior.BehaviorManager
import com.alibaba.android.webconf.IWebConfService
import com.alibaba.android.webconf.meetclub.MeetClubSessionLifeCycleDispatch

object MeetClubManager {
    /**
     * Set before any registration, so a repeated init returns at once. Nothing ever resets it.
     */
    private var initialized = false
    private val lifeCycleDispatch = MeetClubSessionLifeCycleDispatch()
    private val eventPublisher = MeetClubEventPublisher()
    private val webConfService = MeetClubWebConfService()
    private val controlListener = MeetClubControlListener()

    @JvmStatic
    fun init() {
        if (initialized) {
            return
        }

        initialized = true

        // 添加会议生命周期监听
        ConfEngine.getInstance().addConfListener(lifeCycleDispatch)

        webConfService.init()
        // The control listener registers itself on the same dispatch that was attached to the
        // engine above, so it receives that engine's lifecycle callbacks.
        controlListener.init()

        // 注册 Behavior Contributor
        BehaviorManager.getInstance().addBehaviorContributor(MeetClubBehaviorContributor)

        // 注册 UI Template
        val uiTemplateManager = UiTemplateManager.getInstance()
        uiTemplateManager.register("meeting_club", MeetClubUiTemplate())
    }

    @JvmStatic
    fun getLifeCycleDispatch(): MeetClubSessionLifeCycleDispatch = lifeCycleDispatch

    @JvmStatic
    fun getEventPublisher(): MeetClubEventPublisher = eventPublisher

    @JvmStatic
    fun getWebConfService(): IWebConfService = webConfService

    @JvmStatic
    fun getCurrentSession(): IConfSession? {
        // Returns null when there is no session, when the session is not a flash meeting, or when
        // the flash switch is off.
        val confSession = ConfEngine.getInstance().getCurrentSession()
        if (FlashMeetingHelper.isFlashMeetingSession(confSession)) {
            return confSession
        }
        return null
    }
}
