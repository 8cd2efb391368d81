/*
 * Drives flash meeting conferences by subscribing the channel handler once, opening the meeting's
 * web page, obtaining media permissions, and then accepting or joining. navToCurrentConf handles a
 * present session and navToJoinFlashConf handles a join intent. Each opens the URL first, then
 * proceeds at once if permissions are held, or else requests them after one second. A successful
 * accept or join ends in onJoinConfSuccess, which attaches listeners and publishes status;
 * onConfEnded reverses its tracker call.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.ConfPreset
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.service.SpeakDetectService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject

object FlashConfEngine {

    /**
     * A single subscriber instance, so its initialized flag guards against subscribing twice.
     */
    private val channelSubscriber = FlashConfChannelHandler()

    fun initChannel() {
        Logger.info("FlashConfEngine", "init FlashConf Channel")
        // Inside run, this and initialized refer to the subscriber, and the return exits
        // initChannel on repeat calls.
        channelSubscriber.run {
            if (initialized) {
                Logger.info("FlashConfChannel", "already initialized")
                return
            }
            Logger.info("FlashConfChannel", "init before")
            initialized = true
            val uniqueChannel =
                LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("flash_meeting")
            FlashConfChannelHandler.eventNames.forEach { eventName ->
                Logger.info("FlashConfChannel", "event $eventName is subscribed")
                uniqueChannel.subscribe(eventName, false, this)
            }
            Logger.info("FlashConfChannel", "init after")
        }
    }

    internal fun navToCurrentConf(session: IConfSession) {
        Logger.info("FlashConfEngine", "navToCurrentConf")

        // The page is opened before the permission check, whatever its outcome; a missing
        // external_url skips it.
        openFlashConfUrl(getExternalUrl())

        val activity = ActivityStack.topActivity()
        if (FlashPermissionHelper.hasPermissions(activity)) {
            acceptIncomingConf(session)

        } else {
            // Without permissions, the request waits 1000 ms; its callback then accepts or rejects
            // the session.
            MainHandler.getHandler().postDelayed({
                checkPermissionAndNav(session)
            }, 1000)
        }
    }

    // An incoming call is rejected unless float audio accepts it; otherwise it is accepted with camera off and mic on
    internal fun acceptIncomingConf(session: IConfSession) {
        // Only an Incoming session is handled, so a session already accepted, rejected or ended is
        // left alone when the permission callback arrives later.
        if (session.state != IConfSession.ConfState.Incoming) return
        if (!FloatAudioCompanion.get(session).isIncomingAccept(21)) {
            Logger.info(
                "FlashConfEngine",
                "navToCurrentFlashConf incoming conf not accepted by float audio"
            )
            session.reject(RejectReason.fromCode(1))
            if (!DeviceFeatureChecker.canDrawOverlays(AppContextHolder.get().context)) {
                showFloatPermissionToast()
            }
            return
        }
        val request = AcceptRequest().apply {
            this.preset = ConfPreset().apply {
                isCameraOpen = false
                isMicOpen = true
            }
        }
        // Only success continues to onJoinConfSuccess; a failed accept is just logged and no
        // listeners are attached.
        session.accept(request, object : DDCallback<Any> {
            override fun onSuccess(data: Any?) {
                Logger.info("FlashConfEngine", "accept success $session")
                this@FlashConfEngine.onJoinConfSuccess(session)
            }

            override fun onFail(error: ErrorInfo?) {
                Logger.info("FlashConfEngine", "accept failure ${error?.message}")
            }
        })
    }

    internal fun showFloatPermissionToast() {
        TeleConfToast.getInstance().commonNotify(R.string.dt_conf_flash_conf_no_float_window_permission_toast)
    }

    internal fun getShanhuiKey(session: IConfSession?): String? {
        return session?.remoteExtension?.getValue("shanhuiKey")
    }

    private fun getExternalUrl(): String? {
        return getCurrentSession()?.remoteExtension?.getValue("external_url")
    }

    /**
     * Join path for an intent. The URL comes from the intent's extInfo rather than the current
     * session, and without permissions a JoinConfTask runs after 1000 ms.
     */
    @JvmStatic
    internal fun navToJoinFlashConf(joinConfIntent: JoinConfIntent) {
        openFlashConfUrl(ConfUserJsonMapper.parseExternalUrl(joinConfIntent.extInfo))

        val activity = getTopActivity()
        if (FlashPermissionHelper.hasPermissions(activity)) {
            recoverConf(joinConfIntent)
        } else {
            MainHandler.getHandler().postDelayed(JoinConfTask(joinConfIntent), 1000)
        }
    }

    /**
     * Joins when there is no flash session, when the session has Ended, or when its confId differs
     * from the intent's; otherwise the session is kept. For example, a Running session with the
     * same confId only logs "conf recovered".
     */
    internal fun recoverConf(joinConfIntent: JoinConfIntent) {
        val confId = joinConfIntent.confId
        Logger.info("FlashConfEngine", "recover: confId = $confId")

        val session = getCurrentSession()

        if (session == null || session.state == IConfSession.ConfState.Ended || session.confId != confId) {
            ConfEngine.getInstance().joinConf(
                FlashMeetingHelper.buildJoinRequest(joinConfIntent), object : DDCallback<IConfSession> {
                    override fun onSuccess(sdkSession: IConfSession?) {
                        this@FlashConfEngine.onJoinConfSuccess(sdkSession as IConfSession)
                    }

                    override fun onFail(errorInfo: ErrorInfo?) {
                        Logger.info(
                            "FlashConfEngine",
                            "join conf failed ${joinConfIntent.confId}"
                        )
                        ConfTypeUtils.showError(
                            errorInfo,
                            R.string.conf_txt_join_audio_conf_fail
                        )
                    }
                })
        } else {
            Logger.info("FlashConfEngine", "conf recovered")
        }
    }

    /**
     * Returns the engine's current session only if FlashMeetingHelper classifies it as a flash
     * meeting, so callers treat any other conference as no session.
     */
    internal fun getCurrentSession(): IConfSession? {
        val currentSession = ConfEngine.getInstance().currentSession
        return if (currentSession != null && FlashMeetingHelper.isFlashMeetingSession(currentSession)) {
            currentSession
        } else {
            null
        }
    }

    /**
     * Returns false without navigating when url is null, or when the displayed H5 page matches url
     * by host and path; otherwise it opens a web view and returns true. If any H5 page is
     * displayed, floatWindowClick is published first.
     */
    private fun openFlashConfUrl(url: String?): Boolean {
        Logger.info("FlashConfEngine", "openFlashConfUrl $url")

        url ?: return false

        val displayingH5Url = getReverseInterface().displayingH5Url
        if (displayingH5Url != null) {
            val displayingUri = Uri.parse(displayingH5Url)
            val flashConfUri = Uri.parse(url)
            Logger.info("FlashConfEngine", "openFlashConfPage displayingUrl=${displayingUri.host + displayingUri.path} flashConfUrl=${flashConfUri.host + flashConfUri.path}")

            FlashConfChannelHandler.notifyFloatWindowClick(url)

            if (FlashMeetingHelper.isSameHostAndPath(displayingUri, flashConfUri)) {
                return false
            }
        }
        navToWebView(url)
        return true
    }

    private fun navToWebView(url: String) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        getReverseInterface().navToCommonWebView(ActivityStack.topActivity(), bundle)
    }

    private fun getReverseInterface() =
        LightAppRuntimeReverseInterface.getInterfaceImpl()

    private fun checkPermissionAndNav(session: IConfSession) {
        val activity = ActivityStack.topActivity()
        FlashPermissionHelper.requestPermissions(activity, NavPermissionCallback(session))
    }

    internal fun checkPermissionAndJoin(intent: JoinConfIntent) {
        FlashPermissionHelper.requestPermissions(getTopActivity(), JoinPermissionCallback(intent))
    }

    internal fun getTopActivity(): Activity {
        return ActivityStack.topActivity()
    }

    /**
     * Leaves only when the current flash session's confId equals the given id.
     */
    internal fun leave(currentConfId: String?) {
        Logger.info("FlashConfEngine", "leave: confId = [$currentConfId]")
        val session = getCurrentSession()
        if (session != null && session.confId == currentConfId) {
            session.leave()
        }
    }

    private fun onJoinConfSuccess(session: IConfSession) {
        Logger.info("FlashConfEngine", "onJoinConfSuccess")
        Logger.info("FlashConfEngine", "showFloatWindow")

        // Resumes the tracker keyed by this object's hash code; onConfEnded stops it under the
        // same key.
        ActivityLifecycleTracker.instance.tracker.onResume(this.hashCode())

        val speakService = session.getAPI(SpeakDetectService::class.java)
        // Speaker changes are published only if the session provides a SpeakDetectService.
        speakService?.addListener(SpeakerChangeListener(session))

        // A new listener is added on each successful join or accept; it calls onConfEnded when the
        // session ends.
        session.addConfStateListener(ConfStateChangeListener(session))

        FlashConfChannelHandler.notifyConfStatus(session, session.state)
    }

    /**
     * Publishes confError with the ended code as a string plus the session's shanhuiKey.
     */
    internal fun onConfEnded(confSession: IConfSession) {
        val data = JSONObject().apply {
            put("errorCode", confSession.endedCode.toString())
            put("shanhuiKey", getShanhuiKey(confSession))
        }
        Logger.info("FlashConfChannel", "notifyConfEnded $data")
        publishEvent("confError", data)

        Logger.info("FlashConfEngine", "hideFloatWindow")
        ActivityLifecycleTracker.instance.tracker.onStop(this.hashCode())
    }
}
