/*
 * Implements the flash-minutes plugin entry points: navigation to the list, detail and recording
 * screens, RPC wrappers that check inputs and adapt callbacks, live-replay conversion, and
 * JS-bridge handlers for a bottom panel on meeting web pages. attachBottomContainer must run
 * first. It creates or reuses a per-activity FlashMeetingBottomContainer and stores it in
 * bottomContainer. The panel handlers post to the main thread and read that field through
 * getBottomContainer. loadPanel builds the panel model that setTabIcon, setTabTitle, showPanel,
 * removeTab and reloadTabPanel then change, and detachBottomContainer destroys the model and
 * clears the shared container state.
 */
package com.alibaba.dingtalk.flashminutes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkbase.utils.PermissionCheckUtil
import com.alibaba.android.dingtalkbase.widgets.dialog.DDBigTextDialog
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper
import com.alibaba.android.dingtalkui.activity.BaseUIActivity
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin
import com.alibaba.dingtalk.flashminiutesinterface.FlashMinutesInterface
import com.alibaba.dingtalk.flashminiutesinterface.IFlashMinutesConfDocInfo
import com.alibaba.dingtalk.flashminiutesinterface.IFlashMinutesVideoInfo
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailActivity
import com.alibaba.dingtalk.flashminutes.detail.activity.FlashMinutesDetailParams
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.flashmeeting.FlashMeetingBottomContainer
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailRequestModel
import com.alibaba.dingtalk.flashminutes.idl.model.MoziMinutesDocReqModel
import com.alibaba.dingtalk.flashminutes.list.FlashMinutesListActivity
import com.alibaba.dingtalk.flashminutes.list.local.offline.OfflineFlashMinutesListBottomDialogFragment
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper
import com.alibaba.doraemon.utils.CommonUtils
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import unnamed.ActivityUtils
import unnamed.ActivityUtils2
import unnamed.Analytics2
import unnamed.DebugLogger
import unnamed.FlashMinutesConvertResult
import unnamed.FlashMinutesInfo
import unnamed.FlashMinutesLogger
import unnamed.FlashMinutesRequests
import unnamed.FlashMinutesRequests.Companion.FlashMinutesCreateDocCallback
import unnamed.FlashMinutesRequests.Companion.FlashMinutesGetDetailCallback
import unnamed.FlashMinutesRequests.Companion.FlashMinutesGetDocCallback
import unnamed.FlashMinutesRpcImpl
import unnamed.LiveInfo2
import unnamed.MainHandler3
import unnamed.MeetingBottomPanel
import unnamed.ModuleStarter
import unnamed.OfflineRecordChecker
import unnamed.PermissionRequester
import unnamed.R
import unnamed.RecordPermissions
import unnamed.ResourceUtils4
import unnamed.ServiceLocator2
import unnamed.StringUtils2
import unnamed.ThrowableUtils
import unnamed.TranscribeMetrics

@RegisterPlugin("module_flashMinutes_impl")
open class FlashMinutesInterfaceImpl : FlashMinutesInterface() {

    /**
     * Container that the JS-bridge panel handlers act on. It is set only when
     * attachBottomContainer creates a new container and is reset to null by detachBottomContainer,
     * so with several activities it holds the one created most recently.
     */
    private var bottomContainer: FlashMeetingBottomContainer? = null
    /**
     * Time in ms of the last accepted navToFlashMinutesRecord call. Starting at 0 lets the first
     * call pass the 100 ms guard.
     */
    private var lastCallTime: Long = 0L

    /**
     * One container per Activity. Attaching again in the same activity reuses and re-parents the
     * existing view instead of building another one. detachBottomContainer clears every entry.
     */
    private val containerMap: ConcurrentHashMap<Activity, FlashMeetingBottomContainer> = ConcurrentHashMap()

    /**
     * Runs each time this class is constructed: it creates a ModuleStarter and registers the
     * transcription metrics.
     */
    init {
        ModuleStarter()
        TranscribeMetrics.registerTranscribeMetrics()
    }

    /**
     * Opens the detail screen for a minutes id with no biz type and no user role. A null or empty
     * from is sent as entrance "0".
     */
    override fun navToFlashMinutesDetail(activity: Context, minutesId: String?, from: String?) {
        DebugLogger.log(TAG, "navToFlashMinutesDetail: minutesId = [${minutesId}]")
        val entrance = if (StringUtils2.isEmpty(from)) "0" else from
        FlashMinutesDetailActivity.start(activity, FlashMinutesDetailParams(
            minutesId,
            null,
            false,
            null,
            entrance
        ))
    }

