/*
 * Starts the app's health monitoring during launch; before that, on older devices or when a
 * preference asks for it, it scans a few pending main-looper messages and signals the service and
 * receiver items it finds through reflection. It then installs an exception printer, a
 * preference-backed HealthSwitchProvider and a HealthPowerInterfaceProvider, and only after that
 * calls init on the HEALTH artifact. After init it may enable memory tracking, which reports
 * low-memory transitions through MemStatusReporter. The shared networkListeners list carries LWP
 * request traffic to the listeners that Health registers. It ends by registering a warner and
 * starting a low-priority preload thread.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.settings.LowPowerSettingsManager;
import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.android.rimet.launch.LaunchMonitor;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.health.Health;
import com.alibaba.doraemon.health.HealthPowerInterface;
import com.alibaba.doraemon.health.HealthPowerInterfaceProvider;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.health.HealthWarner;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.impl.health.Statistics.traffic.statsmanager.OnActivityLifeCycleHelper;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.health.memory.monitor.DeviceRamLevel;
import com.alibaba.health.memory.monitor.RuntimeMemLevel;
import com.alibaba.health.memory.monitor.base.ILogger;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.alibaba.obuf.android.exceptions.ExceptionReporter;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.event.EventHelper;
import com.selrovel.protocol.android.event.EventListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HealthInitTask extends TimedLaunchTask {
    /**
     * Listeners that Health attaches through the "LWP" NetworkMonitor below. Every read and write
     * synchronizes on this list, so LWP callbacks and Health registrations can come from different
     * threads.
     */
    final List<NetworkMonitor.NetEventListener> networkListeners = new ArrayList<>();

    @Override
    public List<Process> processExclude() {
        // Keeps this task out of the HEALTH_EXCLUDED process; every other process the launcher
        // schedules runs it.
        return LaunchUtils.toNonNullList(new Process[]{Process.HEALTH_EXCLUDED});
    }

    @Override
    public List<String> dependencyOn() {
        // Task names this one waits for. They are matched against getName values, as
        // LaunchStatisticTask shows by depending on "IMEngineTask".
        return LaunchUtils.toNonNullList(new String[]{"DoraemonTask", "SecurityGuardTask", "DingTalkFrameworkTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        MessageQueueReflector instance = MessageQueueReflector.getInstance();
        Application application = launchContext.application;
        // The scan runs on API 23 (M) or lower, or on newer devices only when the "avoid_anr"
        // boolean in the "<package>_preferences" file is true. The boolean defaults to false.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || PreferenceHelper.getPreferences(application.getPackageName() + "_preferences").getBoolean("avoid_anr", false)) {
            // Inspect up to 10 queued main-looper messages and signal pending service and receiver tokens through reflection.
            Message headMessage = MessageQueueReflector.getHead();
            // A null head means the queue is empty or could not be read, so nothing is scanned.
            if (!(headMessage == null)) {
                try {
                    // Message.next is not public, so the chain is walked through a field made
                    // accessible here. Any reflection failure jumps to the outer catch and
                    // silently ends the whole scan.
                    Field declaredField = Message.class.getDeclaredField("next");
                    declaredField.setAccessible(true);
                    for (int i = 0; i < 10; i++) {
                        if (headMessage == null) {
                            break;
                        }
                        if (!(headMessage == null)) {
                            if ((headMessage.obj == null ? null : headMessage.obj) != null) {
                                Object obj = headMessage.obj;
                                if (!(obj == null)) {
                                    String simpleName = obj.getClass().getSimpleName();
                                    int c = -1;
                                    // Maps the payload's simple class name to a kind:
                                    // ServiceArgsData gives 0, BindServiceData gives 1 and
                                    // ReceiverData gives 2. Any other name, or a hash match whose
                                    // name differs, leaves c at -1, so no case in the next switch
                                    // runs.
                                    switch (simpleName.hashCode()) {
                                        case -1359094820:
                                            if (simpleName.equals("ServiceArgsData")) {
                                                c = 0;
                                                break;
                                            }
                                            break;
                                        case -591195559:
                                            if (simpleName.equals("ReceiverData")) {
                                                c = 2;
                                                break;
                                            }
                                            break;
                                        case 1017899874:
                                            if (simpleName.equals("BindServiceData")) {
                                                c = 1;
                                                break;
                                            }
                                            break;
                                    }
                                    IBinder iBinder = null;
                                    switch (c) {
                                        case 0:
                                        case 1:
                                            if (!(obj == null)) {
                                                // Both service kinds share one path. The binder is
                                                // pulled out of the payload, and a null binder skips
                                                // the call.
                                                iBinder = MessageQueueReflector.getServiceBinder(obj);
                                            }
                                            if (!(iBinder == null)) {
                                                try {
                                                    Object target = instance.getTarget();
                                                    Method serviceMethod = instance.getServiceMethod();
                                                    if (!(target == null) && !(serviceMethod == null)) {
                                                        // The method is invoked twice on the same binder,
                                                        // first with 0 and then with 1 as its second
                                                        // argument, and the last two arguments are 0 both
                                                        // times. A failure on either call is swallowed and
                                                        // the scan moves on to the next message.
                                                        serviceMethod.invoke(target, iBinder, 0, 0, 0);
                                                        serviceMethod.invoke(target, iBinder, 1, 0, 0);
                                                    }
                                                } catch (Throwable ignored) {
                                                }
                                            }
                                            break;
                                        case 2:
                                            if (!(obj == null)) {
                                                iBinder = MessageQueueReflector.getReceiverBinder(obj);
                                            }
                                            if (!(iBinder == null)) {
                                                try {
                                                    Object target2 = instance.getTarget();
                                                    Method receiverMethod = instance.getReceiverMethod();
                                                    if (!(target2 == null) && !(receiverMethod == null)) {
                                                        // Receiver payloads take a different reflected
                                                        // method with six arguments. Only the binder comes
                                                        // from the message, and every other argument is a
                                                        // fixed 0, null or false.
                                                        receiverMethod.invoke(target2, iBinder, 0, null, null, false, 0);
                                                    }
                                                } catch (Throwable ignored) {
                                                }
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                        // Steps to the next queued message. The loop stops after 10 messages or at
                        // the end of the chain, whichever comes first.
                        headMessage = (Message) declaredField.get(headMessage);
                    }
                } catch (Throwable th) {
                }
            }
        }
        // Replaces the global printer used by ExceptionReporter. Each reported exception prints
        // its stack trace at once.
        ExceptionReporter.printer = new ExceptionReporter.ExceptionReporterPrinter() {
            @Override
            public final void print(String str, final Exception exc) {
                exc.printStackTrace();
                // Logging and the "launch"/"obuf_parse" statistic wait 5000 ms on MainHandler6, so
                // the report runs later on that handler, not inside the reporting call. The
                // exception is captured as final so the Runnable can use it.
                MainHandler6.getInstance().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppLogger.log("general", "OBuf", CommonUtils.getStackMsg(exc));
                        ((Statistics) Doraemon.getArtifact("STATISTICS")).commit("launch", "obuf_parse", null, null);
                    }
                }, 5000L);
            }
        };
        final LaunchContext launchContext2 = launchContext;
        // Each switch reads its preference at the moment Health asks, so a changed preference
        // takes effect on the next query. Defaults when a key is absent: location monitoring on,
        // thread-time monitoring off, traffic interval 1000, robot warnings on, the other booleans
        // off, and the config strings empty.
        HealthSwitch.setSwitchProvider(new HealthSwitchProvider() {
            @Override
            public final boolean isLocationMonitorEnabled() {
                return DataUtil.getBooleanPref(launchContext2.context, "location_monitor_hook_enabled", true);
            }

            @Override
            public final boolean isMonitorThreadTimeEnable() {
                return DataUtil.getBooleanPref(launchContext2.context, "thread_time_monitor_enabled_android", false);
            }

            @Override
            public final int getMonitorTrafficStatsInterval() {
                return DataUtil.getIntPref(launchContext2.context, "traffic_stats_monitor_interval_android", Integer.valueOf(1000));
            }

            @Override
            public final boolean isMonitorBgUtHits() {
                return PreferenceManager.getDefaultSharedPreferences(launchContext2.context).getBoolean("enable_monitor_bg_ut_hit", false);
            }

            @Override
            public final String getMonitorUtConfigs() {
                return DataUtil.getStringPref("key_ut_monitor_configs", "");
            }

            @Override
            public final boolean isPowerMonitorEnable() {
                return PreferenceManager.getDefaultSharedPreferences(launchContext2.context).getBoolean("key_power_monitor_switch", false);
            }

            @Override
            public final boolean isEnableLowPowerMode() {
                // Deep low power mode counts only when V3 low power mode is enabled; in every
                // other case this returns false. The holder is fetched before the static
                // isDeepLowPowerMode query, and its result is not used.
                if (LowPowerSettingsManager.isLowPowerModeV3Enabled()) {
                    LowPowerSettingsManager.LowPowerSettingsManagerHolder.getInstance();
                    return LowPowerSettingsManager.isDeepLowPowerMode();
                }
                return false;
            }

            @Override
            public final boolean isEnablePowerExceptionCheck() {
                return PreferenceManager.getDefaultSharedPreferences(launchContext2.context).getBoolean("key_power_monitor_checker_switch", false);
            }

            @Override
            public final boolean isEnablePowerExceptionRobotWarn() {
                return PreferenceManager.getDefaultSharedPreferences(launchContext2.context).getBoolean("key_power_monitor_robot_switch", true);
            }

            @Override
            public final String getPowerMonitorConfig() {
                return PreferenceManager.getDefaultSharedPreferences(launchContext2.context).getString("key_power_monitor_configs", "");
            }

            @Override
            public final boolean enableLowPowerGuide() {
                return LauncherGrayUtil.isLowPowerGuideEnabled();
            }

            @Override
            public final boolean isEnableLongTimeThreadMonitor() {
                return LauncherGrayUtil.isPowerMonitorLtimeThreadEnabled();
            }

            @Override
            public final boolean isLauncherStartupOptEnabled() {
                // Fixed to true, with no preference behind it.
                return true;
            }
        });
        // One adapter instance is shared by the add and remove methods below, so
        // removeLwpEventListener removes exactly the object that addLwpEventListener registered.
        // Each RPC event runs the adapter's default handling first and is then passed to
        // HealthPowerInterface.notify.
        EventListener.EventListenerAdapter rpcEventListener = new EventListener.EventListenerAdapter() {
            @Override
            public final void onRPCEvent(String str, int i, boolean z) {
                super.onRPCEvent(str, i, z);
                HealthPowerInterface.notify(str, i, z);
            }
        };
        HealthPowerInterface.setInterfaceProvider(new HealthPowerInterfaceProvider() {
            @Override
            public final void addLwpEventListener() {
                EventHelper.addEventListener(rpcEventListener);
            }

            @Override
            public final void removeLwpEventListener() {
                EventHelper.removeEventListener(rpcEventListener);
            }

            @Override
            public final boolean isLaunchByActivity() {
                LaunchMonitor monitor = LaunchMonitor.getInstance();
                // True only when LaunchMonitor recorded launchType 1 and a non-null launch intent
                // that carries the LAUNCHER category. A null intent gives false rather than
                // throwing.
                return monitor.launchType == 1 && monitor.launchIntent != null && monitor.launchIntent.hasCategory("android.intent.category.LAUNCHER");
            }

            @Override
            public final long getLwpSystemTime() {
                return ActivityUtils.getLwpTime();
            }

            @Override
            public final boolean reportLaunchStats() {
                LaunchStatsReporter.report(LaunchMonitor.getInstance().launchType, LaunchMonitor.getInstance().launchIntent);
                // Always returns true once LaunchStatsReporter.report has returned; if the report
                // throws, the exception goes to the caller.
                return true;
            }
        });
        Health health = (Health) Doraemon.getArtifact("HEALTH");
        // The switch and power providers are set above, before init runs. Everything below in this
        // method uses the Health artifact only after init.
        health.init(launchContext.application);
        MemStatusThreshold memStatusThreshold = null;
        try {
            // A failure to set the barrier policy is ignored, so the rest of health setup still
            // runs.
            health.setBarrierPolicy(null, null, LauncherApplication.sAppStartTime);
        } catch (Throwable th2) {
        }
        // Memory tracking runs only in the main process and only when the LaunchAbHelper flag
        // enables it.
        if (Doraemon.isMainProcess() && LaunchAbHelper.getMemoryTrackEnable()) {
            ILogger iLogger = (tag, msg) -> logMemory(tag, msg);
            MemStatusThreshold physicThreshold = null;
            int looperInterval = 0;
            String memoryTrackConfig = LaunchAbHelper.getMemoryTrackConfig();
            // Without a config string, the builder keeps its own defaults for interval and
            // thresholds. Parsing stops at the first exception, so values read before the failure
            // are kept and later ones stay unset.
            if (!TextUtils.isEmpty(memoryTrackConfig)) {
                try {
                    JSONObject parseObject = FastJsonUtils.parseObject(memoryTrackConfig);
                    // The key is spelled "looperInternal". A missing key or a value of 0 or less
                    // leaves the builder's interval unchanged, because of the check at the
                    // interval assignment below.
                    looperInterval = parseObject.getIntValue("looperInternal");
                    memStatusThreshold = parseThreshold(parseObject, "javaHeap");
                    DeviceRamLevel ramLevel = DeviceRamLevel.getRamLevel();
                    // The physical-memory threshold key follows the device RAM level: LOW reads
                    // "device_l", MEDIUM reads "device_m", and any other level reads "device_h".
                    physicThreshold = parseThreshold(parseObject, ramLevel == DeviceRamLevel.LOW ? "device_l" : ramLevel == DeviceRamLevel.MEDIUM ? "device_m" : "device_h");
                } catch (Throwable th3) {
                }
            }
            MonitorConfig.Builder logger = new MonitorConfig.Builder().setLogger(iLogger);
            if (looperInterval > 0) {
                logger.intervalMs = looperInterval;
            }
            if (memStatusThreshold != null) {
                logger.javaHeapThreshold = memStatusThreshold;
            }
            if (physicThreshold != null) {
                logger.physicThreshold = physicThreshold;
            }
            MonitorConfig build = logger.build();
            health.enableMemTrack(build);
            // Acts only on transitions into LOW or CRITICAL. Moves into other levels are not
            // reported.
            MemStatusMonitor.INSTANCE.addListener(new MemStatusMonitor.MemStatusListener() {
                @Override
                public final void onMemStatusChange(RuntimeMemLevel from, RuntimeMemLevel to) {
                    if (to == RuntimeMemLevel.LOW || to == RuntimeMemLevel.CRITICAL) {
                        RuntimeMemLevel javaHeapLevel = MemStatusMonitor.INSTANCE.getJavaHeapLevel();
                        RuntimeMemLevel physicLevel = MemStatusMonitor.INSTANCE.getPhysicLevel();
                        AvailableMem javaHeapMemInfo = MemStatusMonitor.INSTANCE.getJavaHeapMemInfo();
                        // The Java heap level, the physical level and the heap info are read
                        // before refreshIfStale. The physical sample is taken after it, right
                        // before reporting.
                        MemStatusMonitor.INSTANCE.refreshIfStale();
                        PhysicMemSampler physicMemSampler = PhysicMemSampler.instance;
                        PhysicMemSampler.PhysicMemSample sample = PhysicMemSampler.sample();
                        // Physical memory goes in as an AvailableMem built from the fresh sample's
                        // maxKb, availKb and availRate.
                        MemStatusReporter.reportMemStatus(from, to, javaHeapLevel, physicLevel, javaHeapMemInfo, new AvailableMem(sample.maxKb, sample.availKb, sample.availRate));
                    }
                }
            });
        }
        ((Health) Doraemon.getArtifact("HEALTH")).addNetworkMonitor("LWP", new NetworkMonitor() {
            @Override
            public final void setNetworkListener(NetworkMonitor.NetEventListener netEventListener) {
                // Health registers its listeners through this monitor. The lock is the same one
                // the LWP callback holds while iterating.
                synchronized (HealthInitTask.this.networkListeners) {
                    HealthInitTask.this.networkListeners.add(netEventListener);
                }
            }

            @Override
            public final void removeNetworkListener(NetworkMonitor.NetEventListener netEventListener) {
                synchronized (HealthInitTask.this.networkListeners) {
                    HealthInitTask.this.networkListeners.remove(netEventListener);
                }
            }
        });
        try {
            // Each LWP request is forwarded to every registered listener with request length,
            // response length and URL; the last argument is always null. If adding the LWP
            // listener throws, the error is ignored and Health's listeners receive no traffic.
            LWP.addNetworkListener(new NetworkListener.NetworkListenerAdapter() {
                @Override
                public final void onRequest(NetworkListener.TrafficInfo trafficInfo) {
                    // A null TrafficInfo is dropped before the lock is taken.
                    if (trafficInfo == null) {
                        return;
                    }
                    // Iterating while holding the lock keeps add and remove calls from changing
                    // the list during a dispatch.
                    synchronized (HealthInitTask.this.networkListeners) {
                        if (HealthInitTask.this.networkListeners.size() > 0) {
                            Iterator it = HealthInitTask.this.networkListeners.iterator();
                            while (it.hasNext()) {
                                ((NetworkMonitor.NetEventListener) it.next()).onRequest(trafficInfo.requestDataLength, trafficInfo.responseDataLength, trafficInfo.url, null);
                            }
                        }
                    }
                }
            });
        } catch (Throwable th4) {
        }
        ((Health) Doraemon.getArtifact("HEALTH")).addHealthWarner(new HealthWarner() {
            @Override
            public final void robotAlarm(int i, Map<String, String> map) {
                // Only warning codes 50 to 53 inclusive with a non-null map are logged under
                // "power_de". For example, code 52 with map {k=v} logs "thread long time
                // warnCode:52 data:{k=v}". Other codes and null maps are dropped.
                if (!(map == null || i < 50 || i > 53)) {
                    AppLogger.log("power_de", null, StringUtils.concat(new String[]{"thread long time warnCode:", String.valueOf(i), " data:", map.toString()}));
                }
            }

            @Override
            public final void warn(int i, Object... objArr) {
            }
        });
        PreloadManager instance2 = PreloadManager.getInstance();
        // A Doraemon thread named "ActivityThread" runs the PreloadManager task at LOW priority,
        // so preloading does not hold up the rest of the launch sequence.
        com.alibaba.doraemon.threadpool.Thread createThread = ActivityUtils.createThread("ActivityThread");
        createThread.setPriority(Priority.LOW);
        createThread.start(new PreloadManager.PreloadTask(instance2));
    }

    private static void logMemory(String tag, String msg) {
        AppLogger.log("Memory", tag, msg);
    }

    @Override
    public String getName() {
        return "HealthTask";
    }

    /**
     * Reads a JSON array of exactly three numbers into a threshold. For example,
     * "javaHeap":[0.1,0.2,0.3] gives MemStatusThreshold(0.1, 0.2, 0.3). A missing key, an array of
     * any other length, or any exception gives null, and the caller then keeps the builder's
     * default.
     */
    private static MemStatusThreshold parseThreshold(JSONObject jSONObject, String str) {
        try {
            JSONArray jSONArray = jSONObject.getJSONArray(str);
            if (jSONArray != null) {
                List<Float> javaList = jSONArray.toJavaList(Float.class);
                if (javaList != null) {
                    if (javaList.size() == 3) {
                        // Each element passes through NumberUtils.orDefault with a 0.0f default
                        // before construction.
                        return new MemStatusThreshold(NumberUtils.orDefault(javaList.get(0), 0.0f), NumberUtils.orDefault(javaList.get(1), 0.0f), NumberUtils.orDefault(javaList.get(2), 0.0f));
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    // Registers the memory status track once and commits the first low-memory transitions.
    static final class MemStatusReporter {
        /**
         * Volatile so a thread sees that registration has already happened. It is set only after
         * register returns, so a registration that throws is tried again on the next report.
         */
        private static volatile boolean INITIALIZED = false;
        /**
         * Counts every call, including calls past the limit that commit nothing.
         */
        private static int reportCount = 0;

        private MemStatusReporter() {
        }

        static void reportMemStatus(RuntimeMemLevel from, RuntimeMemLevel to, RuntimeMemLevel javaHeapLevel, RuntimeMemLevel physicLevel, AvailableMem javaHeapMem, AvailableMem physicMem) {
            // The count is read and then incremented, so calls that read 0 through 10 commit and
            // later calls only bump the counter. That gives at most 11 commits, and the committed
            // "count" runs from 1 to 11.
            int i = reportCount;
            reportCount = i + 1;
            if (i <= 10) {
                if (!INITIALIZED) {
                    DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension("from_level");
                    dimensionSet.addDimension("to_level");
                    dimensionSet.addDimension("level_java");
                    dimensionSet.addDimension("level_physic");
                    dimensionSet.addDimension("device_level");
                    dimensionSet.addDimension("activity");
                    MeasureSet measureSet = MeasureSet.create();
                    measureSet.addMeasure("java_max");
                    measureSet.addMeasure("java_available");
                    measureSet.addMeasure("java_rate");
                    measureSet.addMeasure("physic_max");
                    measureSet.addMeasure("physic_available");
                    measureSet.addMeasure("physic_rate");
                    measureSet.addMeasure("count");
                    // Six dimensions and seven measures are registered under
                    // "dingtalk_app"/"mem_status_track". Every commit below must set values under
                    // these same names.
                    TrackerManager.getTracker().register("dingtalk_app", "mem_status_track", dimensionSet, measureSet);
                    INITIALIZED = true;
                }
                DimensionValueSet dimensionValues = DimensionValueSet.create();
                dimensionValues.setValue("from_level", from.name());
                dimensionValues.setValue("to_level", to.name());
                dimensionValues.setValue("level_java", javaHeapLevel.name());
                dimensionValues.setValue("level_physic", physicLevel.name());
                // The device RAM level is re-read at commit time and is not passed in by the
                // caller.
                dimensionValues.setValue("device_level", DeviceRamLevel.getRamLevel().name());
                dimensionValues.setValue("activity", OnActivityLifeCycleHelper.getInstance().getTopActivityName());
                MeasureValueSet measureValues = MeasureValueSet.create();
                measureValues.setValue("java_max", javaHeapMem.maxKb);
                measureValues.setValue("java_available", javaHeapMem.availKb);
                measureValues.setValue("java_rate", javaHeapMem.availRate);
                measureValues.setValue("physic_max", physicMem.maxKb);
                measureValues.setValue("physic_available", physicMem.availKb);
                measureValues.setValue("physic_rate", physicMem.availRate);
                // Uses the already incremented counter, so the first commit reports 1.
                measureValues.setValue("count", reportCount);
                TrackerManager.getTracker().commit("dingtalk_app", "mem_status_track", dimensionValues, measureValues);
            }
        }
    }
}
