/*
 * Persists a live snapshot of one conference's state while it runs, and reports how the previous
 * conference ended when the app next starts. onCreate seeds the shared ReportState, then registers
 * app, activity, memory, screen, layout-setting, member and ANR-event listeners and starts a
 * periodic sampler of memory, descriptor and /proc data. Each of these updates fields of
 * ReportState and calls reportState, which rebuilds the whole extras map with buildReportExtras
 * and queues it as JSON through saveAbortState. onDestroy stops the sampler, clears the snapshot,
 * reports a normal end and unregisters everything. reportPreviousAbort and reportAbort are static,
 * so they work without any live conference.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.service.DDEudemonService;
import com.alibaba.android.dingtalkbase.utils.SimpleEventBus;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.CaptureService;
import com.alibaba.android.mozisdk.conf.virtualbg.VirtualBackgroundService;
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.log.LogSystem;
import com.alibaba.android.mozisdk.tools.SelfProcessKillingWatcher;
import com.alibaba.android.mozisdk.tools.SelfProcessKillingWatcher$1;
import com.alibaba.android.mozisdk.tools.SelfProcessKillingWatcher$2;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode;
import com.alibaba.android.teleconf.operation.TeleConfAlarmHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.utils.Closeables;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.lifecycle.MemStateListener;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.motu.crashreporter.CrashReporter;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import owt.base.OwtClientConfig;
import owt.base.PeerConnectionChannel;

/**
 * Keeps a JSON snapshot of the running conference under the preference key "sp_mcs_abort",
 * rewritten on every tracked change. A normal onDestroy clears it, so a snapshot still present at the
 * next launch means the process ended mid-conference, and reportPreviousAbort then reports it as
 * aborted.
 */
public final class McsAbortReporter extends ConfBehavior implements SimpleEventBus.OnEventOccurListener, ConfMember.StateChangeListener {
    /**
     * Set only by reportAbort for aborted runs, read through getExtra and getLastAbortExtras, and
     * dropped by clearLastAbort; being static, it outlives the reporter that produced it.
     */
    private static Map<String, String> lastAbortExtras;
    /**
     * Incremented by every onCreate and never decremented, so it counts conferences created in
     * this process; it is reported as conf_history_cnt.
     */
    private static int instanceCount;

    /**
     * Mutable fields that buildReportExtras turns into strings. They are written by the listeners
     * and the periodic sampler, and each reportState reads all of them at once.
     */
    static final class ReportState {
        public boolean foreground;
        public String confState;
        public long confDuration;
        public long sessionDuration;
        public String currentActivity;
        public long appLaunchTime;
        public long mcsLaunchTime;
        /**
         * Starts true and changes only on a SCREEN_ON or SCREEN_OFF broadcast.
         */
        public boolean screenOn = true;
        public long currentTime;
        /**
         * Stays 0 until the first onTrimMemory callback delivers a level.
         */
        public int trimMemLevel;
        public int layoutMode;
        public long memTotal;
        public long memFree;
        public long dalvikPss;
        public long nativePss;
        public long vmTotal;
        public long vmAlloc;
        public int openFd;
        public int maxMember;
        /**
         * Null when readProcStatus failed; buildReportExtras then leaves out the five proc-derived
         * keys.
         */
        public ProcMemInfo procStatus;
        public int anrOccurred;
        public boolean unusedFlag;
        public boolean cameraOpen;
        public int maxActiveMember;

        /**
         * appLaunchTime comes from the crash reporter's STARTUP_TIME property, with 0 as the
         * fallback handed to the parser.
         */
        private ReportState() {
            layoutMode = LayoutMode.Unknown.getLayoutModeId();
            appLaunchTime = NumberUtils.parseLong(CrashReporter.getInstance().getProperty("STARTUP_TIME"), 0L);
            unusedFlag = false;
            cameraOpen = false;
        }
    }

    /**
     * One snapshot per reporter; every reportState serializes all of it, not just the field that
     * changed.
     */
    final ReportState state;
    private final LifecycleMonitor lifecycleMonitor;
    /**
     * Set in onCreate and used as the base of sessionDuration, which is now minus startTime.
     * onDestroy resets it to -1.
     */
    long startTime;
    /**
     * Non-null only while the periodic sampler is scheduled. onCreate checks it so it never
     * schedules twice, and onDestroy cancels it and sets it back to null.
     */
    private ScheduledFuture scheduledTask;
    
    /**
     * Forwards app visibility changes. onForeground and onBackground ignore repeats, so duplicate
     * events write nothing.
     */
    private final APPStateListener appStateListener = new APPStateListener() {
        public final void onEnterForeground() {
            McsAbortReporter.this.onForeground();
        }

        public final void onEnterBackground() {
            McsAbortReporter.this.onBackground();
        }
    };
    
