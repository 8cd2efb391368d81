/*
 * Reacts to a conference going from Running to Ended. First, it posts an alert about why the
 * conference ended, checked and shown 1 s later. Second, if the conference ended while the video
 * conference activity was on top, the result-page switch is on and the device is not at the
 * critical performance level, it opens a mini-app result page once leaving has finished. If the
 * conference activity is still in front at that point, PendingLaunchQueue holds the launch and a
 * 20 s timer is posted. DelayedAction schedules itself on creation and runs its body at most once.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.deviceevaluator.DeviceEvaluatorService;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.utils.UrlUtil;

public final class ConfResultBehavior extends ConfBehavior {

    @Override
    public final void attach(final IConfSession session) {
        super.attach(session);

        session.addConfStateListener(new IConfSession.ConfStateListener() {
            @Override
            public final void onStateChange(IConfSession.ConfState oldState, IConfSession.ConfState newState) {
                // Any other transition, such as Incoming to Ended or Running to Running, is
                // ignored.
                if (!(oldState == IConfSession.ConfState.Running && newState == IConfSession.ConfState.Ended)) return;
                final IConfSession endedSession = session;
                // The foreground activity is looked up when the runnable runs, 1 s later, not at
                // the state change. The alert shows only if that activity is alive and
                // EndedCodeChecker approves.
                MainHandler5.getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        LifecycleMonitor monitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                        Activity topActivity = null;
                        if (monitor != null) {
                            topActivity = monitor.getForegroundTopActivity();
                        }
                        final Activity finalTopActivity = topActivity;
                        final IConfSession localConfSession = endedSession;
                        if (ActivityUtils2.isActivityAlive(finalTopActivity) && EndedCodeChecker.shouldNotify(localConfSession)) {
                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(finalTopActivity);
                            // The dialog text comes from ConfEndMessageFormatter for the ended
                            // session, with one acknowledge button.
                            builder.setMessage(ConfEndMessageFormatter.format(localConfSession)).setPositiveButton(AppResources9.string.dt_common_i_know, new DismissDialogListener(builder)).show();
                        }
                    }
                }, 1000L);
                // This check uses the activity in front at the moment of the state change. Ending
                // from any other screen skips the result page.
                LifecycleMonitor monitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                Activity topActivity = null;
                if (monitor != null) {
                    topActivity = monitor.getForegroundTopActivity();
                }
                if (!(topActivity instanceof TeleVideoConfActivity)) {
                    Logger7.log("ConfResultBehavior", "not end in video conf activity");
                    return;
                }

                final IConfSession sessionFinal = session;
                if (sessionFinal == null) return;
                boolean isVideoConfDetailShow = ConfFeatureSwitches.isVideoConfDetailShown();
                boolean poorPerformanceDeviceNotShow = ConfFeatureSwitches.isConfResultPageDisabledOnBadPerf();
                boolean deviceLevelLow = false;
                // The device counts as low only when the switch is on, an evaluator exists and it
                // reports level 2. A missing evaluator counts as not low.
                if (poorPerformanceDeviceNotShow) {
                    boolean critical = false;
                    if (sessionFinal != null) {
                        DeviceEvaluatorService deviceEvaluatorService = sessionFinal.getAPI(DeviceEvaluatorService.class);
                        if (deviceEvaluatorService != null) {
                            // 2: critical performance level
                            if (deviceEvaluatorService.getCurrentPerformanceLevel() == 2) {
                                critical = true;
                            }
                        }
                    }
                    deviceLevelLow = critical;
                }
                if (deviceLevelLow) {
                    // The skipped page is recorded as a click event before returning.
                    ClickTracker.trackClick("not_show_conf_result_when_performance_critical");
                }
                // The page needs the detail switch on and a device that is not low; failing either
                // ends here.
                if (!isVideoConfDetailShow || deviceLevelLow) {
                    return;
                }

                // The DelayedAction created here has already posted itself for 3 s from its
                // constructor.
                sessionFinal.waitLeaveFinish(new DelayedAction() {
                    @Override
                    protected final void execute() {
                        final IConfSession leftSession = sessionFinal;
                        // The link needs a non-empty conference id and conference info, or nothing
                        // is opened.
                        if (leftSession == null || StringUtils2.isEmpty(leftSession.getConfId()) || leftSession.getConfInfo() == null) {
                            return;
                        }
                        if (leftSession.getConfInfo().shouldShowConfResult()) {
                            Bundle param = new Bundle();
                            // The conference id and cid (a null cid becomes an empty string) are
                            // placed into the page query, and mainTask=true is appended as a
                            // parameter.
                            final Uri uri = Uri.parse(UrlUtil.addParam("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=MINI_APP_ID&ddMode=push&page=pages%2Fvideo-conf%2Fvideo-conf%3Fcid%3D$cid$%26conferenceId%3D$conferenceId$%26lwfrom%3Dconfend"
                            .replace("$conferenceId$", leftSession.getConfId()).replace("$cid$",leftSession.getConfInfo().cid== null ? "" : leftSession.getConfInfo().cid), "mainTask", "true"));


                            final PendingLaunchQueue queue = PendingLaunchQueue.Holder.get();
                            // openTask looks up the foreground activity when it runs, so a queued
                            // launch opens over whatever screen is in front by then.
                            final Runnable openTask = () -> {
                                LifecycleMonitor monitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                                Activity topActivity = null;
                                if (monitor != null) {
                                    topActivity = monitor.getForegroundTopActivity();
                                }

                                LauncherHelper.openUri(topActivity, uri, param);
                            };
                            LifecycleMonitor monitor = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                            Activity topActivity = null;
                            if (monitor != null) {
                                topActivity = monitor.getForegroundTopActivity();
                            }
                            // If the conference activity is no longer in front, the page opens
                            // immediately and nothing is queued.
                            if (!(topActivity instanceof TeleVideoConfActivity)) {
                                openTask.run();
                                return;
                            }

                            // wait until the conference screen is left
                            queue.pendingTasks.add(openTask);
                            // The callbacks object is created once per queue and reused. They are
                            // registered only when the lifecycle monitor exists.
                            LifecycleMonitor monitor2 = (LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE");
                            if (monitor2 != null) {
                                if (queue.lifecycleCallbacks == null) {
                                    queue.lifecycleCallbacks = new PendingLaunchCallbacks(queue);
                                }
                                monitor2.registerActivityLifecycleCallbacks(queue.lifecycleCallbacks);
                            }
                            // The queue and this task are handed to a runnable posted 20 s later,
                            // so the queued entry also has a time-based path besides the lifecycle
                            // callbacks.
                            MainHandler5.getHandler().postDelayed(new RemovePendingTaskRunnable(queue, openTask), 20000L);
                        }
                    }
                });
            }
        });
    }

    /**
     * Wraps a one-shot body that is scheduled just by being constructed.
     */
    abstract static class DelayedAction implements Runnable {
        /**
         * Guards against a second execution, whatever calls run.
         */
        private boolean executed;

        public DelayedAction() {
            // Because of this post, creating the object is enough for execute to run about 3 s
            // later, even if nothing else calls run.
            MainHandler4.getHandler().postDelayed(this, 3000L);
        }

        @Override
        public final void run() {
            // executed is set only after execute returns. If execute throws, a later run tries
            // again.
            if (!this.executed) {
                this.execute();
                this.executed = true;
            }
        }

        protected abstract void execute();
    }
}
