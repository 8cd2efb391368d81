/*
 * When a launch A/B switch allows it, installs a crash bandage whose listener decides which
 * uncaught exceptions to swallow. Each exception is flattened into its canonical type name,
 * message and the frames of its whole cause chain. These are checked against FixException rules
 * that loadSetting builds once from built-in rules plus a remotely configured JSON setting. The
 * first matching rule wins, the first IExceptionFixer that claims the exception runs, and the
 * interception is committed to the tracker. Each tracker event kind registers its dimensions once,
 * guarded by a static flag, before its first commit, and the first intercepted exception is kept
 * for later airbag-mode reports.
 */
package com.alibaba.android.rimet.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.crash_bandage.interfaces.BandageAction;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityResult;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityType;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BandageConfig;
import unnamed.BandageListener;
import unnamed.BarrierLeakFixer;
import unnamed.CrashBandage;
import unnamed.FastJsonUtils;
import unnamed.InputMethodFixer;
import unnamed.LaunchAbHelper;
import unnamed.LaunchLog;
import unnamed.LaunchSwitches;
import unnamed.PreferenceUtils2;
import unnamed.ProcessUtils;
import unnamed.TrackerManager;

public class CrashBandageInitializer {

    /**
     * Merged rule list, written only inside the synchronized block of loadSetting and volatile so
     * the unsynchronized first check there sees a fully built object; it stays null while no
     * remote setting string is present.
     */
    private static volatile CrashBandageSetting cachedSetting;
    /**
     * Order matters: the listener runs only the first fixer whose needFix returns true, so a later
     * fixer never runs for an exception an earlier one claims.
     */
    private static final List<IExceptionFixer> fixers = Arrays.asList(new InputMethodFixer(), new BarrierLeakFixer());

    // First exception intercepted by the bandage, reported along with later airbag-mode crashes
    private static Throwable headException;

    public CrashBandageInitializer() {
    }

