/*
 * Keeps one conference session's live-stream state and sends live requests (stop, layout update,
 * setting update, info query) to MoziConfLiveService. Results come back through RequestCallback
 * objects, which write into the shared liveState and then notify observers registered with
 * addLiveStatusChangeObserver. applyLiveInfo copies a whole server live model into liveState.
 * attach must run first so the session is set and pushed status changes arrive, which only update
 * the stored status. Display layout changes become layout requests only while the live is active,
 * and identical layouts are skipped by caching the last model sent.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.dingtalk.userbase.ContactInterface
import com.alibaba.android.moziapp.extra.DisplayLayoutManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.live.ConfLiveService
import com.alibaba.android.mozisdk.conf.live.LiveStatusChangeObserver
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveLayoutSettingModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveSettingModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziConfLiveUserPanelModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLiveResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoRequestModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziQueryLiveInfoResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStartLiveResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveRequestModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziStopLiveResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutRequestModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveLayoutResultModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingRequestModel
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziUpdateLiveSettingResultModel
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfLiveService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.RequestCallback
import com.alibaba.android.teleconf.mozi.live.LiveStartListener
import com.alibaba.android.teleconf.mozi.live.LiveTitleChangeListener
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.doraemon.Doraemon

class LiveManager : SessionExtension(),
    DisplayLayoutManager.OnDisplayChangeListener, LiveStatusChangeObserver {
    /**
     * Resolved from ServiceLocator3 on first use, so no lookup happens until a request is sent.
     */
    val liveService: MoziConfLiveService by lazy {
        ServiceLocator3.get(
            MoziConfLiveService::class.java
        )
    }
    /**
     * Observers notified by dispatchLiveStatus; addLiveStatusChangeObserver keeps each observer in
     * the list at most once.
     */
    private val liveStatusObservers: MutableList<LiveStatusChangeObserver> = ArrayList()
    /**
     * Last layout model sent by updateLayout, used to skip an identical resend; reset to null when
     * that request fails.
     */
    @JvmField
    var layoutSetting: MoziConfLiveLayoutSettingModel? = null
    /**
     * Called in list order by notifyLiveStart; a listener must not add or remove entries inside
     * onLiveStart, as the ArrayList iterator would then throw ConcurrentModificationException.
     */
    @JvmField
    val liveStartListeners: MutableList<LiveStartListener> = ArrayList()
    /**
     * Shared state written by applyLiveInfo and the callbacks: count holds the live status,
     * displayName the live id, tag the conference id, subtitle the play URL, icon the preview
     * stream id, plus layoutConfig and license.
     */
    @JvmField
    var liveState = ConfInfo2()
    @JvmField
    var liveEnabled = false
    @JvmField
    var titleChangeListener: LiveTitleChangeListener? = null
    /** A live action waiting for the person's answer; dropped when the host changes during a live. */
    var pendingAction: Runnable? = null

    /** Self has not agreed to the live rules here yet (the agreement sets liveEnabled). */
    fun needUserAgreement(): Boolean = !liveEnabled

    /**
     * Must run before any status push or query, because later code dereferences session with
     * !!.
     */
    override fun attach(session: IConfSession) {
        super.attach(session)
        // Registers this object for pushed status changes, which arrive in onLiveStatusChange.
        session.getAPI(ConfLiveService::class.java)
            .addLiveStatusChangeObserver(this)
    }

    /**
     * A pushed status only overwrites liveState.count; it is not forwarded to liveStatusObservers,
     * and a null event is ignored.
     */
    override fun onLiveStatusChange(event: LiveStatusEvent?) {
        if (event == null) {
            return
        }
        liveState.count = event.status
    }

    /**
     * True once any status has been stored, whether from a push, a query or a request callback.
     */
    val hasLiveStatus: Boolean
        get() = liveState.count != null

    /**
     * Whether the live counts as active is decided by ConfLiveHelper.isValidGridCount on the
     * stored status, so that helper's range rules apply here.
     */
    val isLiveActive: Boolean
        get() = ConfLiveHelper.isValidGridCount(liveState.count)

    /**
     * Three-valued: null when no status is known, true for any status of 100 or more (stopLive
     * stores 100), false below that.
     */
    val isStopped: Boolean?
        get() {
            val status = liveState.count
            return if (status != null) status >= 100 else null
        }

    /**
     * True only when the stored status is exactly 0; an unknown (null) status counts as not
     * preparing.
     */
    val isPreparing: Boolean
        get() {
            val status = liveState.count
            return status != null && status == 0
        }

    /**
     * Prefers the live settings title; when that is null or empty it falls back to the session's
     * conference title, and returns null without a session or conference info. Example: a settings
     * title of "" with conference title "Weekly" gives "Weekly".
     */
    val liveTitle: String?
        get() {
            val settings = liveState.layoutConfig
            if (TextUtils.isEmpty(settings?.title)) {
                val session = session
                if (session != null) {
                    val confInfo = session.getConfInfo()
                    if (confInfo != null) {
                        return confInfo.title
                    }
                }
                return null
            }
            return liveState.layoutConfig?.title
        }

    /**
     * Null layout or members are ignored; a layout is converted by ConfLiveHelper and passed to
     * updateLayout only while isLiveActive holds.
     */
    override fun onDisplayChange(layout: DisplayLayoutManager.Layout?, displayMembers: MutableList<LayoutItem>?) {
        if (layout == null || displayMembers == null) {
            return
        }
        if (isLiveActive) {
            updateLayout(ConfLiveHelper.createDisplayLayout(layout, displayMembers))
        }
    }

    /**
     * Only informs liveStartListeners; it sends no request and changes no state.
     */
    fun notifyLiveStart() {
        DDLog.d(TAG, "notifyLiveStart")
        dispatchLiveStart()
    }

    /**
     * Stops the live whose id is in liveState.displayName; conferenceId becomes null when no
     * session is attached.
     */
    fun stopLive() {
        DDLog.d(TAG, "stopLive")
        val model = MoziStopLiveRequestModel()
        model.requestId = generateRequestId()
        model.conferenceId = session?.getConfId()
        model.liveId = liveState.displayName
        liveService.stopLive(model, object : RequestCallback<MoziStopLiveResultModel>() {
            override fun onLoadSuccess(result: MoziStopLiveResultModel?) {
                val result1 = result as MoziStopLiveResultModel?
                if (result1 == null) {
                    DDLog.d(TAG, "stopLive success result is null")
                    return
                }
                DDLog.d(TAG, "stopLive success")
                // Status is set to 100 locally before dispatch, so isStopped already reads true
                // for observers without waiting for a push.
                liveState.count = 100
                dispatchLiveStatus(this@LiveManager, 100)
                ToastRegistry.getToast().commonNotify(R.string.dt_conf_live_stop)
            }

            override fun onException(code: String?, reason: String?, cause: Throwable?) {
                DDLog.error(TAG, "stopLive failure " + code + " " + reason)
            }
        })
    }

    /**
     * Builds and sends a layout only when HostChangeChecker reports a host change or isLiveActive
     * is false; in every other case nothing is sent.
     */
    fun updateLayout(layoutSettings: LiveLayoutSettings) {
        if (HostChangeChecker.isHostChanged(session) || !isLiveActive) {
            DDLog.d(TAG, "updateLayout $layoutSettings")
            val request = MoziUpdateLiveLayoutRequestModel()
            request.requestId = generateRequestId()
            request.conferenceId = session?.getConfId()
            request.liveId = liveState.displayName
            request.layoutSetting =
                buildLayoutSettingModel(layoutSettings)
            // Skips the request when ConfLiveHelper finds the new model equal to the last one
            // sent.
            if (ConfLiveHelper.isLayoutSettingSame(this.layoutSetting, request.layoutSetting)) {
                DDLog.d(TAG, "updateLayout same panel")
                return
            }
            // Cached before the call returns, so the same layout arriving again while this request
            // is in flight is also skipped.
            this.layoutSetting = request.layoutSetting
            liveService.updateLiveLayout(request, object : RequestCallback<MoziUpdateLiveLayoutResultModel>() {
                override fun onLoadSuccess(result: MoziUpdateLiveLayoutResultModel?) {
                    DDLog.d(TAG, "updateLayout success")
                    // Uses the model sent in this request, not this.layoutSetting, which a later
                    // call may already have replaced.
                    val layoutSetting = request.layoutSetting
                    notifyLayoutUpdated(layoutSetting)
                }

                override fun onException(
                    code: String?,
                    reason: String?,
                    cause: Throwable?
                ) {
                    DDLog.error(TAG, "updateLayout failure " + code + " " + reason)
                    // Cleared only if no newer layout replaced it (identity check), so a later
                    // request's cache survives and a retry of this layout is not treated as a
                    // duplicate.
                    if (this@LiveManager.layoutSetting === request.layoutSetting) {
                        this@LiveManager.layoutSetting = null
                    }
                }
            })
        }
    }

    /**
     * Conference id comes from liveState.tag, which applyLiveInfo fills, not from the session. The
     * callback may be null and receives null on both success and failure.
     */
    fun updateLiveSetting(liveSetting: MoziConfLiveSettingModel?, callback: DDCallback<Any?>?) {
        val model = MoziUpdateLiveSettingRequestModel()
        model.requestId = generateRequestId()
        model.conferenceId = liveState.tag
        model.liveId = liveState.displayName
        model.liveSetting = liveSetting
        liveService.updateLiveSetting(model, object : RequestCallback<MoziUpdateLiveSettingResultModel>() {
            override fun onLoadSuccess(result: MoziUpdateLiveSettingResultModel?) {
                DDLog.d(TAG, "updateLiveSetting success")
                if (callback != null) {
                    callback.onSuccess(null)
                }
            }

            override fun onException(
                code: String?,
                reason: String?,
                cause: Throwable?
            ) {
                DDLog.error(TAG, "updateLiveSetting failure " + code + " " + reason)
                if (callback != null) {
                    callback.onFail(null)
                }
            }
        })
    }

    /**
     * While active, the local flag changes only after the server accepts it and stays as is on
     * failure; otherwise only the local layoutConfig changes, and nothing happens if it is null.
     */
    fun setUrlPublicEnabled(enableUrlPublic: Boolean) {
        if (isLiveActive) {
            val model = MoziConfLiveSettingModel()
            model.enableUrlPublic = enableUrlPublic
            updateLiveSetting(model, object : DDCallback<Any?> {
                override fun onSuccess(obj: Any?) {
                    val settings = liveState.layoutConfig
                    if (settings != null) {
                        settings.enableUrlPublic = enableUrlPublic
                    }
                }

                override fun onFail(error: ErrorInfo?) {
                }
            })
        } else {
            val config = liveState.layoutConfig
            if (config != null) {
                config.enableUrlPublic = enableUrlPublic
            }
        }
    }

    /**
     * session!! throws if attach has not run.
     */
    fun queryLiveInfo() {
        DDLog.d(TAG, "queryLiveInfo")
        val model = MoziQueryLiveInfoRequestModel()
        model.requestId = generateRequestId()
        model.conferenceId = session!!.getConfId()
        liveService.queryLiveInfo(model, object : RequestCallback<MoziQueryLiveInfoResultModel>() {
            override fun onLoadSuccess(result: MoziQueryLiveInfoResultModel?) {
                val result1 = result as MoziQueryLiveInfoResultModel?
                if (result1 == null) {
                    DDLog.d(TAG, "queryLiveInfo success result is null")
                    return
                }
                DDLog.d(TAG, "queryLiveInfo success " + result1.liveInfo)
                // Observers are notified only when the server status differs from the stored one,
                // e.g. stored null and server 0. They run before applyLiveInfo, so liveState still
                // holds the old values during their callback.
                val status = liveState.count
                if (result1.liveInfo.status != status) {
                    dispatchLiveStatus(this@LiveManager, result1.liveInfo.status)
                }
                applyLiveInfo(this@LiveManager, result1.liveInfo)
            }

            override fun onException(code: String?, reason: String?, cause: Throwable?) {
                DDLog.error(TAG, "queryLiveInfo failure " + code + " " + reason)
            }
        })
    }

    fun addLiveStatusChangeObserver(observer: LiveStatusChangeObserver) {
        if (liveStatusObservers.contains(observer)) {
            return
        }
        liveStatusObservers.add(observer)
    }

    /**
     * Removing null or an observer that was never added leaves the list unchanged.
     */
    fun removeLiveStatusChangeObserver(observer: LiveStatusChangeObserver?) {
        liveStatusObservers.remove(observer)
    }

    private fun dispatchLiveStart() {
        val iterator = liveStartListeners.iterator()
        while (iterator.hasNext()) {
            iterator.next().onLiveStart()
        }
    }

    /**
     * Applies enableChat to the local layoutConfig only after a successful setting update; failure
     * leaves it unchanged, and a null layoutConfig is skipped.
     */
    class LiveSettingCallback(
        private val liveManager: LiveManager,
        private val enableChat: Boolean
    ) : DDCallback<Any?> {
        override fun onSuccess(obj: Any?) {
            val config = liveManager.liveState.layoutConfig
            if (config != null) {
                config.enableChat = enableChat
            }
        }

        override fun onFail(error: ErrorInfo?) {
        }
    }

    /**
     * On success copies the returned live model into liveState first and then notifies observers,
     * so they see the new state; a null result does neither.
     */
    class LiveStartCallback(private val liveManager: LiveManager) : RequestCallback<MoziStartLiveResultModel>() {
        override fun onLoadSuccess(result: MoziStartLiveResultModel?) {
            val result1 = result as MoziStartLiveResultModel?
            if (result1 == null) {
                DDLog.d(TAG, "startLive success result is null")
                return
            }
            DDLog.d(TAG, "startLive success")
            applyLiveInfo(liveManager, result1.liveInfo)
            val status = result1.liveInfo.status
            dispatchLiveStatus(liveManager, status)
        }

        override fun onException(code: String?, reason: String?, cause: Throwable?) {
            DDLog.error(TAG, "startLive failure " + code + " " + reason)
        }
    }

    /**
     * callback.onSuccess runs only for a non-null result whose code is 200; a null result or any
     * other code is only logged, and exceptions go to handleCreateLiveError without calling
     * callback.
     */
    class CreateLiveCallback(
        private val liveManager: LiveManager,
        private val callback: DDCallback<Any?>,
        private val context: Context?
    ) : RequestCallback<MoziCreateLiveResultModel>() {
        override fun onLoadSuccess(result: MoziCreateLiveResultModel?) {
            val result1 = result as MoziCreateLiveResultModel?
            if (result1 == null) {
                DDLog.d(TAG, "createLive success result is null")
                return
            }
            if (result1.code != 200) {
                DDLog.d(TAG, "createLive success result code other " + result1.code + " " + result1.cause)
                return
            }
            val liveInfo = result1.liveInfo
            applyLiveInfo(liveManager, liveInfo)
            callback.onSuccess(null)
        }

        override fun onException(code: String?, reason: String?, cause: Throwable?) {
            DDLog.error(TAG, "createLive failure " + code + " " + reason)
            handleCreateLiveError(context, code, reason)
        }
    }

    /**
     * Stores the preview stream id in liveState.icon before handing it to callback; a null result
     * reaches neither, and an exception reaches onFail with code and reason wrapped in ErrorInfo.
     */
    class CreateLivePreviewCallback(
        private val liveManager: LiveManager,
        private val callback: DDCallback<String>
    ) : RequestCallback<MoziCreateLivePreviewResultModel>() {
        override fun onLoadSuccess(result: MoziCreateLivePreviewResultModel?) {
            val result1 = result as MoziCreateLivePreviewResultModel?
            if (result1 == null) {
                DDLog.d(TAG, "createLivePreview success result is null")
                return
            }
            val streamId = result1.previewStreamId
            DDLog.d(TAG, "createLivePreview success $streamId")
            liveManager.liveState.icon = streamId
            callback.onSuccess(streamId)
        }

        override fun onException(code: String?, reason: String?, cause: Throwable?) {
            DDLog.error(TAG, "createLivePreview failure " + code + " " + reason)
            callback.onFail(ErrorInfo.create(code, reason))
        }
    }

    companion object {
        private const val TAG = "LiveManager"

        /**
         * A fresh UUID for each call, so every request model carries its own id.
         */
        fun generateRequestId(): String {
            return UUidGenerator.getInstance().uuid()
        }

        /**
         * 直播组件入口
         */
        @JvmStatic
        fun getInstance(session: IConfSession?): LiveManager? {
            // A null session yields null; otherwise the instance comes from
            // SessionExtension.getOrCreate, called with the session and the LiveManager class.
            return if (session == null) {
                null
            } else SessionExtension.getOrCreate(
                session,
                LiveManager::class.java
            ) as LiveManager?
        }

        @JvmStatic
        fun openManagementRegulations(context: Context) {
            openWebUrl(
                context,
                context.getString(R.string.dt_conf_live_management_regulations_url)
            )
        }

        @JvmStatic
        fun openWebUrl(context: Context, url: String?) {
            // The URL, null included, is passed to the common web view under the bundle key "url".
            val bundle = Bundle()
            bundle.putString("url", url)
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(context, bundle)
        }

        /**
         * Mode "grid" copies gridCount, "speech" sets the small window to relative_top, and any
         * other mode sets neither; every model gets the VAD box on and portrait orientation. Users
         * that are null or whose streamId equals LayoutItem.TYPE_INVALID are left out, so users
         * [valid, null, invalid] give a panel list of one.
         */
        @JvmStatic
        fun buildLayoutSettingModel(settings: LiveLayoutSettings): MoziConfLiveLayoutSettingModel {
            val layoutSetting = MoziConfLiveLayoutSettingModel()
            val mode = settings.displayMode
            when (mode) {
                "grid" -> layoutSetting.gridCount = settings.gridCount
                "speech" -> layoutSetting.smallWindowPosition = "relative_top"
            }
            // The mode is stored as given even when it matched neither branch.
            layoutSetting.mode = mode
            layoutSetting.enableVadBox = true
            layoutSetting.screenOrientation = "portrait"
            val panelList: MutableList<MoziConfLiveUserPanelModel> = ArrayList()
            layoutSetting.panelList = panelList
            for (item in settings.users) {
                if (item == null) {
                    continue  //ignore null layout item
                }
                if (item.streamId == LayoutItem.TYPE_INVALID) {
                    continue  //ignore invalid layout item
                }
                val panelModel = MoziConfLiveUserPanelModel()
                panelModel.userId = item.type
                panelModel.sourceType = item.streamId
                panelList.add(panelModel)
            }
            DDLog.d(TAG, "genLayoutSettingsModel " + layoutSetting.mode + " " + layoutSetting.panelList.size)
            return layoutSetting
        }

        /**
         * Overwrites liveState from a server live model, replacing layoutConfig and license with
         * new objects, so local flag changes made earlier give way to the server's values.
         * liveSetting and licenseInfo are dereferenced without null checks.
         */
        private fun applyLiveInfo(liveManager: LiveManager, liveInfo: MoziConfLiveModel) {
            val layoutSetting = LiveSettings(
                liveInfo.liveSetting.enableUrlPublic,
                liveInfo.liveSetting.enableChat,
                liveInfo.liveSetting.title,
                liveInfo.liveSetting.resolution
            )
            val licenseSetting = LiveLicense(
                liveInfo.licenseInfo.enableUrlPublic,
                liveInfo.licenseInfo.enableConfHighDefinition,
                liveInfo.licenseInfo.enableLiveHighDefinition
            )
            liveManager.liveState.displayName = liveInfo.liveId
            liveManager.liveState.subtitle = liveInfo.playUrl
            liveManager.liveState.tag = liveInfo.conferenceId
            liveManager.liveState.count = liveInfo.status
            liveManager.liveState.layoutConfig = layoutSetting
            liveManager.liveState.license = licenseSetting
            liveManager.liveState.icon = liveInfo.previewStreamId
            DDLog.d(TAG, "updateLiveInfo liveStatus=" + liveManager.liveState.count)
        }

        // Debug builds only: show the pushed layout as a toast
        private fun notifyLayoutUpdated(layoutSetting: MoziConfLiveLayoutSettingModel) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                ToastRegistry.getToast()
                    .commonNotify(
                        "更新页面:模式=" + layoutSetting.mode + " 人数=" + layoutSetting.panelList.size
                    )
            }
        }

        /**
         * Each listed code has its own response; any other code, null included, shows the general
         * toast.
         */
        private fun handleCreateLiveError(context: Context?, code: String?, cause: String?) {
            DDLog.d(TAG, "handleCreateLiveError code=$code cause:$cause")
            when (code) {
                "50702" -> {
                    // The dialog needs a context, so a null context skips it with only a log line.
                    if (context == null) {
                        DDLog.d(TAG, "showRealNameAuthDialog context is null")
                        return
                    }
                    // Agreeing starts real-name auth with the same context; rejecting only logs.
                    LiveConfirmDialogs.showRealNameAuthDialog(context, object : DDCallback<Boolean> {
                        override fun onSuccess(obj: Boolean?) {
                            DDLog.d(TAG, "showRealNameAuthDialog user agreed real name auth")
                            ContactInterface.getInterfaceImpl().startRealNameAuth(context)
                        }

                        override fun onFail(error: ErrorInfo?) {
                            DDLog.d(TAG, "showRealNameAuthDialog user rejected real name auth")
                        }
                    })
                }

                "50704" -> ToastRegistry.getToast().commonNotify(R.string.dt_conf_live_toast_minor)
                "50703" -> ToastRegistry.getToast().commonNotify(R.string.dt_conf_live_toast_oversea)
                else -> ToastRegistry.getToast().commonNotify(R.string.dt_conf_live_toast_general)
            }
        }

        /**
         * Sends one event per observer with the current conference id and the given status.
         * session!! throws when the session is missing and at least one observer is registered,
         * while an empty list sends nothing.
         */
        private fun dispatchLiveStatus(liveManager: LiveManager, status: Int) {
            for (obs in liveManager.liveStatusObservers) {
                val confId = liveManager.session!!.getConfId()
                obs.onLiveStatusChange(LiveStatusEvent(confId, status))
            }
        }
    }
}
