/*
 * Runs one offline recording session against a remote service: it creates the session, asks for a
 * record id and sticky routing info, uploads numbered audio fragments, keeps a heartbeat going,
 * and pauses, resumes, reconnects or ends on request. Most control passes through the event
 * service. The listener subscribed at construction maps each event code to calls here, and the RPC
 * callbacks publish follow-up codes that come back into the same listener. Token, record id, uip,
 * fragment index and the failure and reconnect counters are shared mutable state written by those
 * callbacks. startRecord must succeed first, because uploads, heartbeats, endRecord and reconnect
 * all read the record id and uip it stores; onDestroy clears everything.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.android.dingtalk.userbase.UserEngineInterface
import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.alibaba.android.dingtalkui.widget.toast.DtToastTool
import com.alibaba.dingtalk.flashminutes.engine.offlineflashminutes.OfflineFlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesRequest
import com.alibaba.dingtalk.flashminutes.idl.model.CreateFlashMinutesResponse
import com.alibaba.dingtalk.flashminutes.idl.model.GenerateTokenResponse
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesResponse
import com.alibaba.dingtalk.flashminutes.idl.model.PreResponse
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectRequest
import com.alibaba.dingtalk.flashminutes.idl.model.ReConnectResponse
import com.alibaba.dingtalk.flashminutes.idl.model.UploadRequest
import com.alibaba.dingtalk.flashminutes.monitor.param.EventCategory
import com.alibaba.dingtalk.flashminutes.offline.activity.OfflineFlashMinutesCountDownActivity
import com.alibaba.dingtalk.flashminutes.offline.activity.OfflineFlashMinutesRecordActivity
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventListener
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.window.HandlerTimer
import com.alibaba.dingtalk.flashminutes.offline.server.IOfflineFlashMinutesRecordServerService
import com.alibaba.wukong.auth.WKAuthProxy

/**
 * One instance subscribes itself to the event service when built. GenerateTokenCallback holds no
 * reference to it and instead writes the token through ServiceLocator2's record server service.
 */
class OfflineRecordServer : IOfflineFlashMinutesRecordServerService {
    /**
     * Every guard uses isNullOrEmpty, so this empty default and the null set by onDestroy both
     * mean there is no session to talk to.
     */
    override var token: String? = ""
    /**
     * Stays -1 until a preStart or reconnect response replaces it. A response without a record id
     * sets it to null, and startRecord then refuses to record.
     */
    override var recordId: Long? = -1L
    /**
     * Grows by 1000 each time the timer runs its runnable. Cleared by resetState and onDestroy.
     */
    override var recordTime: Long = 0
    /**
     * Assigned by a successful create; a null argument to setTaskId leaves it unchanged. Used as
     * the task key in every error report and in the record bundle.
     */
    private var taskId: Long? = -1L

    /**
     * Both business fields come from createOfflineFlashMinutes' extParam and are copied into the
     * record bundle sent with create and end-success events.
     */
    override var bizOrder: String? = null
    override var bizType: String? = null
    /**
     * Routing info from preStart (stickInfo) or reconnect (stickyInfo). It is attached under "uip"
     * to a TimeoutFilter on every upload, endRecord, end, heartbeat and reconnect request.
     */
    private var uip: String? = ""
    /**
     * Counts reconnect requests sent since the last success. reconnect refuses a fourth request
     * and publishes a timeout instead.
     */
    private var reconnectCount = 0
    /**
     * Counts consecutive upload failures. An upload success, startRecord and endRecord all set it
     * back to zero.
     */
    private var failCount = 0
    /**
     * Starts one below the first fragment index because sendAudioData increments before sending,
     * so the first chunk is numbered 0.
     */
    private var fragNum = -1L
    private val recordApi = FlashMinutesRpcImpl()
    private val errorHandler = RecordErrorDispatcher
    private val heartBeatHelper = HeartBeatController()
    private val eventService: IOfflineFlashMinutesEventService = ServiceLocator2.getOrCreateEventService()
    /**
     * Holds the most recent code the listener received; it is overwritten before each dispatch.
     */
    private var eventCode = OfflineFlashMinutesEventCode.STATUS_OK
    private val timer = HandlerTimer(Runnable
    {
        recordTime += 1000L
    })