    /**
     * Records only the resumed activity's simple name and does not call reportState, so the new
     * name is persisted with the next report from any other trigger.
     */
    private final ActivityLifecycleCallbacksCompatAdapter activityCallbacks = new ActivityLifecycleCallbacksCompatAdapter() {
        public final void onActivityResumed(Activity activity) {
            McsAbortReporter.this.state.currentActivity = McsAbortReporter.getActivityName(activity);
        }
    };
    
    /**
     * A trim-memory callback stores its level and persists it at once. Low-memory callbacks are
     * ignored.
     */
    private final MemStateListener memStateListener = new MemStateListener() {
        public final void onTrimMemory(int level) {
            DDLog.d("McsAbortsStatistic", StringUtils2.join("[onTrimMemory]level=", String.valueOf(level)));
            McsAbortReporter.this.state.trimMemLevel = level;
            McsAbortReporter.this.reportState();
        }

        public final void onLowMemory() {
        }
    };
    
    /**
     * Any action other than screen on/off is ignored, as are a null intent or a null action.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                String action = intent.getAction();
                // The action was checked for null above, so switching on the string cannot throw.
                switch (action) {
                case "android.intent.action.SCREEN_ON":
                    DDLog.d("McsAbortsStatistic", "SCREEN_ON");
                    McsAbortReporter.this.state.screenOn = true;
                    McsAbortReporter.this.reportState();
                    break;
                case "android.intent.action.SCREEN_OFF":
                    DDLog.d("McsAbortsStatistic", "SCREEN_OFF");
                    McsAbortReporter.this.state.screenOn = false;
                    McsAbortReporter.this.reportState();
                    break;
                default:
                    break;
                }
            }
        }
    };

    /**
     * Assigned in onCreate; the sampler, state callbacks and onDestroy all read it from here.
     */
    IConfSession session;

    /**
     * Reacts only when PageLayoutMode changes to a LayoutMode value; any other key or value type
     * leaves the state alone.
     */
    private final OnSettingChangedListener settingListener = new OnSettingChangedListener() {
        public final void onSettingChanged(TeleSettingKey key, Object value) {
            if (key == TeleSettingKey.PageLayoutMode && value instanceof LayoutMode) {
                McsAbortReporter.this.state.layoutMode = ((LayoutMode)value).getLayoutModeId();
                McsAbortReporter.this.reportState();
            }

        }
    };

    /**
     * Created only when self-process-kill hooking is enabled; otherwise it stays null and
     * onDestroy skips it.
     */
    private SelfProcessKillingWatcher processKillingWatcher;
    /**
     * Created only when ANR watching is enabled; otherwise it stays null and onDestroy skips
     * stopping it.
     */
    private AnrWatchDog anrWatchDog;
    
    public McsAbortReporter() {
        this.state = new ReportState();
        // The monitor may be null when the artifact is unavailable, and every use below checks for
        // that.
        this.lifecycleMonitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
    }

