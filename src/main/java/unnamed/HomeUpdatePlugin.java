/*
 * Schedules an app update check after home is created, through either UpdateScheduler or the
 * exclusive-app update check. scheduleUpdateCheck runs from onCreate and again after an activity
 * result with request code 2. While exclusive update is on and not yet done, it tries
 * checkEmasUpdate, which sets updateChecked; later calls use UpdateScheduler with one shared
 * UpdateChecker. Exclusive apps with package upgrade enabled also check on each return to
 * foreground. Debug and gray builds post a watchdog at 120 s that throws unless a started check
 * removes it first.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

@RegisterPlugin("home_update_lifecycle")
public class HomeUpdatePlugin extends HomeLifecycleBase {
    private APPStateListener appStateListener;
    /**
     * Main-looper handler for every delayed task and the watchdog token, so
     * removeCallbacksAndMessages on it cancels them.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    private UpdateChecker updateChecker;
    /**
     * Set only once the exclusive check has actually run with home in front; until then each
     * scheduleUpdateCheck call takes the exclusive path.
     */
    boolean updateChecked = false;

    public String getTAG() {
        return "HomeUpdatePlugin";
    }

    public void onCreate(Bundle bundle) {
        scheduleUpdateCheck();
        ExclusiveInterface.getInstance();
        if (ExclusiveInterface.isExclusiveApp() && LaunchSwitches.isExclusivePackageUpgradeEnabled() && this.appStateListener == null) {
            this.appStateListener = new APPStateListener() {
                public final void onEnterBackground() {
                }

                public final void onEnterForeground() {
                    // Waits 500 ms, then checks that the activity is alive, home is in front, and
                    // the silent time is over.
                    HomeUpdatePlugin.this.handler.postDelayed(new Runnable() {
                        public final void run() {
                            if (DimenUtil.isActivityAlive(HomeUpdatePlugin.this.activity) && MainModuleInterface.getInstance().isHomeForeground() && ExclusiveInterface.getInstance().isOutOfSilentTime()) {
                                ExclusiveInterface.getInstance().checkEmasUpdateOnForeground();
                            } else {
                                AppLogger.log("realm", "realm", "home not foreground or still in silentTime");
                            }
                        }
                    }, 500);
                }
            };
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.appStateListener);
        }
        // In debug and gray builds, fail loudly if the update check never started
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || Doraemon.getRunningMode() == Doraemon.MODE_GRAY) {
            // Posted with a token string so either check path can cancel it by token; it fires
            // 120000 ms after the current uptime.
            this.handler.postAtTime(new Runnable() {
                public final void run() {
                    throw new RuntimeException(StringUtils2.concat(new String[]{"Auto check update progress not started in ", "120000", " ms."}));
                }
            }, "TOKEN_MESSAGE_AUTO_UPDATE_DELAY_CHECK", SystemClock.uptimeMillis() + 120000);
        }
    }

    public void onDestroy() {
        if (this.updateChecker != null) {
            this.updateChecker.release();
        }
        if (this.appStateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(this.appStateListener);
            this.appStateListener = null;
        }
        // Pending tasks and the watchdog are removed only when this switch is on; otherwise they
        // stay queued and each one checks the activity when it runs.
        if (LauncherGrayUtil.isKeyMemoryLeakFixOptV2()) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 2 with exclusive update enabled reschedules; every other result is
        // ignored.
        if (requestCode == 2 && ExclusiveInterface.getInstance().isEmasUpdateEnabled()) {
            this.handler.postDelayed(new Runnable() {
                public final void run() {
                    if (DimenUtil.isActivityAlive(HomeUpdatePlugin.this.activity)) {
                        HomeUpdatePlugin.this.scheduleUpdateCheck();
                    }
                }
            }, 500);
        }
    }

    private void scheduleUpdateCheck() {
        if (this.activity != null) {
            // Example: exclusive update enabled and not yet run takes the 500 ms exclusive path;
            // once it has run, or when it is disabled, the 5000 ms scheduler path runs.
            if (this.updateChecked || !ExclusiveInterface.getInstance().isEmasUpdateEnabled()) {
                // Created once and reused by later calls.
                if (this.updateChecker == null) {
                    this.updateChecker = new UpdateChecker(this.activity, 1);
                }
                this.handler.postDelayed(new Runnable() {
                    public final void run() {
                        if (DimenUtil.isActivityAlive(HomeUpdatePlugin.this.activity)) {
                            // Cancels the watchdog just before the check starts.
                            HomeUpdatePlugin.this.handler.removeCallbacksAndMessages("TOKEN_MESSAGE_AUTO_UPDATE_DELAY_CHECK");
                            UpdateScheduler.getInstance().checkUpdate(HomeUpdatePlugin.this.activity, 1, HomeUpdatePlugin.this.updateChecker);
                        }
                    }
                }, 5000);
            } else {
                this.handler.postDelayed(new Runnable() {
                    public final void run() {
                        if (DimenUtil.isActivityAlive(HomeUpdatePlugin.this.activity)) {
                            // If home is not in front, the attempt is only logged and
                            // updateChecked stays false, so nothing retries until the next
                            // scheduleUpdateCheck call.
                            if (MainModuleInterface.getInstance().isHomeForeground()) {
                                HomeUpdatePlugin.this.updateChecked = true;
                                HomeUpdatePlugin.this.handler.removeCallbacksAndMessages("TOKEN_MESSAGE_AUTO_UPDATE_DELAY_CHECK");
                                ExclusiveInterface.getInstance().checkEmasUpdate();
                                return;
                            }
                            AppLogger.log("realm", "realm", "home v2 not foreground,not check emas update");
                        }
                    }
                }, 500);
            }
        }
    }
}
