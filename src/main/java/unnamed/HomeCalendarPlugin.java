/*
 * Keeps the mail calendar and the calendar in step with app visibility and asks both to check for
 * updates shortly after the home screen is created. onCreate registers one app-state listener that
 * forwards foreground and background switches to both calendar interfaces, and posts a refresh on
 * the main handler 10 seconds later. The refresh only runs while the host exists and is in the
 * foreground. onDestroy unregisters the listener and, only when the gray switch is on, also
 * removes the pending refresh.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * 首页日历数据刷新和后台行为处理
 *
 */
@RegisterPlugin("home_calendar_lifecycle")
public class HomeCalendarPlugin extends HomeLifecycleBase {
    /**
     * Non-null exactly while registered; guards against a second registration on repeated onCreate
     * calls.
     */
    private APPStateListener appStateListener;


    /**
     * A single instance is posted each time, so removeCallbacks in onDestroy can find it by
     * identity.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            //check：
            //1.host是否为空
            //2.host是否在前台
            if (host == null) {
                return;
            }

            // A refresh that comes due while the app is in the background does nothing; the
            // foreground callback then informs both calendars.
            if (!host.isForeground()) {
                return;
            }

            // Mail calendar first, then calendar, the same order used for the foreground and
            // background callbacks.
            MailCalendarInterface.getInstance().checkUpdate();
            CalendarInterface.getInstance().checkUpdate();
        }
    };

    @Override
    public String getTAG() {
        return "HomeCalendarPlugin";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (appStateListener == null) {
            appStateListener = new APPStateListener() {
                @Override
                public void onEnterForeground() {
                    MailCalendarInterface.getInstance().onAppForeground();
                    CalendarInterface.getInstance().onAppForeground();
                }

                @Override
                public void onEnterBackground() {
                    MailCalendarInterface.getInstance().onAppBackground();
                    CalendarInterface.getInstance().onAppBackground();
                }
            };
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(appStateListener);
        }
        //延迟10s后刷新邮件和日历
        MainHandler6.getHandler().postDelayed(refreshRunnable, 10000);
    }

    @Override
    public void onDestroy() {
        if (appStateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(
                    appStateListener);
            appStateListener = null;
        }
        // The pending refresh is removed only when this switch is on; otherwise a refresh still
        // queued runs later and relies on its own host checks.
        if (LauncherGrayUtil.isKeyMemoryLeakFixOptV2()) {
            MainHandler6.getHandler().removeCallbacks(refreshRunnable);
        }
    }

}