    /**
     * Order matters here. It records the session and start time, seeds the state from the layout
     * setting and the MCS client, writes the visibility, registers listeners, and then starts the
     * sampler and the optional watchers.
     */
    @Override
    public final void onCreate(IConfSession conf) {
        super.onCreate(conf);
        // Counted before anything else, so a conference's own report includes itself in
        // conf_history_cnt.
        instanceCount++;
        this.session = conf;
        this.startTime = ActivityUtils2.now();
        // Without a self member, camera events are never heard and cameraOpen changes only through
        // conference state changes.
        if (conf.getSelf() != null) {
            conf.getSelf().addStateChangeListener(this);
        }

        boolean isBackground = false;
        // The stored layout is loaded with LayoutMode.Unknown as the default. The same listener
        // object is removed again in onDestroy.
        LayoutModeSetting setting = (LayoutModeSetting) SettingManager.getSetting(conf, TeleSettingKey.PageLayoutMode);
        if (setting != null) {
            setting.addSettingChangedListener(this.settingListener);
            this.state.layoutMode = setting.load(LayoutMode.Unknown).getLayoutModeId();
        }

        this.state.confState = conf.getState().name();

        McsClientInterface client = conf.getMcsClient();
        if (client != null) {
            // mcsLaunchTime stays 0 when the session has no MCS client.
            this.state.mcsLaunchTime = client.getClient().getRemoteProcessLaunchTime();
        }

        if (this.lifecycleMonitor != null && this.lifecycleMonitor.isBackground()) {
            isBackground = true;
        }

        // state.foreground starts false, so onBackground does nothing here. A conference created
        // in the background writes no snapshot until the sampler or another event calls
        // reportState.
        if (isBackground) {
            this.onBackground();
        } else {
            this.onForeground();
        }
        
        if (this.lifecycleMonitor != null) {
            this.lifecycleMonitor.registerAppStateListener(this.appStateListener);
            this.lifecycleMonitor.registerActivityLifecycleCallbacks(this.activityCallbacks);
            this.lifecycleMonitor.registerMemStateListener(this.memStateListener);
        }
        
        // Registered on the application context with this receiver object, and onDestroy
        // unregisters that same object.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        AppContextHolder3.getInstance().getContext().registerReceiver(this.screenReceiver, intentFilter);
        if (this.scheduledTask == null) {
            // Gathers the memory, descriptor and /proc readings first, with a 3-second delay and a
            // 30-second period as passed. It then posts a second runnable that applies them to the
            // state and persists it.
            this.scheduledTask = MainHandler5.schedule(new Runnable() {
                public final void run() {
                    long[] memInfo = McsAbortReporter.getMemInfo();
                    int fdCount = McsAbortReporter.getFdCount();
                    McsAbortReporter.ProcMemInfo procInfo = McsAbortReporter.readProcStatus();
                    MainHandler5.postBackground(new Runnable() {
                        public final void run() {
                            // A sample arriving after onDestroy would otherwise write a fresh
                            // snapshot over the cleared one, and the next launch would report a
                            // normal end as an abort.
                            if (!McsAbortReporter.this.isDestroyed()) {
                                McsAbortReporter.this.state.confDuration = ConfTypeUtils.getConfDuration(McsAbortReporter.this.session);
                                McsAbortReporter.this.state.sessionDuration = ActivityUtils2.now() - McsAbortReporter.this.startTime;
                                if (McsAbortReporter.this.session != null) {
                                    McsAbortReporter.this.state.maxMember = McsAbortReporter.this.session.getSessionRecord().maxMemberCount;
                                    McsAbortReporter.this.state.maxActiveMember = McsAbortReporter.this.session.getSessionRecord().maxActiveMemberCount;
                                }

                                McsAbortReporter.this.state.currentTime = ActivityUtils2.now();
                                // getMemInfo always returns six slots; any slot it could not fill
                                // is 0, and 0 is copied here as well.
                                if (memInfo != null && memInfo.length == 6) {
                                    McsAbortReporter.this.state.memTotal = memInfo[0];
                                    McsAbortReporter.this.state.memFree = memInfo[1];
                                    McsAbortReporter.this.state.nativePss = memInfo[2];
                                    McsAbortReporter.this.state.dalvikPss = memInfo[3];
                                    McsAbortReporter.this.state.vmTotal = memInfo[4];
                                    McsAbortReporter.this.state.vmAlloc = memInfo[5];
                                }

                                // fdCount is 0 when the fd directory could not be listed. procInfo
                                // may be null, and then the proc keys are omitted from the report.
                                McsAbortReporter.this.state.openFd = fdCount;
                                McsAbortReporter.this.state.procStatus = procInfo;
                                McsAbortReporter.this.reportState();
                            }
                        }
                    });
                }
            }, 3L, 30L, TimeUnit.SECONDS);
        }

        // The dump file anr_dump.log goes into the current process log directory, the same
        // directory name that buildReportExtras records as proccess_log_dir.
        if (ConfFeatureSwitches.isWatchAnrEnabled()) {
            this.anrWatchDog = new AnrWatchDog();
            LogSystem system = LogSystem.getInstance(AppContextHolder3.getInstance().getContext());
            this.anrWatchDog.dumpFile = new File(system.getLogDir(LogSystem.getLogDirName()), "anr_dump.log");
            AnrWatchDog watchDog = this.anrWatchDog;
            DDLog.d("AnrWatchDog", "start watching anr");
            // A watchdog without a handler gets one set up by a task posted to the background
            // thread.
            if (watchDog.handler == null) {
                MainHandler5.postBackground(new AnrWatchDog$2(watchDog));
            }
            // A timer left from an earlier start is cancelled first, so only one periodic check
            // runs.
            if (watchDog.timer != null) {
                watchDog.timer.cancel();
            }
            // check the main thread every 3 seconds
            watchDog.timer = new Timer();
            watchDog.timer.scheduleAtFixedRate(new AnrWatchDog$3(watchDog), 3000L, 3000L);
        }

        // The watcher is given the current log directory and started by a task posted through
        // MainHandler5; onDestroy stops it the same way.
        if (ConfFeatureSwitches.isHookSelfProcessKillingEnabled()) {
            LogSystem system = LogSystem.getInstance(AppContextHolder3.getInstance().getContext());
            this.processKillingWatcher = new SelfProcessKillingWatcher(system.getLogDir(LogSystem.getLogDirName()));
            SelfProcessKillingWatcher watcher = this.processKillingWatcher;
            DDLog.d("SelfProcessKillingWatcher", "start watching process self killing");
            MainHandler5.post(new SelfProcessKillingWatcher$1(watcher));
        }

        // -1 is reported as anr_occur when ANR watching is off; otherwise 0 until an
        // anr_occur_event sets it to 1. onDestroy uses -1 to decide whether to unregister from the
        // event bus.
        this.state.anrOccurred = -1;
        // Only when ANR watching is on does the reporter listen for anr_occur_event, and only then
        // does anr_occur become 0 instead of -1.
        if (ConfFeatureSwitches.isWatchAnrEnabled()) {
            SimpleEventBus.getDefault().registerEventListener("anr_occur_event", this);
            this.state.anrOccurred = 0;
        }
    }