    /**
     * Returns before building anything when the A/B switch is off; otherwise no listener callback
     * can fire until the CrashBandage.install call at the end of this method has run.
     */
    public static void init(Context context) {
        if (!LaunchAbHelper.getCrashBandageEnable()) {
            return;
        }
        String setting = LaunchAbHelper.getCrashBandageSetting();
        new StringBuilder("init: setting = ").append(setting);
        new StringBuilder("init: enableBandageReportSizeConfiguration = ").append(LaunchSwitches.isCrashReportSizeConfigEnabled());
        new StringBuilder("init: enableBandageBarrierLostException = ").append(LaunchSwitches.isCrashBarrierLostEnabled());
        // Read once here and copied into the bandage config below, so a later change of the switch
        // has no effect on an already installed bandage.
        boolean traversalV2Enabled = LaunchSwitches.isCrashTraversalV2Enabled();
        // All callbacks share the static tracker-registration flags and headException of the
        // enclosing class, so whichever path reports first performs the registration.
        BandageListener bandageListener = new BandageListener() {
            // Returns true only when a non-empty rule list has a valid rule matching the
            // exception; a null setting, a null or empty list, or no match all give false and run
            // no fixer.
            @Override
            public boolean onCrash(Thread thread, Throwable e) {
                LaunchLog.logTagged("general", "CrashBandage", "onUncaughtExceptionHappened:", e.getLocalizedMessage());
                CrashBandageSetting crashBandageSetting = loadSetting();
                if (crashBandageSetting != null && crashBandageSetting.fixList != null && !crashBandageSetting.fixList.isEmpty()) {
                    // getCanonicalName is null for anonymous or local exception classes, and then
                    // any rule with a type set cannot match because isMatch rejects an empty
                    // exception type.
                    String className = e.getClass().getCanonicalName();
                    String message = e.getMessage();
                    // Frames of every nested cause are appended after the outer frames, so a rule
                    // can match a frame that appears only in a wrapped cause; an outer exception
                    // with 3 frames wrapping a cause with 4 yields a 7-element list.
                    List<StackTraceElement> stack = new ArrayList<>(Arrays.asList(e.getStackTrace()));
                    Throwable cause;
                    for (cause = e.getCause(); cause != null; cause = cause.getCause()) {
                        stack.addAll(Arrays.asList(cause.getStackTrace()));
                    }
                    // Rules are tried in list order and the loop stops at the first match, so
                    // remote rules, which append places at the front, take precedence over
                    // built-in ones.
                    for (FixException fixException : crashBandageSetting.fixList) {
                        // Rules with no type, no message and no frames are skipped; isMatch would
                        // return true for them on any exception.
                        if (fixException != null && !fixException.isInvalid() && fixException.isMatch(className, message, stack)) {
                            boolean hasFixer = false;
                            // The fixer search is independent of which rule matched: each fixer is
                            // asked with the same type, message and flattened stack.
                            for (IExceptionFixer fixer : fixers) {
                                if (fixer.needFix(className, message, stack)) {
                                    fixer.executeFix();
                                    hasFixer = true;
                                    break;
                                }
                            }
                            LaunchLog.logTagged("general", "CrashBandage", "onInterceptException:", Log.getStackTraceString(e));
                            Log.e("CrashBandage", "onInterceptException: hasFixer = " + hasFixer + ", thread = " + thread.getName(), e);
                            // The dimension list must match the values reportIntercept sets; the
                            // flag is shared with onBandage, so the intercept_crash event is
                            // registered once whichever callback intercepts first.
                            if (!interceptRegistered) {
                                interceptRegistered = true;
                                final DimensionSet dimensionSet = DimensionSet.create();
                                dimensionSet.addDimension("hasFixer");
                                dimensionSet.addDimension("processName");
                                dimensionSet.addDimension("threadName");
                                dimensionSet.addDimension("crashType");
                                dimensionSet.addDimension("crashMessage");
                                dimensionSet.addDimension("crashFrame1");
                                dimensionSet.addDimension("crashFrame2");
                                dimensionSet.addDimension("crashFrame3");
                                dimensionSet.addDimension("crashFrame4");
                                dimensionSet.addDimension("crashFrame5");
                                dimensionSet.addDimension("isChoreographer");
                                MeasureSet measureSet = MeasureSet.create();
                                TrackerManager tracker = TrackerManager.getInstance();
                                tracker.register("dingtalk_app", "intercept_crash", dimensionSet, measureSet);
                            }
                            // The last argument false marks this path as not the Choreographer
                            // one; onBandage passes true for the same event.
                            reportIntercept(thread, e, fixException, hasFixer, false);
                            return true;
                        }
                    }
                    return false;
                }
                return false;
            }

            // Unlike the other callbacks, this one checks no rule: it runs the first willing fixer
            // and always commits a safe_mode_crash event for the exception.
            @Override
            public void onException(Throwable e) {
                Thread thread = Thread.currentThread();
                boolean hasFixer = false;
                String className = e.getClass().getCanonicalName();
                String message = e.getMessage();
                List<StackTraceElement> stack = new ArrayList<>(Arrays.asList(e.getStackTrace()));
                Throwable cause = e.getCause();
                while (cause != null) {
                    stack.addAll(Arrays.asList(cause.getStackTrace()));
                    cause = cause.getCause();
                }
                for (IExceptionFixer exceptionFixer : fixers) {
                    if (exceptionFixer.needFix(className, message, stack)) {
                        exceptionFixer.executeFix();
                        hasFixer = true;
                        break;
                    }
                }
                LaunchLog.logTagged("general", "CrashBandage", "onFindExceptionUnderAirbagMode:", Log.getStackTraceString(e));
                Log.e("CrashBandage", "onFindExceptionUnderAirbagMode: hasFixer = " + hasFixer + ", thread = " + thread.getName(), e);
                // Registers the safe_mode_crash dimensions once before the first commit below; the
                // flag is set before registering, so a failing register call is not retried.
                if (!airbagRegistered) {
                    airbagRegistered = true;
                    final DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension("processName");
                    dimensionSet.addDimension("threadName");
                    dimensionSet.addDimension("crashType");
                    dimensionSet.addDimension("crashMessage");
                    dimensionSet.addDimension("crashStack");
                    dimensionSet.addDimension("hasFixer");
                    dimensionSet.addDimension("headCrashType");
                    dimensionSet.addDimension("headCrashMessage");
                    dimensionSet.addDimension("headCrashStack");
                    MeasureSet measureSet = MeasureSet.create();
                    TrackerManager tracker = TrackerManager.getInstance();
                    tracker.register("dingtalk_app", "safe_mode_crash", dimensionSet, measureSet);
                }
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("processName", ProcessUtils.getCurrentProcessName());
                dimensionValueSet.setValue("threadName", thread.getName());
                dimensionValueSet.setValue("crashType", e.getClass().getCanonicalName());
                dimensionValueSet.setValue("crashMessage", e.getMessage());
                // The full stack text, including causes, goes into a single dimension here, while
                // intercept reports carry only the rule's configured frames.
                dimensionValueSet.setValue("crashStack", Log.getStackTraceString(e));
                if (hasFixer) {
                    dimensionValueSet.setValue("hasFixer", "1");
                } else {
                    dimensionValueSet.setValue("hasFixer", "0");
                }
                // headException is set by reportIntercept, so the headCrash dimensions stay unset
                // when no interception has happened yet in this process.
                if (headException != null) {
                    dimensionValueSet.setValue("headCrashType", headException.getClass().getCanonicalName());
                    dimensionValueSet.setValue("headCrashMessage", headException.getMessage());
                    dimensionValueSet.setValue("headCrashStack", Log.getStackTraceString(headException));
                }
                TrackerManager tracker = TrackerManager.getInstance();
                tracker.commit("dingtalk_app", "safe_mode_crash", dimensionValueSet, MeasureValueSet.create());
            }

            // The new disable state is handed to onDisableStateChanged, which logs it and persists
            // it as a preference.
            @Override
            public void onDisable(boolean disable) {
                CrashBandageInitializer.onDisableStateChanged(disable);
            }

            // Matches exactly as onCrash does but answers with a BandageAction: BANDAGE_FINISH
            // when the matched rule asks to finish the activity, BANDAGE_ONLY otherwise, and NOT
            // when there are no rules or none match.
            @Override
            public BandageAction onBandage(Thread thread, Throwable e) {
                CrashBandageSetting crashBandageSetting = loadSetting();
                if (crashBandageSetting != null && crashBandageSetting.fixList != null && !crashBandageSetting.fixList.isEmpty()) {
                    String className = e.getClass().getCanonicalName();
                    String message = e.getMessage();
                    List<StackTraceElement> stack = new ArrayList<>(Arrays.asList(e.getStackTrace()));
                    for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                        stack.addAll(Arrays.asList(cause.getStackTrace()));
                    }
                    for (FixException fixException : crashBandageSetting.fixList) {
                        if (fixException != null && !fixException.isInvalid() && fixException.isMatch(className, message, stack)) {
                            boolean hasFixer = false;
                            for (IExceptionFixer fixer : fixers) {
                                if (fixer.needFix(className, message, stack)) {
                                    fixer.executeFix();
                                    hasFixer = true;
                                    break;
                                }
                            }
                            LaunchLog.logTagged("general", "CrashBandage", "onInterceptException:", Log.getStackTraceString(e));
                            Log.e("CrashBandage", "onInterceptException: hasFixer = " + hasFixer + ", thread = " + thread.getName(), e);
                            if (!interceptRegistered) {
                                interceptRegistered = true;
                                final DimensionSet dimensionSet = DimensionSet.create();
                                dimensionSet.addDimension("hasFixer");
                                dimensionSet.addDimension("processName");
                                dimensionSet.addDimension("threadName");
                                dimensionSet.addDimension("crashType");
                                dimensionSet.addDimension("crashMessage");
                                dimensionSet.addDimension("crashFrame1");
                                dimensionSet.addDimension("crashFrame2");
                                dimensionSet.addDimension("crashFrame3");
                                dimensionSet.addDimension("crashFrame4");
                                dimensionSet.addDimension("crashFrame5");
                                dimensionSet.addDimension("isChoreographer");
                                MeasureSet measureSet = MeasureSet.create();
                                TrackerManager tracker = TrackerManager.getInstance();
                                tracker.register("dingtalk_app", "intercept_crash", dimensionSet, measureSet);
                            }
                            // Reported with isChoreographer set to true, which separates these
                            // reports from onCrash ones in the shared intercept_crash event.
                            reportIntercept(thread, e, fixException, hasFixer, true);
                            return fixException.needFinishActivity() ?
                                    BandageAction.BANDAGE_FINISH : BandageAction.BANDAGE_ONLY;
                        }
                    }
                    return BandageAction.NOT;
                }
                return BandageAction.NOT;
            }

            // Logs the result, registers crash_bandage_viability once, and commits type and result
            // by enum name and errorCode as decimal text, so an errorCode of 0 is committed as
            // "0".
            @Override
            public void onViability(ViabilityType type, ViabilityResult result, int errorCode) {
                final Object[] logParts = {"reportCrashBandageViability:", " type=", type, ", result=", result, ", errorCode=", errorCode};
                String log = TextUtils.join("", logParts);
                LaunchLog.logTagged("general", "CrashBandage", log);
                Log.e("CrashBandage", log);
                if (!viabilityRegistered) {
                    viabilityRegistered = true;
                    final DimensionSet dimensionSet = DimensionSet.create();
                    dimensionSet.addDimension("processName");
                    dimensionSet.addDimension("type");
                    dimensionSet.addDimension("result");
                    dimensionSet.addDimension("errorCode");
                    MeasureSet measureSet = MeasureSet.create();
                    TrackerManager tracker = TrackerManager.getInstance();
                    tracker.register("dingtalk_app", "crash_bandage_viability", dimensionSet, measureSet);
                }
                DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                dimensionValueSet.setValue("processName", ProcessUtils.getCurrentProcessName());
                dimensionValueSet.setValue("type", type.name());
                dimensionValueSet.setValue("result", result.name());
                dimensionValueSet.setValue("errorCode", String.valueOf(errorCode));
                TrackerManager tracker = TrackerManager.getInstance();
                tracker.commit("dingtalk_app", "crash_bandage_viability", dimensionValueSet, MeasureValueSet.create());
                // Values are read back from the committed dimension set, so this log shows exactly
                // what was sent to the tracker.
                LaunchLog.logTagged("general", "CrashBandage", "reportViability: type=", dimensionValueSet.getValue("type"), ", result=", dimensionValueSet.getValue("result"), ", errorCode=", dimensionValueSet.getValue("errorCode"));
            }

            @Override
            public void onLoopStart() {
                LaunchLog.logTagged("general", "CrashBandage", "onEnterAirbagMode");
            }
        };
        // Only the traversal option is set; every other field keeps the builder's defaults.
        BandageConfig.Builder configBuilder = new BandageConfig.Builder();
        configBuilder.traversalBandageEnabled = traversalV2Enabled;
        CrashBandage.install(context, bandageListener, configBuilder.build());
    }

    /**
     * One flag per tracker event kind (safe_mode_crash, intercept_crash, crash_bandage_viability),
     * each set to true just before its register call so registration happens at most once per
     * process.
     */
    private static boolean airbagRegistered;
    private static boolean interceptRegistered;
    private static boolean viabilityRegistered;

    /**
     * Double-checked lazy load. The built-in rules come first: the input-method rule, the
     * RemoteServiceException rule, then the report-size and barrier-lost rules when their switches
     * are on. Remote rules parsed from the A/B JSON are then prepended by append. With both
     * switches on and a remote list of 2 rules, the cached list holds 6 entries with the 2 remote
     * ones first. When the remote string is empty, the built-in list is returned uncached, so it
     * is rebuilt on each call.
     */
    private static CrashBandageSetting loadSetting() {
        if (cachedSetting == null) {
            synchronized (CrashBandageInitializer.class) {
                if (cachedSetting == null) {
                    CrashBandageSetting origin = new CrashBandageSetting();
                    origin.fixList = new ArrayList<>();
                    origin.fixList.add(InputMethodFixer.buildException());
                    origin.fixList.add(getRemoteServiceException());
                    if (LaunchSwitches.isCrashReportSizeConfigEnabled()) {
                        origin.fixList.add(getReportSizeConfigurationsException());
                    }
                    if (LaunchSwitches.isCrashBarrierLostEnabled()) {
                        origin.fixList.add(BarrierLeakFixer.buildException());
                    }
                    String setting = LaunchAbHelper.getCrashBandageSetting();
                    if (!TextUtils.isEmpty(setting)) {
                        // append ignores a null parse result or an empty fixList, and in that case
                        // the cached setting is only the built-in rules.
                        CrashBandageSetting setting2 = FastJsonUtils.parseAs(setting, CrashBandageSetting.class);
                        cachedSetting = origin.append(setting2);
                    } else {
                        return origin;
                    }
                }

            }
        }
        return cachedSetting;
    }

    /**
     * Built-in rule that requires the type, the message pattern and both message-dispatch frames
     * to match through StringUtils2.matches; needFinishActivity stays false, so onBandage answers
     * BANDAGE_ONLY for it.
     */
    private static FixException getRemoteServiceException() {
        FixException fixException = new FixException();
        fixException.type = "android.app.RemoteServiceException";
        fixException.message = "can't deliver broadcast";
        fixException.stackFrameList = new ArrayList<>();
        fixException.stackFrameList.add("android.app.ActivityThread$H.handleMessage");
        fixException.stackFrameList.add("android.os.Handler.dispatchMessage");
        return fixException;
    }

    /**
     * Added to the rule list only when the report-size launch switch is on; all three frames must
     * be found somewhere in the flattened stack.
     */
    private static FixException getReportSizeConfigurationsException() {
        FixException fixException = new FixException();
        fixException.type = "java.lang.IllegalArgumentException";
        fixException.message = "reportSizeConfigurations:";
        fixException.stackFrameList = new ArrayList<>();
        fixException.stackFrameList.add("android.os.Parcel.readException");
        fixException.stackFrameList.add("android.app.ActivityThread.reportSizeConfigurations");
        fixException.stackFrameList.add("android.app.ActivityThread.handleLaunchActivity");
        return fixException;
    }

    /**
     * Keeps the first intercepted exception as headException and never replaces it, so later
     * airbag reports always point at the earliest interception. Commits one intercept_crash event
     * in which crashFrame1 to crashFrame5 are the rule's configured frame patterns, not the actual
     * stack. Patterns past the fifth are dropped, and a rule with 3 frames fills crashFrame1 to
     * crashFrame3 and leaves the other two unset.
     */
    private static void reportIntercept(
            Thread thread,
            Throwable e,
            FixException fixException,
            boolean hasFixer,
            boolean isChoreographer) {
        if (headException == null) {
            headException = e;
        }
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        if (hasFixer) {
            dimensionValueSet.setValue("hasFixer", "1");
        } else {
            dimensionValueSet.setValue("hasFixer", "0");
        }
        dimensionValueSet.setValue("processName", ProcessUtils.getCurrentProcessName());
        dimensionValueSet.setValue("threadName", thread.getName());
        dimensionValueSet.setValue("crashType", e.getClass().getCanonicalName());
        dimensionValueSet.setValue("crashMessage", e.getMessage());
        // This is the only dimension that tells the onCrash path ("0") from the onBandage path
        // ("1").
        dimensionValueSet.setValue("isChoreographer", isChoreographer ? "1" : "0");
        if (fixException.stackFrameList != null && !fixException.stackFrameList.isEmpty()) {
            for (int i = 0; i < fixException.stackFrameList.size(); ++i) {
                String frame = fixException.stackFrameList.get(i);
                switch (i) {
                    case 0:
                        dimensionValueSet.setValue("crashFrame1", frame);
                        break;
                    case 1:
                        dimensionValueSet.setValue("crashFrame2", frame);
                        break;
                    case 2:
                        dimensionValueSet.setValue("crashFrame3", frame);
                        break;
                    case 3:
                        dimensionValueSet.setValue("crashFrame4", frame);
                        break;
                    case 4:
                        dimensionValueSet.setValue("crashFrame5", frame);
                        break;
                }
            }
        }
        TrackerManager tracker = TrackerManager.getInstance();
        tracker.commit("dingtalk_app", "intercept_crash", dimensionValueSet, MeasureValueSet.create());
    }

    /**
     * Package-private so the anonymous listener in init can reach it; the state is stored under
     * the disable_bandage_state preference key.
     */
    static void onDisableStateChanged(boolean disable) {
        LaunchLog.logTagged("general", "CrashBandage", "onCrashBandageDisableStateChange: isDisable=", disable);
        Log.e("CrashBandage", "onCrashBandageDisableStateChange: disable = " + disable);
        PreferenceUtils2.putBoolean("disable_bandage_state", disable);
    }


    /**
     * Holds the rule list, either built in code by loadSetting or filled from JSON through
     * FastJsonUtils into the public fixList field.
     */
    public static class CrashBandageSetting {
        public List<FixException> fixList;

        /**
         * Prepends the other setting's rules at index 0 so they are tried first: this [A, B]
         * appended with [X, Y] becomes [X, Y, A, B]. A null argument or an empty list leaves this
         * unchanged, a null own list is created first, and this object is returned.
         */
        public CrashBandageSetting append(CrashBandageSetting bandageSetting) {
            if (bandageSetting != null) {
                if (bandageSetting.fixList != null && !bandageSetting.fixList.isEmpty()) {
                    if (this.fixList == null) {
                        this.fixList = new ArrayList<>();
                    }
                    this.fixList.addAll(0, bandageSetting.fixList);
                }
            }
            return this;
        }

    }

    /**
     * needFix receives the canonical type name, the message and the stack flattened across all
     * causes; executeFix takes no arguments and is called only after needFix returned true.
     */
    public interface IExceptionFixer {
        boolean needFix(String className, String message, List<StackTraceElement> stacks);

        void executeFix();
    }

}
