/*
 * Wires the conference engine into the app once and offers small helpers for sessions, cellular
 * strategy and notifications. initMozi registers logging, beans, action handlers and the engine
 * config. It then adds a lazy-load task that attaches a per-session listener and an incoming-call
 * interceptor, and finishes with push, lifecycle and config hooks. Push registration runs either
 * before the beans or after the engine setup, depending on a feature switch. The only shared field
 * is the initialized flag, which is read and written under the object's lock. Per-session state
 * such as the app-state monitor lives in closures and is undone when the session reaches Ended.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.behavior.BehaviorManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat.Builder
import android.support.v4.content.LocalBroadcastManager
import android.text.TextUtils

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager
import com.alibaba.android.dingtalkbase.dso.DynamicSoManager.OnDynamicSoLoadCallback
import com.alibaba.android.dingtalkbase.notification.DtChannel
import com.alibaba.android.moziapp.ui.BaseMemberDecorView.ViewFactory
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.ConfEngine.ConfIncomingInterceptor
import com.alibaba.android.mozisdk.ConfEngine.ConfListener
import com.alibaba.android.mozisdk.ConfEngine.LazyLoadTask
import com.alibaba.android.mozisdk.EngineConfig
import com.alibaba.android.mozisdk.bean.AccountService
import com.alibaba.android.mozisdk.bean.AppRuntimeService
import com.alibaba.android.mozisdk.bean.BeanContext
import com.alibaba.android.mozisdk.bean.BeanProvider
import com.alibaba.android.mozisdk.bean.ConfActivityProvider
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.conf.IConfSession.ConfState
import com.alibaba.android.mozisdk.conf.IConfSession.ConfStateListener
import com.alibaba.android.mozisdk.mozi.client.CellularStrategy
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfMemberStatusPushModel
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEventDispatcher
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushModelBroadcast
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushRegister
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService
import com.alibaba.android.mozisdk.mozi.idl.service.MoziCoreAppService
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.mozisdk.utils.DDLog.Logger
import com.alibaba.android.mozisdk.utils.DDLog.Logger.LogLevel
import com.alibaba.android.mozisdk.utils.IDynamicSoManager
import com.alibaba.android.teleconf.mozi.`object`.McsUserInfo
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.APPStateListener
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.dingtalk.livebase.LiveInterface
import com.alibaba.dingtalk.launcherbase.MainModuleInterface
import com.selrovel.protocol.media.MediaIdManager

import owt.base.OwtClientConfig
import owt.base.statistics.McsStatistic
import owt.base.utils.GrayField.Platform
import owt.conference.api.BeautifyStrategy

object MoziConfHelper {
    private var initialized = false

    @Synchronized
    fun initMozi(context: Context) {
        if (initialized) {
            return
        }
        LogReporter2.logInfo("mozi_conf", "TeleConfMoziHelper", "mozi init total")
        // Every DDLog message, at any level, is forwarded as info under the "mozi_conf" category
        // with the caller's tag; the level argument is dropped.
        DDLog.setLogger(object : Logger {
            override fun log(level: LogLevel?, tag: String?, msg: String?) {
                LogReporter2.logInfo("mozi_conf", tag, msg)
            }
        })
        // Checked again near the end of initMozi so that push listeners are registered exactly
        // once. With the switch off they are registered before any bean or engine setup; with it
        // on they are registered after the engine, the lazy task and the warm-up post are set up.
        val initPushAfterEngine = ConfFeatureSwitches.isInitPushAfterInitEngineEnabled()
        if (!initPushAfterEngine) {
            registerPushListeners()
        }
        BeanContext.getInstance().register(ViewFactory::class.java, MoziMemberDecorViewFactory())
        // These providers look the service up in ServiceLocator3 on each getBean call instead of
        // capturing an instance at init time.
        BeanContext.getInstance().register(MoziConfAppService::class.java, object : BeanProvider {
            override fun getBean(cls: Class<*>?): Any? {
                return ServiceLocator3.get(MoziConfAppService::class.java)
            }
        })
        BeanContext.getInstance().register(MoziCoreAppService::class.java, object : BeanProvider {
            override fun getBean(cls: Class<*>?): Any? {
                return ServiceLocator3.get(MoziCoreAppService::class.java)
            }
        })
        // Each getter reads UserInfoHolder at call time, so the values follow whichever user is
        // current; the uid is the numeric user id turned into text.
        BeanContext.getInstance().register(AccountService::class.java, object : AccountService {
            override fun getUid(): String {
                return UserInfoHolder.get().getUserId().toString()
            }

            override fun getNick(): String? {
                return UserInfoHolder.get().getNickName()
            }

            override fun getAvatarMediaId(): String? {
                return MediaIdManager.transferToMediaIdFromUrl(UserInfoHolder.get().getAvatarUrl())
            }
        })
        BeanContext.getInstance().register(IDynamicSoManager::class.java, object : IDynamicSoManager {
            override fun checkDynamicSo(inBuildName: String?, callback: DDCallback<*>?) {
                // An empty or null name returns at once, with no tracking and no call to the
                // callback, so a caller waiting on it gets no result.
                if (TextUtils.isEmpty(inBuildName)) {
                    return
                }
                ConfTracker.track("teldso_start_$inBuildName")
                // The build name goes into each tracking key for start, success and failure.
                // Success reports an empty string, and failure wraps the loader's code and reason
                // in an ErrorInfo.
                DynamicSoManager.getInstance().loadSo(inBuildName, object : OnDynamicSoLoadCallback {
                    override fun onStart() {
                    }

                    override fun onSuccess(o: Any?) {
                        ConfTracker.track("teldso_success_$inBuildName")
                        CallbackUtil.notifySuccess(callback as DDCallback<String>?, "")
                    }

                    override fun onProgress(o: Any?, percent: Int) {
                    }

                    override fun onException(code: String?, reason: String?) {
                        ConfTracker.track("teldso_failed_$inBuildName")
                        CallbackUtil.notifyFail(
                            callback, ErrorInfo.of(
                                code,
                                reason
                            )
                        )
                    }
                })
            }

            override fun checkDynamicSoList(
                inBuildNameList: List<String>?,
                callback: DDCallback<*>?
            ) {
                // Same flow as the single-name case, applied to a list. The names are joined with
                // "#" in the tracking keys, so ["a","b"] gives "teldso_start_a#b". An empty or
                // null list returns without calling the callback.
                if (CollectionUtils.isEmpty(inBuildNameList)) {
                    return
                }
                ConfTracker.track("teldso_start_" + TextUtils.join("#", inBuildNameList))
                DynamicSoManager.getInstance().loadSoList(inBuildNameList, object :
                    OnDynamicSoLoadCallback {
                    override fun onStart() {
                    }

                    override fun onSuccess(o: Any?) {
                        ConfTracker.track("teldso_success_" + TextUtils.join("#", inBuildNameList))
                        CallbackUtil.notifySuccess(callback as DDCallback<String>?, "")
                    }

                    override fun onProgress(o: Any?, percent: Int) {
                    }

                    override fun onException(code: String?, reason: String?) {
                        ConfTracker.track("teldso_fail_" + TextUtils.join("#", inBuildNameList))
                        CallbackUtil.notifyFail(
                            callback, ErrorInfo.of(
                                code,
                                reason
                            )
                        )
                    }
                })
            }
        })
        // Handlers are keyed by action name and are registered before the engine is initialized.
        MicActionHandlers.register("mic_unmuted", MicUnmutedHandler())
        MicActionHandlers.register("mic_open_limit", MicOpenLimitHandler())
        BeanContext.getInstance().register(AppRuntimeService::class.java, object : AppRuntimeService {
            override fun is64Bit(): Boolean {
                return ActivityUtils2.is64Bit()
            }
        })
        BeanContext.getInstance().register(ConfActivityProvider::class.java, ConfActivityProviderImpl())
        DDLog.d("TeleConfMoziHelper", "[init] lazy load")
        // The engine calls createConfig to get its EngineConfig. Before building the config, the
        // block installs the gray provider on OwtClientConfig and sets the noise model path there.
        ConfEngine.getInstance().init(context, object : ConfEngine.IEngineConfigProvider {
            override fun createConfig(): EngineConfig? {
                OwtClientConfig.get().setGrayConfigProvider(GrayConfigProviderImpl())
                val owtConfig = OwtClientConfig.get()
                NoiseSuppressManager()
                owtConfig.noiseCancellationModelFilePath = NoiseSuppressManager.getModelFilePath()
                // Routes lookups the same way GrayConfigProviderImpl does: the Gaea platform goes
                // to GaeaConfigInterface, and anything else, null included, goes to
                // MainModuleInterface, both under "conf".
                val config = EngineConfig(object : EngineConfig.GrayProvider {
                    override fun getGray(
                        key: String?,
                        platform: Platform?,
                        defaultValue: Boolean
                    ): Boolean {
                        return if (Platform.Gaea == platform) GaeaConfigInterface.getBoolean(
                            GaeaConfigInterface.getInstance(),
                            "conf",
                            key,
                            defaultValue
                        )
                        else MainModuleInterface.getInstance().getBoolean("conf", key, defaultValue)
                    }

                    override fun getGrayString(
                        key: String?,
                        platform: Platform?,
                        defaultValue: String?
                    ): String? {
                        return if (Platform.Gaea == platform) GaeaConfigInterface.getString(
                            GaeaConfigInterface.getInstance(),
                            "conf",
                            key,
                            defaultValue
                        )
                        else MainModuleInterface.getInstance().getString("conf", key, defaultValue)
                    }
                })
                DDLog.d("TeleConfMoziHelper", "[createEngineConfig] enableFetchWhenUsed")
                config.minOsVersionModifyFDSize = ConfFeatureSwitches.getMinOsVersionToIncreaseFd()
                config.maxChannelCount = ConfFeatureSwitches.getMoziSfuChannelLimit()
                // The switch selects PreferV2P1 when on and PreferV2 when off.
                config.beautifyStrategy =
                    if (ConfFeatureSwitches.isMoziBeautifyEnabled()) BeautifyStrategy.PreferV2P1 else BeautifyStrategy.PreferV2
                // Both list helpers receive the config's current value as an argument, and
                // whatever they return replaces it.
                config.openslesBlacklist =
                    ConfFeatureSwitches.getMoziOpenslesBlacklist(config.openslesBlacklist)
                config.preferSoftDecodeWhitelist =
                    ConfFeatureSwitches.getPreferSoftDecoderWhitelist(config.preferSoftDecodeWhitelist)
                config.isBeautifyDefault = BeautifyPolicy.isBeautifyDefaultOn()
                config.isReleaseRenderAwait = true
                config.audioDeviceDefaultConfig = ConfFeatureSwitches.getAudioDeviceDefaultConfigLabel()
                return config
            }
        })
        // Set right after init. The lazy-load task installs another GrayConfigProviderImpl only
        // when the engine reports gray config enabled.
        ConfEngine.getInstance().setGrayConfigProvider(GrayConfigProviderImpl())
        FlashConfEngine.initChannel()
        ConfReportCenter.get().reporter = MoziReportHandlers.Reporter()
        ConfModuleLoader.load()
        McsStatistic.setStatisticHandler(MoziReportHandlers.StatisticHandler())
        ConfGlobalConfig.get().switchValue = ConfFeatureSwitches.getGlobalSwitchValue()
        // The body of load runs when the engine executes its lazy tasks, not during initMozi. It
        // reapplies the gray provider, adds the per-session listener and the incoming interceptor,
        // and may authenticate OlkManagerDelegate.
        ConfEngine.getInstance().addLazyLoadTask(object : LazyLoadTask {
            override fun load() {
                // 如果灰度开关打开，重新设置一下
                applyGrayConfigIfActive()

                // 监听创建的会议session
                ConfEngine.getInstance().addConfListener(object : ConfListener {
                    // Runs for each new session the engine reports. It optionally broadcasts the
                    // session's arrival, queues caller info when the session is incoming, picks
                    // the cellular strategy and records audio focus. It then hooks app background
                    // and foreground and adds a state listener whose Ended branch undoes the focus
                    // record and the lifecycle hook.
                    override fun onNewConf(iConfSession: IConfSession?) {
                        if (iConfSession == null) {
                            return
                        }

                        // Sent as a local broadcast, seen only by receivers in this process, with
                        // a flag telling whether the new session is incoming.
                        if (context != null && GrayUtils2.isOccurBroadcastEnabled) {
                            val intent = Intent().apply {
                                action = "com.alibaba.android.rimet.conf.MOZI_CONF_OCCUR"
                                putExtra(
                                    "mozi_conf_incoming",
                                    iConfSession.getState() == ConfState.Incoming
                                )
                            }
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        }

                        // For an incoming session an alert is sent with the key "MCS_" plus the
                        // biz type, and the caller profile is then loaded asynchronously. The
                        // caller entry is added on success, and also on failure, in that case
                        // without profile data.
                        if (iConfSession.getState() == ConfState.Incoming) {
                            LwpAlertSender.get().onLwpAlert(
                                "MCS_" + iConfSession.getConfInfo().bizType,
                                iConfSession.getConfId(), iConfSession.getConfInfo().extInfo
                            )
                            CallerProfileLoader.load(
                                iConfSession.getCaller(),
                                object : DDCallback<Any> {
                                    override fun onSuccess(param: Any?) {
                                        applyCallerInfo(param as McsUserInfo?)
                                    }

                                    override fun onFail(error: ErrorInfo?) {
                                        DDLog.error(
                                            "TeleConfMoziHelper",
                                            "get incoming caller profile failed"
                                        )
                                        applyCallerInfo(null)
                                    }

                                    private fun applyCallerInfo(param: McsUserInfo?) {
                                        // The state is checked again because the profile arrives
                                        // later. If the session has left Incoming in the meantime,
                                        // for example by being answered or ended, no incoming-call
                                        // entry is added.
                                        if (iConfSession.getState() == ConfState.Incoming) {
                                            IncomingCallManager.get()
                                                .add(
                                                    IncomingCallerInfo.create(
                                                        iConfSession,
                                                        param
                                                    )
                                                )
                                        }
                                    }
                                })
                        }

                        // 仅电话会议或视频会议、允许蜂窝网络音频且开关打开时允许音频
                        val audioWanted: Boolean =
                            (ConfTypeUtils.isLegacyTeleConf(iConfSession) || ConfTypeUtils.isVideoConf(
                                iConfSession
                            )) && isAudioAllowed(
                                true
                            ) && ConfFeatureSwitches.isUseCellularTipsEnabled()
                        // 根据策略决定蜂窝网络下开关状态
                        iConfSession.setCellularStrategy(
                            if (isAudioAllowed(false) && ConfFeatureSwitches.isUseCellularTipsEnabled()
                            ) CellularStrategy.EnableAllInWifi else if (audioWanted) CellularStrategy.EnableAudioInWifi else CellularStrategy.DisabledInWifi
                        )
                        // Paired with removeAudioFocusRecord in the Ended branch below.
                        ConfAudioFocusRecords.get()
                            .addAudioFocusRecord()
                        // The app-state monitor exists only when the switch is on. It forwards
                        // background and foreground events to AppStateHelper and is registered on
                        // the LIFECYCLE artifact, which the Ended branch later unregisters.
                        val monitor = if (ConfFeatureSwitches.isReleaseWakeLockInBackground()) {
                            object : APPStateListener {
                                override fun onEnterBackground() {
                                    AppStateHelper.onEnterBackground()
                                }

                                override fun onEnterForeground() {
                                    AppStateHelper.onEnterForeground(context)
                                }
                            }
                        } else {
                            null
                        }
                        val lifecycleMonitorArtifact = if (null != monitor) {
                            (Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor).also {
                                it.registerAppStateListener(monitor)
                            }
                        } else {
                            null
                        }
                        // Called for every new session, whether or not a monitor was registered.
                        // Each session therefore starts with onEnterForeground and, on reaching
                        // Ended, finishes with onEnterBackground.
                        AppStateHelper.onEnterForeground(context)

                        // When AudioRouteBehavior returns null for this session, receiving is not
                        // enabled.
                        AudioRouteBehavior.forSession(iConfSession)?.enableReceiving()
                        iConfSession.addConfStateListener(object :
                            ConfStateListener {
                            // Creating resets createTracker and starts it with "1". Joining starts
                            // it with "2" when the previous state was Creating, or reports
                            // onIncomingJoin when it was Incoming. Running finishes the tracker
                            // for the call creator; for others it reports running and an accepted
                            // alert. Calling finishes the tracker.
                            override fun onStateChange(
                                oldState: ConfState?,
                                newState: ConfState?
                            ) {
                                if (newState == ConfState.Creating) {
                                    ConfController.get()
                                        .createTracker.reset()
                                    ConfController.get()
                                        .createTracker.start("1")
                                } else if (newState == ConfState.Joining) {
                                    if (oldState == ConfState.Incoming) {
                                        ConfController.get()
                                            .pendingState.onIncomingJoin(
                                                iConfSession.getConfId(),
                                                "4"
                                            )
                                    } else if (oldState == ConfState.Creating) {
                                        ConfController.get()
                                            .createTracker.start("2")
                                    }
                                } else if (newState == ConfState.Running) {
                                    if (ConfTypeUtils.isCallCreator(iConfSession)
                                    ) {
                                        ConfController.get()
                                            .createTracker.finish()
                                    } else {
                                        ConfController.get()
                                            .pendingState.onRunning(iConfSession.getConfId())
                                        LwpAlertSender.get().onAccept(
                                            "MCS_" + iConfSession
                                                .getConfInfo().bizType,
                                            iConfSession.getConfId(),
                                            true, ConfTypeUtils.getRoleTag(iConfSession)
                                        )
                                    }
                                } else if (newState == ConfState.Calling) {
                                    ConfController.get()
                                        .createTracker.finish()
                                } else if (newState == ConfState.Ended) {
                                    val intent = Intent().apply {
                                        action = "tele-video-conf-ended"
                                        putExtra(
                                            "conferenceId",
                                            iConfSession.getConfId()
                                        )
                                        putExtra(
                                            "confEndCode",
                                            iConfSession.getEndedCode()
                                        )
                                    }
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                                    // A creator whose previous state was neither Running nor
                                    // Calling finishes the tracker with the end code, because
                                    // those two states already finish it. A non-creator whose
                                    // previous state was not Running reports a declined alert and
                                    // the pending-state end. A creator ending from Running, for
                                    // instance, does neither.
                                    if (ConfTypeUtils.isCallCreator(iConfSession)) {
                                        if (oldState != ConfState.Running && oldState != ConfState.Calling) {
                                            ConfController.get()
                                                .createTracker.finishWithCode(
                                                    iConfSession.getEndedCode()
                                                )
                                        }
                                    } else if (oldState != ConfState.Running) {
                                        LwpAlertSender.get().onAccept(
                                            "MCS_" + iConfSession
                                                .getConfInfo().bizType,
                                            iConfSession.getConfId(),
                                            false, ConfTypeUtils.getRoleTag(iConfSession)
                                        )
                                        ConfController.get()
                                            .pendingState.onEnded(
                                                iConfSession.getConfId(), iConfSession.getEndedCode()
                                            )
                                    }
                                    // Runs on every Ended transition: the audio focus record is
                                    // removed, the monitor is unregistered if one was registered,
                                    // and AppStateHelper is told the app is in the background.
                                    ConfAudioFocusRecords.get()
                                        .removeAudioFocusRecord()
                                    if (null != lifecycleMonitorArtifact) {
                                        lifecycleMonitorArtifact.unregisterAppStateListener(
                                            monitor
                                        )
                                    }
                                    AppStateHelper.onEnterBackground()
                                }
                            }

                        })
                    }
                })

                // 拦截会议邀请
                ConfEngine.getInstance().addIncomingInterceptor(object : ConfIncomingInterceptor {
                    // Returns true only after rejecting the session; every other path returns
                    // false. Each non-null session is first reported to pendingState.onIncoming,
                    // and a rejected one is closed with onEnded using the session's end code.
                    override fun intercept(iConfSession: IConfSession?): Boolean {
                        if (iConfSession == null) {
                            return false
                        }

                        ConfController.get()
                            .pendingState
                            .onIncoming(iConfSession.getConfId(), "1")
                        var shouldAutoReject = false
                        ConfigManager2.init()
                        // Live-busy counts only when the flag (default true) is on and
                        // AppStateHelper reports live busy. It then forces a rejection only if
                        // LiveInterface does not allow conferences during live.
                        val liveBusy = (ConfigManager2.getBoolean(
                            "f_conf_live_call_busy_enable",
                            true
                        )
                                && AppStateHelper.isLiveBusy())
                        // 已有会议、通话、直播或投屏进行中时自动拒绝
                        if (ConfAudioFocusRecords
                                .get()
                                .isConfRunning()
                            || ConfVoipManager
                                .get().isActive()
                            || LiveCallManager
                                .getInstance()
                                .isOngoing()
                            || ScreenShareManager.get().isActive()
                            || ConfAudioFocusRecords.get()
                                .isVoipRunning()
                            || isConfRunning()
                            || ActivityUtils.isActivityBusy()
                            || (liveBusy && !LiveInterface.getInstance().isConfAllowedWhileLive())
                            || ConfAudioFocusRecords.get()
                                .isOnlineProjectionRunning()
                        ) {
                            shouldAutoReject = true
                        }
                        if (shouldAutoReject) {
                            iConfSession.reject(RejectReason.fromCode(3))
                            ConfController.get()
                                .pendingState
                                .onEnded(iConfSession.getConfId(), iConfSession.getEndedCode())
                            return true
                        }
                        return false
                    }
                })
                // Authentication runs only when both the switch and the device check pass.
                if (ConfFeatureSwitches.isOppoOlkNetworkOpt2Enabled() && CompatChecker.isOppoDevice()) {
                    OlkManagerDelegate.authenticate()
                }
            }
        }, true)
        // The warm-up switch is read when the runnable fires, 5000 ms later on the main handler,
        // not at init time.
        MainHandler.getHandler().postDelayed(object : Runnable {
            override fun run() {
                if (ConfFeatureSwitches.isMcsProcessWarmUpEnabled()) {
                    ConfEngine.getInstance().startAppStateObserver()
                }
            }
        }, 5000)
        if (initPushAfterEngine) {
            registerPushListeners()
        }
        EventCenter.register(ConfEventListener())
        ConfInitHelper.init()
        ConfRuntime.get()
        // Runs only when a user is logged in at the time of init.
        if (AppContextHolder.get().userManager.isLogin()) {
            ConfFeatureSwitches.checkPasswordServiceSwitch()
            ServiceLog.log(
                "DingPasswordService",
                "DingPasswordService not init for SwitchConfig"
            )
        }
        // Caches the entry's value, or null when the store has no "getCommonConfig" entry.
        val configEntry = RemoteConfigStore.get().get("getCommonConfig")
        CommonConfigManager.cacheJson(configEntry?.value)
        ConfEngine.getInstance().addConfListener(
            CommonConfigManager.ConfSessionListener
        )
        // finalLifecycleMonitor is LifecycleHelper under another name. It goes with the LIFECYCLE
        // artifact to ActivityWatcher, which is registered only when the artifact lookup returns
        // non-null.
        val finalLifecycleMonitor = LifecycleHelper
        LifecycleHelper.start("init")
        val lifecycleMonitor =
            Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor?
        lifecycleMonitor?.registerActivityLifecycleCallbacks(
            LifecycleHelper.ActivityWatcher(lifecycleMonitor, finalLifecycleMonitor)
        )
        ConfEngine.getInstance().addConfListener(LifecycleHelper.EngineConfListener)
        // Posted instead of run inline, so the channel lookup runs later on MainHandler5 rather
        // than inside this call.
        MainHandler5.post(object : Runnable {
            override fun run() {
                registerTelephoneChannel()
            }
        })
        // Set before the toast, the club manager and the behavior contributors, so an exception in
        // those still leaves the flag true and they are not retried.
        initialized = true
        ToastRegistry.setToast(TeleConfToast.getInstance())
        MeetClubManager.init()
        BehaviorManager.getInstance().addBehaviorContributor(ConfResultBehaviorContributor)
        BehaviorManager.getInstance().addBehaviorContributor(LayoutSettingBehaviorContributor)
    }

    /**
     * Registers the conference push stream for the current uid with two switch flags, then the ops
     * and subtitle pushes, the live push when its switch is on, and a dispatcher interceptor that
     * records invites.
     */
    private fun registerPushListeners() {
        ConfPushRegister.registerConfPush(
            AppContextHolder.get().userManager.currentUid,
            2434,
            ConfFeatureSwitches.getConfPushFirstFlag(),
            ConfFeatureSwitches.getConfPushSecondFlag(),
            object : ConfPushModelBroadcast() {
                override fun onPush(moziConfPushModel: MoziConfPushModel) {
                    // Pushes are handled only while FlashConfEngine has a current session, and
                    // then only type 2. Everything else, including a null type, is dropped here.
                    if (FlashConfEngine.getCurrentSession() != null) {
                        if (moziConfPushModel.pushType == null ||
                            moziConfPushModel.pushType != 2
                        ) {
                            return
                        }
                        if (moziConfPushModel.pushType == 2) {
                            ConfLogger.info(
                                "FlashConfEngine",
                                "handleConfPushEvent type=" + moziConfPushModel.pushType
                            )
                            // A type 2 push is converted to the member-status model. The event
                            // takes its sequence number, time and conference id from the raw push
                            // and its user list from the converted one, and pushType becomes the
                            // text "2".
                            val memberStatusModel = PushModelConverter.convert(
                                moziConfPushModel,
                                MoziConfMemberStatusPushModel::class.java
                            ) as MoziConfMemberStatusPushModel
                            val event = MemberStatusEvent()
                            event.pushType = moziConfPushModel.pushType.toString()
                            event.pushTime = moziConfPushModel.pushTime
                            event.statusSeqNum = moziConfPushModel.statusSeqNum
                            event.conferenceId = moziConfPushModel.conferenceId
                            event.userList = memberStatusModel.userList
                            // Published as JSON under the name "memberStatus".
                            publishEvent(
                                "memberStatus",
                                event.toJson()
                            )
                        }
                    }
                }
            })
        ConfPushRegister.registerOpsPush(2435)
        ConfPushRegister.registerSubtitlePush(61000)
        if (ConfFeatureSwitches.isVideoConfLiveSyncEnabled()) {
            ConfPushRegister.registerConfLivePush(89000)
        }
        if (ConfFeatureSwitches.isNetworkDiagnosisPushEnabled()) ExtraFeature()
        ConfPushEventDispatcher.getInstance()
            .setPushEventInterceptor(object : ConfPushEventDispatcher.ConfPushEventInterceptor {
                // Returns false on every path, so the interceptor only observes. For event type 1
                // it casts to an invite event, and when that event and its confInfo are non-null
                // it reports the conference id to pendingState.onInvited.
                override fun intercept(confPushEvent: ConfPushEvent?): Boolean {
                    if (confPushEvent == null) return false
                    if (confPushEvent.eventType == 1) {
                        val inviteEvent = ConfPushEventUtils.cast(
                            confPushEvent, ConfPushEvent.ConfInvitePushEvent::class.java
                        )
                        if (inviteEvent != null) {
                            inviteEvent.confInfo?.let {
                                ConfController.get()
                                    .pendingState.onInvited(it.conferenceId)
                            }
                        }
                    }
                    return false
                }
            })
    }

    fun isConfRunning(): Boolean {
        // True whenever the engine holds a current session, whatever that session's state.
        return null != ConfEngine.getInstance().getCurrentSession()
    }

    fun terminateConf() {
        // Does nothing when there is no current session.
        if (ConfEngine.getInstance().getCurrentSession() != null) {
            ConfEngine.getInstance().getCurrentSession()!!.terminate()
        }
    }


    // 修改蜂窝网络策略
    // 修改语音、视频时的网络策略
    fun applyCellularStrategy(audioInWifiEnabled: Boolean, videoInWifiEnabled: Boolean) {
        // The video flag takes precedence: (true,false) gives EnableAudioInWifi, (any,true) gives
        // EnableAllInWifi and (false,false) gives DisabledInWifi. Both flags are stored in
        // preferences even when no session exists.
        val iConfSession = ConfEngine.getInstance().getCurrentSession()
        if (null != iConfSession) {
            // 设置当前网络蜂窝变化策略
            iConfSession.setCellularStrategy(if (videoInWifiEnabled) CellularStrategy.EnableAllInWifi else if (audioInWifiEnabled) CellularStrategy.EnableAudioInWifi else CellularStrategy.DisabledInWifi)
        }
        // 记录下来
        PreferenceUtils.putBoolean("set_cellular_in_wifi_enabled", audioInWifiEnabled)
        PreferenceUtils.putBoolean("set_cellular_video_in_wifi_enabled", videoInWifiEnabled)
    }

    // 判断是否允许音频、视频
    fun isAudioAllowed(isTele: Boolean): Boolean {
        // Audio (isTele true) depends only on CellularAccess; video also needs the video cellular
        // switch. In onNewConf, with the tips switch on, video not allowed and a video conf whose
        // audio is allowed, the strategy becomes EnableAudioInWifi. With video allowed it becomes
        // EnableAllInWifi whatever the conf type.
        return if (isTele) CellularAccess.isAllowed(true) else ConfFeatureSwitches.isVideoUseCellularEnabled() && CellularAccess.isAllowed(
            false
        )
    }

    // 构建通知
    fun buildNotification(
        context: Context,
        title: String?,
        text: String?,
        session: IConfSession?
    ): Notification {
        val builder: Builder = NotificationBuilders.create(context)
        builder.setContentTitle(title)
        builder.setContentText(text)
        builder.setTicker(text)
        // The notification is posted on the Mute channel.
        builder.setChannelId(NotificationChannels.get().channelOf(DtChannel.Mute))
        // Every notification uses NotificationBuilders.requestCode with FLAG_UPDATE_CURRENT, so a
        // matching pending intent has its extras replaced by the intent built for this session.
        val requestCode = NotificationBuilders.requestCode
        ConfIntentFactory.get()
        builder.setContentIntent(
            PendingIntent.getActivity(
                context,
                requestCode,
                ConfIntentFactory.create(context, session),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        val notification = builder.build()
        // FLAG_NO_CLEAR is added after build, so a clear-all does not remove the notification.
        notification.flags = notification.flags or Notification.FLAG_NO_CLEAR
        return notification
    }

    fun buildShareScreenNotification(context: Context, session: IConfSession?): Notification {
        // Title and text come from the share-screen alert and click-to-go string resources;
        // everything else is done by buildNotification.
        return buildNotification(
            context,
            ConfResources.getString(R.string.dt_conf_device_conf_share_screen_alert_title),
            ConfResources.getString(R.string.dt_conf_click_to_going), session
        )
    }

    private fun registerTelephoneChannel() {
        // The returned channel id is not used.
        NotificationChannels.get().channelOf(DtChannel.Telephone)
    }

    private fun applyGrayConfigIfActive() {
        // Installs a new GrayConfigProviderImpl only when the engine reports gray config enabled;
        // otherwise the provider set during init stays in place.
        if (ConfEngine.getInstance().isGrayConfigEnabled()) {
            ConfEngine.getInstance().setGrayConfigProvider(GrayConfigProviderImpl())
        }
    }
}