    /**
     * Refreshes the durations, the time, the state name and the member maxima, then persists the
     * snapshot. A null newState keeps the previous state name.
     */
    @Override
    public void onStateChange(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
        super.onStateChange(oldState, newState);
        long now = ActivityUtils2.now();
        this.state.confDuration = ConfTypeUtils.getConfDuration(this.session);
        this.state.currentTime = now;
        this.state.sessionDuration = now - this.startTime;
        if (newState != null) {
            this.state.confState = newState.name();
        }

        if (this.session != null) {
            this.state.maxMember = this.session.getSessionRecord().maxMemberCount;
            this.state.maxActiveMember = this.session.getSessionRecord().maxActiveMemberCount;
            // Once the conference has Ended, cameraOpen keeps its last value instead of being read
            // from the session again.
            if (newState != IConfSession.ConfState.Ended) {
                this.state.cameraOpen = this.session.isCameraOpen();
            }
        }

        this.reportState();
    }

    @Override
    public void onStateChange(ConfMember.StateChangeEvent event) {
        // Only events for this session's own member count; events for other participants, and
        // events of types other than Camera, are dropped.
        if (this.session != null && event != null && event.member != null && this.session.getSelf() == event.member) {
            if (event.type == ConfMember.StateType.Camera) {
                this.state.cameraOpen = event.member.isCameraOpen();
                this.reportState();
            }
        }
    }

    /**
     * Cancels the sampler before clearing the snapshot, so the periodic task cannot write a new
     * snapshot afterwards.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.scheduledTask != null) {
            // Passing true also interrupts a sampler run that is in progress.
            this.scheduledTask.cancel(true);
            this.scheduledTask = null;
        }

        saveAbortState("");
        // A normal end goes through the same mcs_abort metric with aborted set to 0, built from
        // the live state rather than a stored snapshot.
        reportAbort(false, buildReportExtras(this.session, this.state));
        if (this.lifecycleMonitor != null) {
            this.lifecycleMonitor.unregisterAppStateListener(this.appStateListener);
            this.lifecycleMonitor.unregisterActivityLifecycleCallbacks(this.activityCallbacks);
            this.lifecycleMonitor.unregisterMemStateListener(this.memStateListener);
        }

        if (this.session != null && this.session.getSelf() != null) {
            this.session.getSelf().removeStateChangeListener(this);
        }

        AppContextHolder3.getInstance().getContext().unregisterReceiver(this.screenReceiver);
        // The setting is looked up again because onCreate kept no reference to it.
        LayoutModeSetting setting = (LayoutModeSetting) SettingManager.getSetting(this.session, TeleSettingKey.PageLayoutMode);
        if (setting != null) {
            setting.removeSettingChangedListener(this.settingListener);
        }

        if (this.anrWatchDog != null) {
            this.anrWatchDog.stop();
        }

        if (this.processKillingWatcher != null) {
            DDLog.d("SelfProcessKillingWatcher", "stop watching process self killing");
            MainHandler5.post(new SelfProcessKillingWatcher$2(this.processKillingWatcher));
        }

        // Marks the reporter as finished; a sessionDuration computed later would be measured from
        // -1.
        this.startTime = -1L;
        if (this.state.anrOccurred != -1) {
            SimpleEventBus.getDefault().unregisterEventListener("anr_occur_event", this);
        }

    }

    /**
     * Runs on MainHandler5. The snapshot is cleared before it is parsed, so a leftover is reported
     * at most once even if parsing or reporting fails afterwards.
     */
    public static void reportPreviousAbort() {
        MainHandler5.post(new Runnable() {
            public final void run() {
                String state = PreferenceUtils.getString(AppContextHolder3.getInstance().getContext(), "sp_mcs_abort");
                if (!StringUtils3.isEmpty(state)) {

                    McsAbortReporter.saveAbortState("");
                    Map<String, String> extras = ExtInfoParser.parse(state);
                    String tempVersion = extras.get("temp_app_version");
                    String curAppVersion = getAppVersion();
                    // It is reported as an abort when either version is missing or the two match.
                    // With a stored version A and a current version B, the change is counted
                    // separately and the run is reported with aborted set to 0.
                    if (StringUtils2.isEmpty(curAppVersion) || StringUtils2.isEmpty(tempVersion) || curAppVersion.equals(tempVersion)) {
                        McsAbortReporter.reportAbort(true, extras);
                    } else {
                        DDLog.d("McsAbortsStatistic", "App version changed, last abort is normal behavior.");
                        AppMonitorReporter.commit("mcs_android",
                                "mcs_abort_app_version_changed", DimensionValueSet.create(), MeasureValueSet.create());
                        McsAbortReporter.reportAbort(false, extras);
                    }
                }

            }
        });
    }