    // 处理离线闪记事件
    private val eventListener = object : IOfflineFlashMinutesEventListener{
        // Called with every event published on the event service, including the success and
        // failure codes that this class's own RPC callbacks send. Each branch therefore handles
        // one step of a request-and-answer chain.
        override fun onEventCallback(eventCode: OfflineFlashMinutesEventCode, errorMsg: String?) {
            this@OfflineRecordServer.eventCode = eventCode
            when(eventCode) {
                // Published by GenerateTokenCallback after it stores the token. Start type 0 leads
                // to STATUS_ALLOW_RECORD once preStart succeeds.
                OfflineFlashMinutesEventCode.STATUS_CREATE_TOKEN -> {
                    if (token.isNullOrEmpty()) {
                        IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
                        FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "token is null")
                        return
                    }
                    startRecord(0)
                }
                // 音频预启动
                OfflineFlashMinutesEventCode.STATUS_AUTO_PRE_START -> {
                    // Clears any running heartbeat and stops capture before a fresh preStart of
                    // type 2. That path's success comes back as STATUS_AUTO_PRE_START_SUCCESS,
                    // which starts the heartbeat.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "auto start connect")
                    heartBeatHelper.reset()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    startRecord(2)
                }
                OfflineFlashMinutesEventCode.STATUS_AUTO_PRE_START_SUCCESS ->{
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "auto start connect success")
                    heartBeat()
                }
                // 暂停录音
                OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE -> {
                    // Capture is stopped before the server call, so sendAudioData's isRecording
                    // check drops any chunk still arriving. endRecord publishes
                    // STATUS_RECORD_PAUSE_SUCCESS when the server answers. The heartbeat keeps
                    // running while paused.
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "pause record")
                    endRecord()
                }
                OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_SUCCESS -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "pause record success")
                }
                OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_FAIL -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "pause record failed")
                }
                // 恢复录音
                OfflineFlashMinutesEventCode.STATUS_RECORD_RESUME -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "resume record")
                    // Start type 1 asks the server for a new record under the same token; on
                    // success the callback publishes STATUS_RECORD_RESUME_SUCCESS, which restarts
                    // the timer.
                    startRecord(1)
                }
                OfflineFlashMinutesEventCode.STATUS_RECORD_RESUME_SUCCESS -> {
                    timer.start()
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "start record")
                }
                OfflineFlashMinutesEventCode.STATUS_RECORD_RESUME_FAIL -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "resume record failed")
                }
                // 停止录音
                OfflineFlashMinutesEventCode.STATUS_RECORD_STOP -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "stop record")
                    // Timer, capture and heartbeat are stopped before the token check, so a stop
                    // always halts local work even when no server end request can be made.
                    timer.stop()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    stopHeartBeat()
                    if (token.isNullOrEmpty()) {
                        IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_FAIL)
                        return
                    }
                    endOfflineFlashMinutes()
                }
                OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "stop success")
                    // The end-success event carries the bundle built from taskId, bizType and
                    // bizOrder. Those values are still present here because only onDestroy clears
                    // them.
                    FlashMinutesEvents.sendOfflineEndSuccessEvent(createRecordBundle())
                }
                OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_FAIL -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "stop record fail")
                }
                // 网络断开
                OfflineFlashMinutesEventCode.STATUS_NETWORK_ERROR -> {
                    // Only local work halts here and the server session stays open.
                    // STATUS_NETWORK_RESUME later drives reconnect.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "network error")
                    timer.pause()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    stopHeartBeat()
                }
                // 服务重启 重连
                OfflineFlashMinutesEventCode.STATUS_RECONNECTING -> {
                    // Unlike a network error, this branch leaves the heartbeat running and starts
                    // reconnecting at once.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "server reboot,start reconnect")
                    timer.pause()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    reconnect()
                }
                // 网络恢复
                OfflineFlashMinutesEventCode.STATUS_NETWORK_RESUME -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "network resume,start reconnect")
                    reconnect()
                }
                // 重连成功
                OfflineFlashMinutesEventCode.STATUS_RECONNECT_SUCCESS -> {
                    // ReConnectCallback has already stored the new record id and uip and reset the
                    // fragment index, so the restarted recorder's chunks are numbered from 0
                    // again.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "reconnect success")
                    timer.start()
                    ServiceLocator2.getOrCreateAudioRecordManager().start()
                    heartBeat()
                }
                // 重连超时
                OfflineFlashMinutesEventCode.STATUS_RECONNECT_TIME_OUT -> {
                    // Published by reconnect once three requests have failed. The whole session is
                    // then ended on the server, not just paused.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "reconnect timeout")
                    DtToastTool.showNormal(ResourceUtils4.getString(AppResources11.StringIds.dt_flash_minutes_connection_timeout), 0)
                    timer.stop()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    stopHeartBeat()
                    endOfflineFlashMinutes()
                }
                OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED -> {
                    // Reached on a missing token, on a refused preStart, and after more than 8
                    // consecutive upload failures. It halts capture and the timer but sends
                    // nothing to the server, so the session can still be resumed or stopped.
                    timer.pause()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "connect failed")
                }
                OfflineFlashMinutesEventCode.STATUS_ALLOW_RECORD -> {
                    // Start type 0 ends here: the heartbeat begins, and STATUS_RECORD_START is
                    // published before the timer starts.
                    heartBeat()
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_START)
                    timer.start()
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "start record")
                }
                OfflineFlashMinutesEventCode.STATUS_NOT_ALLOW_RECORD -> {
                    // A refused preStart is turned into STATUS_CONNECT_FAILED so that the same
                    // local halt runs.
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "STATUS_NOT_ALLOW_RECORD errorMSg:" + errorMsg)
                }
                // 退出倒计时
                OfflineFlashMinutesEventCode.STATUS_COUNTDOWN_STOP -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "exit countdown")
                    // Leaving the countdown before capture has begun ends the server session
                    // through the logout path, which calls destroyAll whether it succeeds or
                    // fails.
                    if (!ServiceLocator2.getOrCreateAudioRecordManager().isRecording()) {
                        endMinutesWhenLogOut()
                    }
                }
                // 录音出错
                OfflineFlashMinutesEventCode.STATUS_RECORD_ERROR -> {
                    // Treated like a pause: the server record is closed, and a later resume can
                    // open a new one.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "record error")
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    endRecord()
                }
                // 用户登出
                OfflineFlashMinutesEventCode.STATUS_LOGIN_OUT -> {
                    // The heartbeat and timer stop first. The logout end request does nothing if
                    // no token is held.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "account login out")
                    stopHeartBeat()
                    timer.stop()
                    endMinutesWhenLogOut()
                }
                OfflineFlashMinutesEventCode.STATUS_TELE_ING -> {
                    // A phone call or meeting pauses the same way as STATUS_RECORD_PAUSE and also
                    // reports which kind of device occupation happened for this task.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "telephone calling")
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    endRecord()
                    TaskErrorReporter.recordRecorderEvent(taskId, EventCategory.TELEPHONE_OCCUPY)
                    return
                }
                OfflineFlashMinutesEventCode.STATUS_CONF_ING -> {
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "has meeting")
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                    endRecord()
                    TaskErrorReporter.recordRecorderEvent(taskId, EventCategory.MEETING_OCCUPY)
                    return
                }
                // 超时结束
                OfflineFlashMinutesEventCode.STATUS_RECORD_TIMEOUT ->{
                    // Ends local work only; no request to end the server session is made here.
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "record timeout")
                    stopHeartBeat()
                    timer.stop()
                    ServiceLocator2.getOrCreateAudioRecordManager().stop()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The subscription made here is removed only in onDestroy.
     */
    init {
        // 订阅离线闪记事件
        eventService.subcribeOfflineFlashMinutesEvent(eventListener)
    }

    /**
     * Unsubscribes first so no event can reach a half-cleared instance. Nullable fields become
     * null rather than their initial "" and -1, which every isNullOrEmpty guard treats the same
     * way.
     */
    override fun onDestroy() {
        eventService.unSubcribeOfflineFlashMinutesEvent(eventListener)
        heartBeatHelper.reset()
        timer.stop()
        resetFragNum()
        failCount = 0
        reconnectCount = 0
        recordTime = 0
        recordId = null
        taskId = null
        token = null
        uip = null
        bizType = null
        bizOrder = null
    }

    /**
     * Clears counters and elapsed time for a new session. The token and ids are overwritten right
     * after, in the create callback.
     */
    private fun resetState() {
        reconnectCount = 0
        failCount = 0
        recordTime = 0
        resetFragNum()
    }

    override fun getTaskId(): Long? {
        return taskId
    }

    override fun setTaskId(taskId: Long?) {
        // A null argument returns early, so this setter can never clear the id; onDestroy assigns
        // the field directly.
        taskId?: return
        this.taskId = taskId
    }

    // 创建离线闪记
    override fun createOfflineFlashMinutes(extParam: Map<String, String>?) {
        // Both bizOrder and bizType must be present and non-empty. Otherwise error code "0" is
        // passed to ErrorToaster through the companion's else branch and no request is sent.
        bizOrder = extParam?.get("bizOrder")
        bizType = extParam?.get("bizType")
        if (bizOrder.isNullOrEmpty() || bizType.isNullOrEmpty()) {
            ResourceUtils4.getString(AppResources11.StringIds.dt_flash_minutes_params_error)
            handleErrorCode("0")
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "params is empty")
            return
        }
        val request = CreateFlashMinutesRequest()
        // A bizType that is not an integer sends a null business type.
        request.businessType = bizType?.toIntOrNull()
        request.audioFormat = 1
        request.clientVersion = ActivityUtils2.getClientVersion(ResourceUtils4.getContext())
        request.clientType = 5
        // With no "title" entry, the title is a localized template filled with the current user's
        // name.
        request.title = extParam?.get("title") ?: String.format(ResourceUtils4.getString(AppResources11.StringIds.dt_offline_flash_minutes_create_title), UserEngineInterface.getInterfaceImpl().getCurrentUserName())
        request.businessOrder = extParam?.get("bizOrder")
        request.deviceId = WKAuthProxy.getDeviceId()
        // Only the FlashMeeting business type asks for notify channel flag 1; every other type
        // sends null.
        request.notifyChannelFlags = if (bizType?.toIntOrNull() == OfflineFlashMinutesBizType.FlashMeeting.type) 1L else null

        recordApi.createFlashMinutes(request, object : RequestCallback<CreateFlashMinutesResponse?>() {
            override fun onLoadSuccess(response: CreateFlashMinutesResponse?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "createFlashMinutes success")
                // Counters and elapsed time from any earlier session are cleared before the new
                // token and task id are stored.
                resetState()
                token = response?.token
                taskId = response?.taskId
                // The started screen receives "createToken" = "true" plus every extParam entry. An
                // extParam key named "createToken" overwrites that value because entries are added
                // after it.
                val extraParams = mutableMapOf("createToken" to "true")
                extParam?.forEach { t, u -> extraParams.put(t, u) }
                val extras = createRecordBundle()
                val intent = Intent()
                intent.action = "com.flash.minutes.record.create"
                FlashMinutesEvents.copyStringExtras(extras, intent)
                // The create event goes out either as a local broadcast or through the event
                // service's web publisher, depending on the feature switch, never both.
                if (FeatureSwitch2.isEnabled()) {
                    LocalBroadcastManager.getInstance(ResourceUtils4.getContext()).sendBroadcast(intent)
                } else {
                    ServiceLocator2.getOrCreateEventService().publishOfflineFlashMinutesEventToWeb("create", intent)
                }
                FlashMinutesLogger.log("FlashMinutesLocalEventFactory", intent.toString())

                // bizType is still the raw string, so it is compared with the OfflineFlashMinutes
                // type turned into a string. That type opens the countdown screen and any other
                // type opens the record screen directly.
                if (bizType == OfflineFlashMinutesBizType.OfflineFlashMinutes.type.toString()) {
                    val starter = OfflineFlashMinutesCountDownActivity.CountDownStarter
                    starter.start(ResourceUtils4.getContext(), extraParams)
                } else {
                    val starter = OfflineFlashMinutesRecordActivity.RecordStarter
                    starter.start(ResourceUtils4.getContext(), extraParams)
                }
            }

            // Create failures are reported under task id -1 because no task id exists yet.
            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                handleErrorCode(code)
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "createFlashMinutes code:$code reason:$reason")
                TaskErrorReporter.recordServiceErrorDetail(-1L, code, reason)
            }
        })
    }

    // 开始录音上传
    override fun startRecord(startType: Int) {
        // Without a token nothing can be pre-started, so this reports a failed connection. The
        // listener then halts local capture.
        if (token.isNullOrEmpty()) {
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "token is null")
            return
        }
        // 预启动
        failCount = 0
        // Each call replaces recordId and uip with the response values, including null.
        val callBack: RequestCallback<PreResponse?> = object : RequestCallback<PreResponse?>() {
            override fun onLoadSuccess(response: PreResponse?) {
                recordId = response?.recordId
                uip = response?.stickInfo
                // Both a record id and sticky info are needed, because every later request sends
                // the id or the uip filter.
                if (recordId == null || uip.isNullOrEmpty()) {
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_NOT_ALLOW_RECORD)
                    FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "recordType: $startType"+" preStart recordId or stickInfo is null")
                    TaskErrorReporter.recordServiceErrorDetail(taskId, "-1", "uploadRecord failed: recordId or stickInfo is null")
                    return
                }
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "preStart success")
                // The fragment index restarts for every new record id, so a resumed record also
                // numbers its chunks from 0.
                resetFragNum()
                ServiceLocator2.getOrCreateAudioRecordManager().start()
                // Start type 1 maps to resume, 0 to allow-record, and any other value (2 from auto
                // pre-start) to auto-start success. The resulting event picks the follow-up step
                // in the listener.
                when (startType) {
                    1 -> IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_RESUME_SUCCESS)
                    0 -> IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_ALLOW_RECORD)
                    else -> IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_AUTO_PRE_START_SUCCESS)
                }
            }

            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                errorHandler.handleErrorCode(code)
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "preStart code:$code reason:$reason")
            }
        }
        // The preStart request is sent with the current token; the callback above runs on its
        // answer.
        recordApi.preStart(token, callBack)
    }

    // 发送音频
    override fun sendAudioData(audioData: String?) {
        // Drops empty chunks, chunks arriving while capture is stopped, and every chunk once
        // uploads have failed too often.
        if (audioData.isNullOrEmpty()) {
            return
        }
        if (!ServiceLocator2.getOrCreateAudioRecordManager().isRecording()) {
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "has pause record")
            return
        }
        // 上传连续失败过多，停止发送
        if (failCount > 8) {
            // failCount counts consecutive failures. On the ninth (failCount 9) every later chunk
            // is rejected and STATUS_CONNECT_FAILED is published again on each call, until a
            // success, startRecord or endRecord resets the count.
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "send audio data timeout,has auto paused")
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
            return
        }
        val uploadRequest = UploadRequest()
        uploadRequest.token = token
        uploadRequest.recordId = recordId
        uploadRequest.audioContent = audioData
        // The index is advanced before sending and is never reused, so a failed fragment leaves a
        // gap. After a reset the chunks get 0, 1, 2 and so on.
        fragNum += 1L //音频分片下标，从0开始
        uploadRequest.fragNum = fragNum

        val callBack: RequestCallback<MinutesResponse?> = object : RequestCallback<MinutesResponse?>() {
            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                // Failures are logged each time, but the error handler and the report run only
                // when failCount exceeds 8, meaning the ninth consecutive failure and every one
                // after it.
                failCount++
                if (failCount > 8) {
                    errorHandler.handleErrorCode(code)
                    TaskErrorReporter.recordServiceErrorDetail(taskId, code, "uploadRecord failed: $reason")
                }
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "uploadRecord code:$code reason:$reason")
            }

            override fun onLoadSuccess(t: MinutesResponse?) {
                failCount = 0
            }
        }
        // Routes the request with the sticky info from the current record.
        val filter = TimeoutFilter()
        filter.put("uip", uip)
        callBack.addBeforeFiler(filter)
        recordApi.uploadRecord(uploadRequest, callBack)
    }

    /**
     * Closes only the current server record; the token stays, so resume can call startRecord(1)
     * for a new record id. Fragment index and failure count are cleared at once, without waiting
     * for the server.
     */
    override fun endRecord() {
        timer.pause()
        resetFragNum()
        failCount = 0
        val callBack: RequestCallback<MinutesResponse?> = object : RequestCallback<MinutesResponse?>() {
            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                errorHandler.handleErrorCode(code)
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "endRecord code:$code reason:$reason")
                TaskErrorReporter.recordServiceErrorDetail(taskId, code, "endRecord failed: $reason")
            }

            override fun onLoadSuccess(t: MinutesResponse?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "endRecord success")
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_PAUSE_SUCCESS)
            }
        }
        val filter = TimeoutFilter()
        filter.put("uip", uip)
        callBack.addBeforeFiler(filter)
        recordApi.endRecord(token, recordId, callBack)
    }

    /**
     * Ends the whole server session using the token alone. On failure the fragment index is reset
     * and a stop-fail or no-auth event is published.
     */
    override fun endOfflineFlashMinutes() {
        val callback: RequestCallback<MinutesResponse?> = object : RequestCallback<MinutesResponse?>() {
            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "endMinutes failed code:$code reason:$reason")
                resetFragNum()
                // One specific code is turned into STATUS_NO_AUTH; every other failure becomes
                // STATUS_RECORD_STOP_FAIL.
                if (code=="14000011") {
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_NO_AUTH)
                }else {
                    IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_FAIL)
                }
                TaskErrorReporter.recordServiceErrorDetail(taskId, code, "endOfflineFlashMinutes failed: $reason")
            }

            override fun onLoadSuccess(t: MinutesResponse?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "endMinutes success")
                // The heartbeat is stopped again here because the reconnect-timeout path can reach
                // this point.
                stopHeartBeat()
                IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS)
            }
        }
        val filter = TimeoutFilter()
        filter.put("uip", uip)
        callback.addBeforeFiler(filter)
        recordApi.endMinutes(token, callback)
    }

    /**
     * Does nothing without a token. Otherwise both success and failure finish with
     * ServiceLocator2.destroyAll.
     */
    override fun endMinutesWhenLogOut() {
        if (token.isNullOrEmpty()) {
            return
        }
        val callback: RequestCallback<MinutesResponse?> = object : RequestCallback<MinutesResponse?>() {
            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "endMinutesWhenLogOut  code: $code reason: $reason")
                TaskErrorReporter.recordServiceErrorDetail(taskId, code, "endMinutesWhenLogOut failed: $reason")
                ServiceLocator2.destroyAll()
            }

            override fun onLoadSuccess(t: MinutesResponse?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "endMinutesWhenLogOut success!")
                // The end-success event is sent here only when the feature switch is on. The
                // STOP_SUCCESS path sends it unconditionally.
                if (FeatureSwitch2.isEnabled()){
                    FlashMinutesEvents.sendOfflineEndSuccessEvent(createRecordBundle())
                }
                ServiceLocator2.destroyAll()
            }
        }
        recordApi.endMinutesWhenLogOut(token, callback)
    }

    override fun resetFragNum() {
        // -1 means the next uploaded chunk is numbered 0.
        fragNum = -1L
    }

    override fun reconnect() {
        // Counts 0, 1 and 2 let a request through. The fourth call in a row publishes a timeout
        // instead, and the listener then ends the session.
        if (reconnectCount >= 3) {
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECONNECT_TIME_OUT)
            return
        }
        // Retries are driven by ReConnectCallback posting reconnect again after 2000 ms, so at
        // most three requests about two seconds apart go out before the timeout.
        reconnectCount++
        val callback: RequestCallback<ReConnectResponse?> = ReConnectCallback(this)
        val filter = TimeoutFilter()
        filter.put("uip", uip)
        callback.addBeforeFiler(filter)
        val request = ReConnectRequest()
        request.recordId = recordId
        request.token = token
        recordApi.reConnect(request, callback)
    }

    override fun heartBeat() {
        // Needs a token. Each success schedules message 100 in 2000 ms on the helper's handler,
        // which runs HeartBeatController's callback.
        if (token.isNullOrEmpty()) {
            return
        }
        val callback: RequestCallback<MinutesResponse?> = object : RequestCallback<MinutesResponse?>() {
            override fun onException(code: String?, reason: String?, throwable: Throwable?) {
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "heartBeat code:$code reason:$reason")
                // These three codes go to the error dispatcher and stop rescheduling. Other
                // failures retry every 2000 ms: counter values 0 to 4 schedule a retry, and once
                // five failures in a row have raised it to 5, the next failure clears all pending
                // messages.
                if (code == "14000013" || code == "14000010"
                        || code == "14000012") {
                    errorHandler.handleErrorCode(code)
                } else if (heartBeatHelper.counter >= 5) {
                    heartBeatHelper.handler?.removeCallbacksAndMessages(null)
                } else {
                    heartBeatHelper.counter += 1
                    heartBeatHelper.handler?.sendEmptyMessageDelayed(100, 2000L)
                }
                TaskErrorReporter.recordServiceErrorDetail(taskId, code, "heartBeat failed: $reason")
            }

            override fun onLoadSuccess(t: MinutesResponse?) {
                // The handler is created lazily on the first success. Until then the failure
                // branch's handler?. calls schedule nothing.
                if (heartBeatHelper.handler == null) {
                    heartBeatHelper.handler = Handler(HeartBeatController.Companion.HeartBeatCallback)
                }
                heartBeatHelper.handler?.sendEmptyMessageDelayed(100, 2000L)
                // A success clears the consecutive-failure count used by the retry limit.
                heartBeatHelper.counter = 0
            }
        }
        val filter = TimeoutFilter()
        filter.put("uip", uip)
        callback.addBeforeFiler(filter)
        recordApi.heartbeat(token, callback)
    }

    override fun stopHeartBeat() {
        // reset on the helper is how every teardown path here ends the heartbeat.
        heartBeatHelper.reset()
    }

    // 生成token
    override fun generateToken(taskId: Long?) {
        // A fresh RPC instance is used. On success, GenerateTokenCallback stores the token on the
        // registered record server and publishes STATUS_CREATE_TOKEN, which the listener turns
        // into startRecord(0).
        taskId?: FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "generateToken failed, taskId is empty")
        val api = FlashMinutesRpcImpl()
        api.generateToken(taskId, GenerateTokenCallback(taskId))
    }

    /**
     * taskId is stored as its decimal string, or null if unset; all values are put as strings so
     * FlashMinutesEvents can copy them as string extras.
     */
    private fun createRecordBundle(): Bundle {
        val recordBundle = Bundle()
        recordBundle.putString("taskId", taskId?.toString())
        recordBundle.putString("bizType", bizType)
        recordBundle.putString("bizOrder", bizOrder)
        return recordBundle
    }

    /**
     * Keeps only the task id for error reports and reaches the server through ServiceLocator2 when
     * it needs to store the token.
     */
    class GenerateTokenCallback(private val taskId:Long?): RequestCallback<GenerateTokenResponse?>() {
        override fun onLoadSuccess(response: GenerateTokenResponse?) {
            // An empty token gives a toast and a report. No event is published, so recording never
            // starts.
            if (response?.token.isNullOrEmpty()) {

                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "generateToken failed,token is empty")
                ActivityUtils2.showToast(AppResources11.StringIds.dt_flash_minutes_request_fail)
                TaskErrorReporter.recordServiceErrorDetail(taskId, "-1", "[" + "generateToken], token is null")
                return
            }
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "generateToken success")
            ServiceLocator2.getOrCreateRecordServerService().token = response?.token
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_CREATE_TOKEN)
        }

        override fun onException(code: String?, reason: String?, throwable: Throwable?) {
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "generateToken failed, code: $code , reason:$reason")
            TaskErrorReporter.recordServiceErrorDetail(taskId, code, "generateToken failed: $reason")
            ActivityUtils2.showToast(AppResources11.StringIds.dt_flash_minutes_request_fail)
        }
    }

    /**
     * Holds the server as nullable, and every access goes through ?., so a null server makes
     * success and the retry tasks do nothing.
     */
    class ReConnectCallback(private val server: OfflineRecordServer?) : RequestCallback<ReConnectResponse?>() {
        override fun onLoadSuccess(reConnectResponse: ReConnectResponse?) {
            // A missing response, record id or sticky info counts as a failure and is retried
            // after 2000 ms on the main handler. The retry goes back through reconnect and its
            // three-request limit.
            if (reConnectResponse == null || reConnectResponse.recordId == null || reConnectResponse.stickyInfo.isNullOrEmpty()) {
                HandlerUtils.getMainHandler().postDelayed(ReConnectOnFailTask(this), 2000L)
                FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "reconnect failed!")
                TaskErrorReporter.recordServiceErrorDetail(server?.taskId, "-1", "[" + "reconnect], recordId:" + reConnectResponse?.recordId
                        + ", stickyInfo:" + reConnectResponse?.stickyInfo)
                return
            }
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "reconnect success!")
            // The new record id and uip replace the old ones, the fragment index restarts and the
            // attempt counter clears before the success event restarts capture.
            server?.resetFragNum()
            server?.reconnectCount = 0
            server?.recordId = reConnectResponse.recordId
            server?.uip = reConnectResponse.stickyInfo
            IOfflineFlashMinutesEventService.EventNotifier.sendEvent(ServiceLocator2.getOrCreateEventService(), OfflineFlashMinutesEventCode.STATUS_RECONNECT_SUCCESS)
        }

        override fun onException(code: String?, reason: String?, throwable: Throwable?) {
            FlashMinutesLogger.log("OfflineFlashMinutesRecordServer", "reconnect code:$code reason:$reason")
            // An RPC error is retried the same way as an incomplete response.
            HandlerUtils.getMainHandler().postDelayed(ReConnectOnErrorTask(this), 2000L)
            TaskErrorReporter.recordServiceErrorDetail(server?.taskId, code, "reconnect failed: $reason")
        }

        /**
         * Runs reconnect again on the same server after an incomplete response.
         */
        class ReConnectOnFailTask(private val callback: ReConnectCallback) : Runnable {
            override fun run() {
                callback.server?.reconnect()
            }

        }

        /**
         * Runs reconnect again on the same server after an RPC error.
         */
        class ReConnectOnErrorTask(private val callback: ReConnectCallback) : Runnable {
            override fun run() {
                callback.server?.reconnect()
            }
        }
    }


    companion object {
        /**
         * Used only by createOfflineFlashMinutes. One specific code shows the "recording, please
         * wait" string; every other code, including null, goes to ErrorToaster. The recording
         * steps use RecordErrorDispatcher instead.
         */
        private fun handleErrorCode(code: String?) {
            when (code) {
                "14000014" -> ActivityUtils2.showToast(ResourceUtils4.getString(AppResources11.StringIds.dt_flash_minutes_recording_please_waiting))
                else -> ErrorToaster.show(code)
            }
        }
    }
}