    override fun navToFlashMinutesList(context: Context) {
        DebugLogger.log(TAG, "navToFlashMinutesList: context = [${context}]")
        DebugLogger.log("FlashMinutesListActivity", "start: context = [${context}]")
        val intent = Intent(context, FlashMinutesListActivity::class.java)
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP brings an existing list instance forward and finishes
        // the activities above it.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Fetches the minutes recorded in a conference. A null confId, or a null or empty roomId,
     * fails at once with code "-1" and no RPC is made. confId goes into the request's creator
     * field as a decimal string, so 12345L becomes "12345". FlashMinutesGetDetailCallback adapts
     * the RPC result to the caller's callback.
     */
    override fun getFlashMinutesInConf(confId: Long?, roomId: String?, callback: RequestCallback<List<IFlashMinutesVideoInfo>>) {
        DebugLogger.log(TAG, "getFlashMinutesInConf: creatorUid = [${confId}], confId = [${roomId}], callback = [${callback}]")
        if (confId == null || roomId.isNullOrEmpty()) {
            callback.onException("-1", "empty params", null)
            return
        }

        val rpc = FlashMinutesRpcImpl()
        val req = MinutesDetailRequestModel().apply {
            this.creator = confId.toString()
            this.roomId = roomId
        }
        rpc.getFlashMinutesDetail(req, FlashMinutesGetDetailCallback(callback))
    }

    /**
     * Asks the server to create a minutes document for the conference. Unlike getMinutesDoc2 it
     * does not check conferenceId, so a null or empty id goes into the request unchanged.
     */
    override fun createMinutesDoc(conferenceId: String?, rpcCallback: RequestCallback<IFlashMinutesConfDocInfo>) {
        FlashMinutesRpcImpl().createMinutesDoc(MoziMinutesDocReqModel().apply {
            this.conferenceId = conferenceId
        }, FlashMinutesCreateDocCallback(rpcCallback))
    }

    /**
     * Loads the minutes document of a conference. It fails with code "-1" before any RPC when the
     * id is null or empty.
     */
    override fun getMinutesDoc2(conferenceId: String?, rpcCallback: RequestCallback<IFlashMinutesConfDocInfo>) {
        if (conferenceId.isNullOrEmpty()) {
            rpcCallback.onException("-1", "empty params", null)
            return
        }

        FlashMinutesRpcImpl().getMinutesDoc(conferenceId, FlashMinutesGetDocCallback(rpcCallback))
    }

    /**
     * Calls that arrive less than 100 ms after the last accepted one are dropped. If a call was
     * handled at 1000 ms, one at 1050 ms is ignored and one at 1120 ms runs. Status "3" or "4"
     * opens the detail screen directly. Any other status, null included, first checks the
     * record-audio permission and hands the status, the record server's current task id and params
     * to PermissionResultListener.
     */
    override fun navToFlashMinutesRecord(context: Context, params: Map<String, String?>?) {
        if (System.currentTimeMillis() - lastCallTime >= 100) {

            val status = params?.get("status")

            if (status == "3" || status == "4") {
                startDetailActivity(params, context)
            } else {
                val taskId = ServiceLocator2.getOrCreateRecordServerService().getTaskId()
                PermissionCheckUtil.checkRecordAudioPermission(PermissionResultListener(this, status, taskId, params, context))
            }

            // The time is stamped after dispatch, so the 100 ms window counts from the end of this
            // call's synchronous work, not from when the call arrived.
            lastCallTime = System.currentTimeMillis()
        }
    }

    /**
     * Converts a live replay into flash minutes and reports a result code instead of showing UI.
     * Server status 0 and 1 pass through as codes 0 and 1. Status 3 gives code 3 and also opens
     * the detail screen. Any other status gives code 2. A null or empty uuid in the response
     * becomes an error with code "-1".
     */
    override fun createFlashMinutesFromLiveReplay(activity: Context,  request: LiveInfo2, callback: RequestCallback<FlashMinutesConvertResult>) {
        FlashMinutesRequests.createFromLiveReplay(request, object: RequestCallback<Any?>() {
            override fun onLoadSuccess(t: Any?) {
                // A null response passes this nullable cast and is then caught by the empty-uuid
                // check below.
                val result = t as FlashMinutesInfo?
                val flashMinutesUuid = result?.uuid
                if (flashMinutesUuid.isNullOrEmpty()) {
                    DebugLogger.log(TAG, "createFlashMinutesFromLiveReplay.onLoadSuccess: but flashMinutesUuid is empty")
                    callback.onException("-1", ResourceUtils4.getString(R.string.unknown_error), Throwable())
                    return
                }

                val convertResult = FlashMinutesConvertResult()
                // The status branch runs only when the context is not an Activity or the Activity
                // is still alive, so the navigation for status 3 starts only from a live screen.
                if ((activity !is Activity || ActivityUtils2.isActivityAlive(activity))) {
                    when (result?.status) {
                        0 -> {
                            // The analytics flag is "1" only for status 3. Every other status, and
                            // the onException path, report "2".
                            Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                            convertResult.resultCode = 0
                            callback.onLoadSuccess(convertResult)
                        }
                        1 -> {
                            Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                            convertResult.resultCode = 1
                            callback.onLoadSuccess(convertResult)
                        }
                        3 -> {
                            Analytics2.reportLiveConvert("1", request.liveUuid, request.uid?.toString())
                            convertResult.resultCode = 3
                            callback.onLoadSuccess(convertResult)

                            navToFlashMinutesDetail(activity, flashMinutesUuid, null)
                        }
                        else -> {
                            Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                            convertResult.resultCode = 2
                            callback.onLoadSuccess(convertResult)
                        }
                    }
                }
            }

            override fun onException(code: String?, reason: String?, cause: Throwable?) {
                Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                callback.onException(code, reason, cause)
                DebugLogger.log(TAG, "createFlashMinutesFromLiveReplay.onException: code = [${code}], reason = [${reason}], cause = [${cause}]")
            }
        })
    }

    /**
     * Sends the same request as createFlashMinutesFromLiveReplay, but the caller only learns
     * whether a non-empty uuid came back. The outcome is shown here instead. Status 0 opens a
     * big-text dialog, status 3 navigates to the detail screen, and status 1 and all other
     * statuses show toasts with different texts.
     */
    override fun createFlashMinutesFromLiveReplayThenNavToDetail(activity: Context,  request: LiveInfo2, callback: RequestCallback<Any?>) {
        FlashMinutesRequests.createFromLiveReplay(request, object: RequestCallback<Any?>() {
            override fun onLoadSuccess(t: Any?) {
                val result = t as FlashMinutesInfo?
                val flashMinutesUuid = result?.uuid
                if (flashMinutesUuid.isNullOrEmpty()) {
                    DebugLogger.log(TAG, "createFlashMinutesFromLiveReplayThenNavToDetail.onLoadSuccess: but flashMinutesUuid is empty")
                    callback.onException("-1", ResourceUtils4.getString(R.string.unknown_error), Throwable())
                    return
                }
                // Success is reported before the status is inspected. The callback therefore sees
                // success even when the status leads to the request-failure toast.
                callback.onLoadSuccess(Any())

                // The dialog, the toasts and the navigation happen only when the context is not an
                // Activity or its Activity is still alive.
                if ((activity !is Activity || ActivityUtils2.isActivityAlive(activity))) {
                    when (result?.status) {
                        0 -> {
                            Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                            val content = ResourceUtils4.getString(R.string.dt_flash_minutes_live_convert_success_tip)
                            showBigTextDialog(activity, content)
                        }
                        1 -> {
                            Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                            val tipContent = ResourceUtils4.getString(R.string.dt_flash_minutes_live_convert_ing_tip)
                            ActivityUtils2.showToast(tipContent)
                        }
                        3 -> {
                            Analytics2.reportLiveConvert("1", request.liveUuid, request.uid?.toString())
                            navToFlashMinutesDetail(activity, flashMinutesUuid, null)
                        }
                        else -> {
                            Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                            ActivityUtils2.showToast(ResourceUtils4.getString(R.string.dt_flash_minutes_request_fail))
                        }
                    }
                }
            }

            override fun onException(code: String?, reason: String?, cause: Throwable?) {
                Analytics2.reportLiveConvert("2", request.liveUuid, request.uid?.toString())
                callback.onException(code, reason, cause)
                DebugLogger.log(TAG, "createFlashMinutesFromLiveReplayThenNavToDetail.onException: code = [${code}], reason = [${reason}], cause = [${cause}]")
            }
        })
    }

    /**
     * Only URLs whose host is exactly one of the two meeting hosts get a container. An empty URL,
     * a parse failure or any other host returns without changing anything. After the host check
     * the activity must be a BaseUIActivity, because the cast throws otherwise.
     */
    override fun attachBottomContainer(activity: Activity,url: String, webView: WebViewWrapper) {
        if (StringUtils2.isEmpty(url)) {
            return
        }
        var uri: Uri? = null
        try {
            uri = Uri.parse(url)
        } catch (e: Exception) {
            FlashMinutesLogger.log(TAG, "url:"+url + " parse failed")
            return
        }
        if (uri == null) {
            FlashMinutesLogger.log(TAG, "uri is null")
            return
        }

        if (uri.host != "pre-meeting.example" && uri.host != "meeting.example") {
            return
        }

        // The container goes into the activity's own content view when getContentId returns a
        // positive id, and into android.R.id.content otherwise. If that view is not found, nothing
        // is attached.
        var flashMeetingBottomContainer: FlashMeetingBottomContainer? = containerMap[activity]
        val contentId = (activity as BaseUIActivity).getContentId()
        val container = activity.findViewById<ViewGroup>(if (contentId > 0) contentId else android.R.id.content)

        container?.let {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Panning instead of resizing keeps the layout's size fixed when the soft keyboard
            // opens.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            // Only a newly created container is stored in containerMap and bottomContainer. A
            // reused container leaves bottomContainer as it was.
            if (flashMeetingBottomContainer == null) {
                flashMeetingBottomContainer = FlashMeetingBottomContainer(activity, null).also {
                    containerMap[activity] = it
                    bottomContainer = it
                }
            }

            // Fully transparent background, with alpha 0.
            flashMeetingBottomContainer.setBackgroundColor(0x00000000)
            // A view can have only one parent, and addView throws if it already has one. A reused
            // container is therefore removed from its old parent first.
            val oldParent = flashMeetingBottomContainer.parent
            if (oldParent is ViewGroup) {
                oldParent.removeView(flashMeetingBottomContainer)
            }
            container.addView(flashMeetingBottomContainer, layoutParams)
            // activity and webView are overwritten on every attach, so a reused container refers
            // to the latest page. loadPanel passes both to the panel model's init.
            flashMeetingBottomContainer.activity = activity
            flashMeetingBottomContainer.webView = webView
        }
    }

    /**
     * Builds the panel model once per container, on the main thread. If contentModel is already
     * set, the call fails with success false and changes nothing.
     */
    override fun loadPanel(context: Context, data: JSONObject, callback: JSAPIAsyncCallback) {
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->

                if (bottomContainer.contentModel != null) {
                    val result = JSAPIResult()
                    result.success = false
                    callback.onResult(result)
                    FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "loadPanel repeat!")
                    return@Runnable
                }

                // contentModel is assigned before init runs. If init returns false the model stays
                // set, and later loadPanel calls are rejected as repeats.
                bottomContainer.contentModel = MeetingBottomPanel()
                val res = bottomContainer.contentModel?.init(
                    bottomContainer.context,
                    bottomContainer.activity,
                    bottomContainer.webView,
                    data,
                    callback
                ) ?: false

                if (res) {
                    val contentView = bottomContainer.contentModel?.panelView
                    val maxHeight = bottomContainer.contentModel?.getMDefaultHeightInPx()
                    // The panel view is taken from any old parent and added as the drag view, with
                    // maxHeight from getMDefaultHeightInPx. Its layout params are then changed in
                    // place. The cast requires them to be RelativeLayout.LayoutParams by then,
                    // otherwise it throws.
                    if (contentView != null && maxHeight != null) {
                        val p = contentView.parent
                        if (p != null && p is ViewGroup) {
                            p.removeView(contentView)
                        }
                        bottomContainer.addDragView(contentView, maxHeight, bottomContainer.contentModel?.dragCaptureListener)
                        val params = contentView.layoutParams as RelativeLayout.LayoutParams
                        // A 60 dp top margin, converted to px by dp2px, together with bottom
                        // alignment, keeps the panel at the bottom and out of the container's top
                        // 60 dp. bringToFront draws it above the page.
                        params.topMargin =
                            ActivityUtils2.dp2px(bottomContainer.context, 60f).toInt()
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                        contentView.bringToFront()
                    }
                }
            }


        })
    }


    /**
     * Sets the attached icon on each tab whose key equals tabData's "key". Success becomes true
     * only when at least one tab matches. A null tabData, a missing container or a missing model
     * returns early.
     */
    override fun setTabIcon(tabData: JSONObject?, callback: JSAPIAsyncCallback?) {
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->
                bottomContainer.contentModel?.let { contentModel->
                    if (tabData == null) {
                        FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "data is null")
                        return@Runnable
                    }
                    val result = JSAPIResult()
                    // optString returns "" for a missing key, so a request without "key" only
                    // matches a tab whose key is empty. The tab index comes from indexOf, which is
                    // the first equal tab.
                    val key = tabData.optString("key")
                    for (tabModel in contentModel.mainTabs) {
                        if (key == tabModel.key) {
                            val attachIcon = tabData.optString("attachIcon")
                            contentModel.tabStrip?.setTabIcon(
                                contentModel.mainTabs.indexOf(
                                    tabModel
                                ), attachIcon
                            )
                            result.success = true
                        }
                    }
                    callback?.onResult(result)
                }
            }
        })

    }

    /**
     * Retitles each tab whose key equals tabData's "key". An empty title logs and sets success to
     * false for that tab. With several matches, the last one decides success.
     */
    override fun setTabTitle(context: Context, tabData: JSONObject, callback: JSAPIAsyncCallback) {
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->
                bottomContainer.contentModel?.let { contentModel->
                    val result = JSAPIResult()
                    val key = tabData.optString("key")
                    for (tabModel in contentModel.mainTabs) {
                        if (key == tabModel.key) {
                            val title = tabData.optString("title")
                            if (!StringUtils2.isEmpty(title)) {
                                contentModel.tabStrip?.setTabTitle(contentModel.mainTabs.indexOf(tabModel), title)
                                result.success = true
                            } else {
                                result.success = false
                                FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "title is null")
                            }
                        }
                    }
                    callback.onResult(result)
                }
            }
        })
    }

    /**
     * A missing "show" reads as false, so such a request hides the panel. "animate" also defaults
     * to false. Success is reported even when there is no panel model.
     */
    override fun showPanel(context: Context, data: JSONObject, callback: JSAPIAsyncCallback) {
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->

                val show = data.optBoolean("show")
                val animate = data.optBoolean("animate")

                if (show) {
                    bottomContainer.contentModel?.show(animate)
                } else {
                    bottomContainer.contentModel?.hide(animate)
                }

                val result = JSAPIResult()
                result.success = true
                callback.onResult(result)
            }
        })
    }

    override fun removeTab(context: Context, data: JSONObject, callback: JSAPIAsyncCallback) {
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->
                val result = JSAPIResult()

                // optString gives "" for a missing "tabName", so a missing or empty name fails at
                // once with success false.
                val tabKey = data.optString("tabName")
                if (tabKey.isNullOrEmpty()) {
                    result.success = false
                    callback.onResult(result)
                    return@Runnable
                }
                bottomContainer.contentModel?.let { contentModel ->
                    var hasChange = false
                    val tabs = contentModel.mainTabs
                    if (!tabs.isNullOrEmpty()) {
                        // This removes the tab whose key equals "tabName" with its fragment, as
                        // reloadTabPanel does. success is true only if one is found and stays unset
                        // when there is no contentModel.
                        val tab = tabs.find {  tabKey == it.key}
                        if (tab != null) {
                            // Before the summary tab goes, the shared web fragment container is
                            // destroyed.
                            if (tabKey == "summary") {
                                WebViewFragmentContainerInterface.getInterfaceImpl().destroy()
                            }
                            // fragmentsByKey.remove returns the fragment mapped to the key, and
                            // that fragment is then removed from the fragment list, so both
                            // collections stay in step. setupViewPager then rebuilds the pager
                            // from the reduced tab list.
                            contentModel.fragments.remove(contentModel.fragmentsByKey.remove(tabKey))
                            tabs.removeAll { tabKey == it.key }
                            contentModel.setupViewPager()
                            hasChange = true
                        }
                    }
                    result.success = hasChange
                }
                callback.onResult(result)

            }
        })
    }

    /**
     * Installs the container's own dragListener as its drag-event listener. The cast requires
     * dragListener to implement OnDragEventListenerV2. data is not read, and success is always
     * reported once a container exists.
     */
    override fun enableDrag(context: Context, data: JSONObject, callback: JSAPIAsyncCallback) {
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->
                bottomContainer.setOnDragEventListener(bottomContainer.dragListener as DtViewGroupDragHelper.OnDragEventListenerV2)

                val result = JSAPIResult()
                result.success = true
                callback.onResult(result)
            }
        })
    }

    /**
     * Guarded by the remote config switch enable_flash_meeting_reload_tab_panel_android, which
     * defaults to false. When the switch is off, the call fails synchronously without touching the
     * panel.
     */
    override fun reloadTabPanel(context: Context, data: JSONObject, callback: JSAPIAsyncCallback) {
        if (!GaeaConfigInterface.getBoolean(
                GaeaConfigInterface.getInstance(),
                "flashminutes",
                "enable_flash_meeting_reload_tab_panel_android",
                false
            )) {
            val result = JSAPIResult()
            result.success = false
            result.errorMsg = "gray is not support!"
            callback.onResult(result)
            return
        }
        MainHandler3.getHandler().post(Runnable {
            getBottomContainer(this)?.let { bottomContainer ->
                if (bottomContainer.contentModel == null) {
                    val result = JSAPIResult()
                    result.success = false
                    callback.onResult(result)
                    FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "updateTabPanel failed")
                    return@Runnable
                }

                bottomContainer.contentModel?.let {model ->
                    val activity = model.activity
                    // The activity comes from the panel model, not from the context argument.
                    if (activity == null || !ActivityUtils2.isActivityAlive(activity)) {
                        FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "updateView activity not active or null")
                        return@Runnable
                    }

                    val result = JSAPIResult()
                    FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "reloadTabPanel: $data")
                    // The parse result is held back. The tabs are replaced first and only then is
                    // a false result reported, so the tab list changes even when parsing returns
                    // false. The new tabs are read from extraTabs after the parse.
                    val isSuccess = model.parsePanelData(data, true)

                    if (model.extraTabs.isNullOrEmpty()) {
                        FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "reloadTabPanel: data is empty")
                        result.success = false
                        result.errorMsg = "data is empty"
                        callback.onResult(result)
                        return@Runnable
                    }
                    // Only the sizes are compared. Three current tabs and three parsed tabs count
                    // as unchanged even if their keys differ. extraTabs is cleared before
                    // returning.
                    if (model.extraTabs.size == model.mainTabs.size) {
                        model.extraTabs.clear()
                        FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "reloadTabPanel: data is not change")
                        result.success = false
                        result.errorMsg = "data is not change"
                        callback.onResult(result)
                        return@Runnable
                    }

                    //动态移除Tab
                    for (mainPanelTabData in model.mainTabs) {
                        // Each current tab whose key is missing from the new list loses its
                        // fragment in both collections. With current tabs a, b, c and new tabs a,
                        // c, only b's fragment is dropped. Kept tabs keep their fragments.
                        var isNeedRemove = true
                        for (panelTabData in model.extraTabs) {
                            if (mainPanelTabData.key == panelTabData.key) {
                                isNeedRemove = false
                            }
                        }
                        if (isNeedRemove) {
                            val f = model.fragmentsByKey[mainPanelTabData.key]
                            //总结Tab刷新前resetContainer
                            if (mainPanelTabData.key == "summary") {
                                WebViewFragmentContainerInterface.getInterfaceImpl().destroy()
                            }
                            model.fragments.remove(f)
                            model.fragmentsByKey.remove(mainPanelTabData.key)
                            FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "remove fragment: ${mainPanelTabData.key}")
                        }
                    }

                    //刷新 Tab 组件
                    model.mainTabs.clear()
                    // The new list replaces the old one in its own order, and setupViewPager
                    // rebuilds the pager from it.
                    model.mainTabs.addAll(model.extraTabs)
                    model.setupViewPager()

                    if (!isSuccess) {
                        result.success = false
                        callback.onResult(result)
                        FlashMinutesLogger.log(FLASH_MEETING_BOTTOM_WIDGET, "load panel failed")
                        return@Runnable
                    }

                    result.success = true
                    callback.onResult(result)

                    // After a successful reload, the panel is shown with animation whenever tabs
                    // remain.
                    if (!model.mainTabs.isEmpty()) {
                        model.show(true)
                    }
                }

            }
        })
    }

    /**
     * Opens the offline minutes list as a bottom dialog on a live BaseUIActivity. JSONObject.get
     * throws when a key is absent, so a missing key among the four ends in the catch with an "open
     * failed" result. A value that is present but not a string becomes null through as?.
     */
    override fun openMinutesList(context: Context, data: JSONObject, callback: JSAPIAsyncCallback) {
        MainHandler3.getHandler().post(Runnable {
            try {
                if (context is BaseUIActivity && ActivityUtils2.isActivityAlive(context)) {
                    val bizType = data.get("bizType") as? String
                    val bizOrder = data.get("bizOrder") as? String
                    val bizTitle = data.get("bizTitle") as? String
                    val userRole = data.get("userRole") as? String
                    FlashMinutesLogger.log(TAG, "[openMinutesList]: bizType:$bizType,bizOrder:$bizOrder,userRole:$userRole")
                    // The four values reach the fragment in a Bundle under the same key names.
                    // Null values are stored as null.
                    val arg = Bundle().apply {
                        putString("bizType", bizType)
                        putString("bizOrder", bizOrder)
                        putString("bizTitle", bizTitle)
                        putString("userRole", userRole)
                    }
                    val dialogFragment = OfflineFlashMinutesListBottomDialogFragment().apply {
                        arguments = arg
                    }
                    dialogFragment.show((context).supportFragmentManager, "OfflineFlashMinutesListBottomDialogFragment")
                    callbackSuccess(callback)
                }else {
                    callbackFailure(callback, "activity is not active")
                    FlashMinutesLogger.log(TAG, "[openMinutesList]: activity is not active")
                    return@Runnable
                }
            }catch (t: Exception) {
                callbackFailure(callback, "open failed")
                FlashMinutesLogger.log(TAG, CommonUtils.getStackMsg(t))
                return@Runnable
            }
        })
    }

    /**
     * Must be called with a BaseUIActivity, because the cast throws otherwise. When the content
     * view is found, the activity's container is removed from it, its activity and webView
     * references are cleared and its panel model is destroyed. bottomContainer is then reset and
     * every map entry is dropped. If the view is not found, nothing changes.
     */
    override fun detachBottomContainer(activity: Activity) {
        val contentId = (activity as BaseUIActivity).getContentId()
        val container = activity.findViewById<ViewGroup>(if (contentId > 0) contentId else android.R.id.content)
        if (container != null) {
            containerMap[activity]?.let {
                container.removeView(it)
            }

            containerMap[activity]?.let {
                it.activity = null
                it.webView = null
                it.contentModel?.onDestroy()
                it.contentModel = null
            }

            bottomContainer = null
            containerMap.clear()
        }
    }

    /**
     * Sends the logout event to the offline-minutes event service. Only if sending throws are all
     * located services destroyed and the stack trace logged.
     */
    override fun onLogout() {
        try {
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(
                ServiceLocator2.getOrCreateEventService(),
                OfflineFlashMinutesEventCode.STATUS_LOGIN_OUT
            )
        } catch (throwable: Exception) {
            ServiceLocator2.destroyAll()
            FlashMinutesLogger.log(TAG, ThrowableUtils.getStackTrace(throwable))
        }
    }

    companion object {
        private const val TAG = "FlashMinuteInterfaceImpl"
        private const val FLASH_MEETING_BOTTOM_WIDGET = "FlashMinutesMeetingBottomWidget"

        /**
         * Opens the detail screen as the offline biz type, with params' taskId and userRole.
         * Without "from", the entrance is "500" followed by bizType, so bizType "2" gives "5002".
         * A missing bizType gives "500null", from string concatenation with null.
         */
        private fun startDetailActivity(params: Map<String, String?>?, context: Context) {
            val detailParams = FlashMinutesDetailParams(
                params?.get("taskId"),
                FlashMinutesBizType.OfflineFlashMinutes.type,
                false,
                params?.get("userRole"),
                params?.get("from") ?: ("500" + params?.get("bizType"))
            )
            FlashMinutesDetailActivity.start(context, detailParams)
            FlashMinutesLogger.log(TAG, "navToFlashMinutesDetail: " + params?.get("taskId"))
        }

        private fun showBigTextDialog(context: Context, textString: String?) {
            val bigTextDialog = DDBigTextDialog(context).apply {
                setData(Bundle().apply {
                    this.putString("title",
                        ResourceUtils4.getString(R.string.dt_common_video_to_text)
                    )
                    this.putString("content", textString)
                })
                setConfirmText(ResourceUtils4.getString(R.string.dt_i_know))
                setConfirmListener(DismissClickListener(this@apply))
            }
            bigTextDialog.show()
        }

        /**
         * Companion functions cannot read instance fields directly, so the instance is passed in
         * to reach bottomContainer.
         */
        private fun getBottomContainer(clazz: FlashMinutesInterfaceImpl): FlashMeetingBottomContainer? {
            return clazz.bottomContainer
        }

        /**
         * Both result helpers accept a null callback and then do nothing.
         */
        private fun callbackSuccess(callback: JSAPIAsyncCallback?) {
            val result = JSAPIResult().apply { success = true }
            callback?.onResult(result)
        }

        private fun callbackFailure(callback: JSAPIAsyncCallback?, error: String?) {
            val result = JSAPIResult().apply {
                success = false
                errorMsg = error
            }
            callback?.onResult(result)
        }

        /**
         * Confirm-button listener that dismisses the dialog it was built with.
         */
        private class DismissClickListener(private val dialog: DDBigTextDialog): View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        }

        /**
         * Permission callback used by navToFlashMinutesRecord through the secondary constructor.
         * That constructor fills status, taken from params' "status", and taskId, the record
         * server's current task id, which may be null.
         */
        private class PermissionResultListener(
            private val outer: FlashMinutesInterfaceImpl,
            private val params: Map<String, String?>?,
            private val context: Context): PermissionCheckUtil.OnPermissionCheckListener {

            private var status: String? = null
            private var taskId: Long? = null

            constructor(outer: FlashMinutesInterfaceImpl, status: String?, taskId: Long?, params: Map<String, String?>?, context: Context): this(outer, params, context) {
                this.status = status
                this.taskId = taskId
            }

            override fun onPermissionGranted(isGranted: Boolean) {
                // On denial, the prompt uses the top activity, not the stored context. With no top
                // activity, nothing happens. A permanent denial leads to the settings guide, a
                // rationale case leads to the rationale dialog, and otherwise the permissions are
                // requested again. The record action itself is not retried here.
                if (!isGranted) {
                    FlashMinutesLogger.log("OfflineFlashMinutesExceptionProcesser", "ErrorCode:STATUS_NO_AUDIO_PERMISSION")
                    val context = ActivityUtils.getTopActivity() ?: return

                    if (!PermissionRequester.hasPermissions(context, *arrayOf("android.permission.RECORD_AUDIO"))) {
                        if (PermissionRequester.isPermissionDeniedForever("android.permission.RECORD_AUDIO")) {
                            PermissionRequester.showPermissionSettingGuide(context, RecordPermissions.permissions)
                            return
                        }
                        if (PermissionRequester.shouldShowRationale(context, arrayOf("android.permission.RECORD_AUDIO"))) {
                            PermissionRequester.showRationale(
                                context,
                                RecordPermissions.permissions,
                                RecordPermissions.AudioPermissionRequest(context)
                            )
                            return
                        }
                        ActivityCompat.requestPermissions(context, RecordPermissions.permissions, 6)
                    }
                    return
                }

                // Status "0" starts a new recording when OfflineRecordChecker allows it. If params
                // carry a taskId, it brings the existing recording forward through the float
                // window instead. "3" and "4" open the details. "1" and "2" open the details when
                // the server task id is null or 0, and otherwise resume that task. Any other
                // status, null included, starts a new recording when allowed.
                when (status) {
                    "0" -> {
                        val isAllowed: Boolean = OfflineRecordChecker.checkCanRecord(true)
                        if (isAllowed) {
                            val currentTaskId = params?.get("taskId")
                            if (currentTaskId.isNullOrEmpty()) {
                                FlashMinutesLogger.log(TAG, "navToFlashMinutesRecord: createOfflineFlashMinutes")
                                ServiceLocator2.getOrCreateRecordServerService().createOfflineFlashMinutes(params as MutableMap<String, String>?)
                            } else {
                                FlashMinutesLogger.log(TAG, "navToFlashMinutesRecord: moveToFont")
                                ServiceLocator2.getOrCreateFloatWindowService()
                                    .performClick(params as MutableMap<String, String>?)
                            }
                        }
                    }
                    "3", "4" -> {
                        startDetailActivity(params, context)
                    }
                    "1", "2" -> {
                        if (taskId == null || taskId == 0L) {
                            startDetailActivity(params, context)
                        } else {
                            // When the float window is attached, the click is replayed on it.
                            // Otherwise the recording activity is resumed with the same params.
                            if (ServiceLocator2.getOrCreateFloatWindowService().isAttachWindow()) {
                                    ServiceLocator2.getOrCreateFloatWindowService()
                                        .performClick(params as MutableMap<String, String>?)
                                FlashMinutesLogger.log(TAG, "navToFlashMinutesRecord: isAttachWindow")
                            } else {
                                FlashMinutesLogger.log(TAG, "navToFlashMinutesRecord: resume record")
                                ServiceLocator2.getOrCreateFloatWindowService()
                                    .resumeOfflineFlashMinutesRecordActivity(params as MutableMap<String, String>?)
                            }
                        }
                    }
                    else -> {
                        if (OfflineRecordChecker.checkCanRecord(true)) {
                            ServiceLocator2.getOrCreateRecordServerService().createOfflineFlashMinutes(params as MutableMap<String, String>?)
                            FlashMinutesLogger.log(TAG, "navToFlashMinutesDetail: createOfflineFlashMinutes")
                        }
                    }
                }
            }
        }
    }
}