    /**
     * Returns "" when no aborted extras are held. Otherwise it returns whatever the map holds for
     * the key, which is null when the key is absent.
     */
    public static String getExtra(String key) {
        return lastAbortExtras != null && !lastAbortExtras.isEmpty() ? lastAbortExtras.get(key) : "";
    }

    public static Map<String, String> getLastAbortExtras() {
        return lastAbortExtras;
    }

    /**
     * Drops the static reference only; a metric or alarm already sent is unaffected.
     */
    public static void clearLastAbort() {
        lastAbortExtras = null;
    }

    /**
     * Builds one mcs_abort record. The extras become dimensions, and the flags aborted,
     * anr_aborted and self_proc_killed become measures of 1 or 0.
     */
    private static void reportAbort(boolean aborted, final Map<String, String> extras) {
        DDLog.d("McsAbortsStatistic", StringUtils2.join("report conf end state: aborted = ", aborted, ", extras = ", extras));
        // temp_app_version exists only for the version comparison in reportPreviousAbort, so it is
        // removed before anything is reported.
        extras.remove("temp_app_version");
        DimensionValueSet dimValueSet = DimensionValueSet.create();
        if (extras != null) {
            extras.put("conf_report_time", String.valueOf(ActivityUtils2.now()));
            dimValueSet.setMap(extras);
        }

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("aborted", aborted ? 1.0D : 0.0D);
        // The directory name comes from the snapshot, so for a previous abort the ANR and kill
        // logs are looked up in the directory of the process that wrote it.
        String dir = extras.get("proccess_log_dir");
        boolean hasAnrLog = false;
        // anr_aborted can be 1 only for an aborted run with ANR watching on and an ANR recorded in
        // that directory.
        if (aborted && ConfFeatureSwitches.isWatchAnrEnabled()) {
            LogSystem system = LogSystem.getInstance(AppContextHolder3.getInstance().getContext());
            hasAnrLog = AnrWatchDog.hasAnr(system.getLogDir(dir));
        }

        measureValueSet.setValue("anr_aborted", hasAnrLog ? 1.0D : 0.0D);
        SelfProcessKillingWatcher.KillHistory killHistory = null;
        if (ConfFeatureSwitches.isHookSelfProcessKillingEnabled()) {
            LogSystem system = LogSystem.getInstance(AppContextHolder3.getInstance().getContext());
            killHistory = SelfProcessKillingWatcher.readKillHistory(system.getLogDir(dir));
        }

        // With no kill history, or hooking turned off, the three kill dimensions are empty strings
        // and self_proc_killed is 0.
        measureValueSet.setValue("self_proc_killed", killHistory == null ? 0.0D : 1.0D);
        dimValueSet.setValue("proc_kill_method", killHistory == null ? "" : killHistory.method);
        dimValueSet.setValue("proc_kill_so", killHistory == null ? "" : killHistory.callerSo);
        dimValueSet.setValue("proc_kill_symbol", killHistory == null ? "" : killHistory.callerSymbol);
        AppMonitorReporter.commit("mcs_android", "mcs_abort", dimValueSet, measureValueSet);
        // An abort keeps its extras for getExtra, raises an app_aborted alarm 10000 ms later with
        // the extras as JSON, and can dump logcat into crash_logcat.log in the recorded log
        // directory when that directory exists.
        if (aborted) {
            lastAbortExtras = extras;
            MainHandler4.getInstance().postDelayed(new Runnable() {
                public final void run() {
                    TeleConfAlarmHelper.init();
                    TeleConfAlarmHelper.alarm(TeleConfAlarmHelper.AlarmType.TYPE_MOZI_MCS_ABORTED, "app_aborted", ExtInfoParser.toJson((Map) extras));
                }
            }, 10000L);
            if (ConfFeatureSwitches.isDumpAbortedLogcatEnabled()) {
                DDLog.d("McsAbortsStatistic", "start dump logcat");
                MainHandler5.post(new Runnable() {
                    public final void run() {
                        DDLog.d("McsAbortsStatistic", "do dump logcat");
                        LogSystem system = LogSystem.getInstance(AppContextHolder3.getInstance().getContext());
                        File f = system.getLogDir(extras.get("proccess_log_dir"));
                        if (f != null && f.exists()) {
                            File file = new File(f, "crash_logcat.log");
                            LogcatDumper.dump(file);
                        }

                    }
                });
            }
        }

    }

    /**
     * Returns an empty map for a null state. Most flags are encoded as "1" or "0", but
     * conf_collaborate_share and conf_float_view use "true" or "false". For example, foreground
     * true with the screen off gives foreground "1" and conf_screen_on "0".
     */
    private static Map<String, String> buildReportExtras(IConfSession session, McsAbortReporter.ReportState state) {
        boolean collaborateShare = false;
        Map<String, String> extras = new HashMap<String, String>();
        if (state == null) {
            return extras;
        } else {
            extras.put("foreground", state.foreground ? "1" : "0");
            extras.put("conf_state", state.confState);
            extras.put("conf_duration", String.valueOf(state.confDuration));
            extras.put("conf_max_member", String.valueOf(state.maxMember));
            extras.put("conf_cur_activity", state.currentActivity);
            extras.put("conf_cur_layout_mode", String.valueOf(state.layoutMode));
            extras.put("conf_render_type", ConfFeatureSwitches.isMultiFrameRenderForPagerEnabled() ? "MCS_FRAME_RENDER" : "MCS_RENDER");
            if (session != null) {
                extras.put("conf_biz", ConfTypeUtils.getBizType(session));
                extras.put("conf_biz_detail", session.getConfInfo().bizDetail);
                extras.put("conf_id", session.getConfId());
                extras.put("conf_cause", String.valueOf(session.getCause()));
                CollaborativeModeManager manager = CollaborativeModeManager.getInstance(session);
                // collaborateShare stays false without a session, without a manager, or when
                // sharing is off.
                collaborateShare = manager != null && manager.isShareEnabled();
                if (ConfTypeUtils.isTalkConf(session)) {
                    extras.put("conf_talk_render_type", ConfFeatureSwitches.isMultiFrameRenderForP2pEnabled() ? "MCS_FRAME_RENDER" : "MCS_RENDER");
                }

            }

            extras.put("conf_collaborate_share", String.valueOf(collaborateShare));
            extras.put("conf_float_view", String.valueOf(ActivityLifecycleTracker.instance.floatWindowMonitor.isFloatWindowShow()));
            extras.put("conf_cur_time", String.valueOf(state.currentTime));
            extras.put("conf_on_trim_mem_level", String.valueOf(state.trimMemLevel));
            extras.put("conf_screen_on", state.screenOn ? "1" : "0");
            // The memory figures are gathered in their own map and stored as one JSON string under
            // conf_mem, not as separate top-level keys.
            final Map<String, String> memMap = new HashMap<String, String>();
            memMap.put("total", String.valueOf(state.memTotal));
            memMap.put("free", String.valueOf(state.memFree));
            memMap.put("d_pss", String.valueOf(state.dalvikPss));
            memMap.put("n_pss", String.valueOf(state.nativePss));
            memMap.put("vm_total", String.valueOf(state.vmTotal));
            memMap.put("vm_alloc", String.valueOf(state.vmAlloc));
            memMap.put("open_fd", String.valueOf(state.openFd));
            // These five keys appear only when /proc status was read successfully.
            if (state.procStatus != null) {
                memMap.put("vm_peak_size", String.valueOf(state.procStatus.peakVm));
                memMap.put("vm_size", String.valueOf(state.procStatus.vmSize));
                memMap.put("vm_rss", String.valueOf(state.procStatus.vmRss));
                memMap.put("thread_count", String.valueOf(state.procStatus.threadCount));
                memMap.put("fd_size", String.valueOf(state.procStatus.fdSize));
            }

            extras.put("conf_mem", ExtInfoParser.toJson(memMap));
            // Both counters are process-wide totals, not per-conference counts.
            extras.put("conf_history_cnt", String.valueOf(instanceCount));
            extras.put("conf_pcc_history_cnt", String.valueOf(PeerConnectionChannel.ALLOCATION_COUNTER.get()));
            extras.put("conf_app_launch_time", String.valueOf(state.appLaunchTime));
            extras.put("conf_mcs_process_launch_time", String.valueOf(state.mcsLaunchTime));
            extras.put("conf_close_camera_when_background", "false");
            LogSystem.getInstance(AppContextHolder3.getInstance().getContext());
            // Recording the current log directory name lets reportAbort find this process's ANR
            // and kill logs after a restart.
            extras.put("proccess_log_dir", LogSystem.getLogDirName());
            extras.put("session_duration", String.valueOf(state.sessionDuration));
            extras.put("conf_max_active_member", String.valueOf(state.maxActiveMember));
            extras.put("conf_intercept_eudemon_service", "true");
            extras.put("conf_eudemon_reboot_process", EudemonUtils.getRebootProcess(DDEudemonService.getRebootProcessRecord()));
            // Stored so that the next launch can compare versions; reportAbort strips it before
            // sending.
            extras.put("temp_app_version", getAppVersion());
            String simulcastState = session.getLocalExtension().getValue("k_simulcast_state");
            if (!TextUtils.isEmpty(simulcastState)) {
                extras.put("conf_simulcast_state", simulcastState);
            }

            VirtualBackgroundService vbService = session.getAPI(VirtualBackgroundService.class);
            String vbName = vbService != null ? vbService.getSelectedVirtualBgName() : null;
            // The virtual background counts as on whenever the selected name is non-empty.
            boolean virtualBgState = !TextUtils.isEmpty(vbName);
            extras.put("conf_virtual_bg_state", virtualBgState ? "1" : "0");
            CaptureService captureService = session.getCaptureService();
            McsClientInterface clientInterface = session.getMcsClient();
            // The race beauty state needs a capture service, beautify enabled, and the beauty
            // filter gray switch on for this session.
            boolean beautyState = captureService != null && captureService.isBeatifyEnabled() && GrayUtils2.isBeautyFilterEnabled(session);
            extras.put("conf_race_beauty_state", beautyState ? "1" : "0");
            extras.put("conf_camera_state", state.cameraOpen ? "1" : "0");
            // Camera off gives "0", beauty off gives "None", and no MCS client gives "Unknown".
            // Otherwise the name of the client's beautify strategy is used.
            String beautyLevel = state.cameraOpen ? (captureService != null && captureService.isBeatifyEnabled() ? (clientInterface != null ? clientInterface.getOptions().beautifyStrategy.name() : "Unknown") : "None") : "0";
            extras.put("conf_beauty_state", beautyLevel);
            extras.put("conf_multi_process", session.getMcsClient() != null && session.getMcsClient().getClient() != null
                    && session.getMcsClient().getClient().isMultiProcess() ? "1" : "0");
            extras.put("conf_support_multi_process", OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.MULTI_PROCESS_REFACTOR_CODE) ? "1" : "0");
            extras.put("conf_try_multi_process", session.getMcsClient() != null && session.getMcsClient().getOptions().renderLocal ? "1" : "0");
            extras.put("conf_end_code", String.valueOf(session.getEndedCode()));
            extras.put("anr_occur", String.valueOf(state.anrOccurred));
            return extras;
        }
    }

    /**
     * Returns the installed versionName, or null when the package lookup fails;
     * reportPreviousAbort treats a missing version as matching.
     */
    private static String getAppVersion() {
        Context context = ResourceUtils4.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Acts only on a background-to-foreground change. It records the top activity, or "NAN" when
     * there is no monitor or no activity, and then persists.
     */
    public final void onForeground() {
        if (!this.state.foreground) {
            this.state.foreground = true;
            this.state.currentActivity = getActivityName(this.lifecycleMonitor != null ? this.lifecycleMonitor.getForegroundTopActivity() : null);
            this.reportState();
        }
    }

    /**
     * Acts only on a foreground-to-background change; the activity name becomes "NAN" because no
     * activity is passed.
     */
    public final void onBackground() {
        if (this.state.foreground) {
            this.state.foreground = false;
            this.state.currentActivity = getActivityName(null);
            this.reportState();
        }
    }

    /**
     * The shared persistence step for every listener. It rebuilds all the extras, so a single
     * changed field costs a full JSON write.
     */
    final void reportState() {
        String json = ExtInfoParser.toJson(buildReportExtras(this.session, this.state));
        saveAbortState(json);
    }

    /**
     * Writes run in order on MainHandler5's one background thread and use commit. A failed write
     * is only logged, leaving the previous snapshot in place.
     */
    private static void saveAbortState(final String state) {
        MainHandler5.postBackground(new Runnable() {
            public final void run() {
                SharedPreferences.Editor editor = PreferenceUtils.getSharedPreferences(AppContextHolder3.getInstance().getContext()).edit();
                editor.putString("sp_mcs_abort", state);
                if (!editor.commit()) {
                    DDLog.d("McsAbortsStatistic", "failed to write state");
                }

            }
        });
    }

    private static String getActivityName(Activity activity) {
        // A null activity maps to the fixed name "NAN" rather than null.
        return activity != null ? activity.getClass().getSimpleName() : "NAN";
    }

    /**
     * Returns six slots: total, free, native PSS, dalvik PSS, VM total and VM allocated. A failure
     * or an unexpected array length leaves the affected slots at 0 rather than throwing.
     */
    static long[] getMemInfo() {
        long[] memInfo = new long[6];

        try {
            long[] mi = MemoryUtil.getMemInfo();
            if (mi != null && mi.length == 4) {
                memInfo[0] = mi[0];
                // The free figure is the sum of the last three of the four values MemoryUtil
                // returns.
                memInfo[1] = mi[1] + mi[2] + mi[3];
                long[] pss = MemoryUtil.getPSS(AppContextHolder3.getInstance().getContext(), android.os.Process.myPid());
                if (pss != null && pss.length == 3) {
                    // Shifting right by 10 divides by 1024; for example, 204800 >> 10 gives 200.
                    memInfo[2] = pss[0] >> 10;
                    memInfo[3] = pss[1] >> 10;
                }
            }

            // Shifting right by 20 converts bytes to MiB; for example, 268435456 >> 20 gives 256.
            memInfo[4] = Runtime.getRuntime().totalMemory() >> 20;
            // Subtraction binds tighter than the shift, so this is (total - free) >> 20. For
            // example, (104857600 - 20971520) >> 20 gives 80.
            memInfo[5] = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory() >> 20;
        } catch (Throwable t) {
            DDLog.error("McsAbortsStatistic", "[getMemInfo] exception");
        }

        return memInfo;
    }

    /**
     * Counts the entries in this process's /proc fd directory. If listing fails and listFiles
     * returns null, the resulting exception is caught and 0 is returned.
     */
    static int getFdCount() {
        try {
            return (new File("/proc/" + android.os.Process.myPid() + "/fd")).listFiles().length;
        } catch (Throwable t) {
            DDLog.error("McsAbortsStatistic", "[getFdOpenSize] exception");
            return 0;
        }
    }

    /**
     * Reads this process's /proc status line by line, splitting on whitespace and taking the
     * second field. For example, "VmRSS:  204800 kB" splits into three parts, and 204800 >> 10
     * gives vmRss 200.
     */
    static ProcMemInfo readProcStatus() {
        ProcMemInfo info = new ProcMemInfo();
        BufferedReader reader = null;

        String[] sp;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/status");
            reader = new BufferedReader(new FileReader(file));

            while(true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                if (!TextUtils.isEmpty(line)) {
                    // VmSize and VmRSS are parsed only when the line carries a kB unit. VmPeak is
                    // parsed without that check.
                    if (line.startsWith("VmSize") && line.contains("kB")) {
                        sp = line.split("\\s+");
                        if (sp.length > 1) {
                            info.vmSize = Long.parseLong(sp[1]) >> 10;
                        }
                        continue;
                    }
                    if (line.startsWith("VmRSS") && line.contains("kB")) {
                        sp = line.split("\\s+");
                        if (sp.length > 1) {
                            info.vmRss = Long.parseLong(sp[1]) >> 10;
                        }
                        continue;
                    }
                    // Thread and FD counts are plain numbers and are stored unshifted.
                    if (line.startsWith("Threads")) {
                        sp = line.split("\\s+");
                        if (sp.length > 1) {
                            info.threadCount = Integer.parseInt(sp[1]);
                        }
                        continue;
                    }
                    if (line.startsWith("FDSize")) {
                        sp = line.split("\\s+");
                        if (sp.length > 1) {
                            info.fdSize = Integer.parseInt(sp[1]);
                        }
                        continue;
                    }
                    if (line.startsWith("VmPeak")) {
                        sp = line.split("\\s+");
                        if (sp.length > 1) {
                            info.peakVm = Long.parseLong(sp[1]) >> 10;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any failure, including a number that does not parse, discards the fields read so far
            // and returns null. The reader is closed on this path too.
            try {
                DDLog.error("McsAbortsStatistic", "readMemContent: " + t.getMessage());
                return null;
            } finally {
                Closeables.closeQuietly(reader);
            }
        }

        // On success the reader is closed here instead, since the try block has no finally clause
        // of its own.
        Closeables.closeQuietly(reader);
        return info;
    }

    @Override
    public void onEvent(String eventName, Object data) {
        if (StringUtils3.equals(eventName, "anr_occur_event")) {
            this.state.anrOccurred = 1;
            this.reportState();
        }

    }

    /**
     * Sizes are stored as the /proc kB values shifted right by 10, and the thread and FD counts as
     * read.
     */
    static final class ProcMemInfo {
        public long vmSize;
        public long vmRss;
        public long peakVm;
        public int threadCount;
        public int fdSize;

        private ProcMemInfo() {
        }
    }
}
