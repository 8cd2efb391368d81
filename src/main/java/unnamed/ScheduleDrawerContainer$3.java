/*
 * Runs when the three-day-view guide is dismissed, and in next-step mode chains a second guide
 * anchored to a mail row of the drawer's folder list. It finds that row from the list's header
 * count and scroll position. It checks that the row exists, the activity is alive and the
 * mail-merged preference is still set. Then it stores a new guide view on the TipsManager and
 * posts TipsManager$3 to the row. Outside next-step mode it only logs.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.manager.TipsManager$3;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;

final class ScheduleDrawerContainer$3 implements TipsManager.ThreeDayPopDismissListener {
    final ScheduleDrawerContainer container;

    ScheduleDrawerContainer$3(ScheduleDrawerContainer scheduleDrawerContainer) {
        container = scheduleDrawerContainer;
    }

    /**
     * 三日日程引导结束后回调
     */
    @Override
    public final void onDismiss() {
        ScheduleDrawerContainer drawer = container;
        if (CalendarFlags.isNextStepMode()) {
            final int firstVisiblePosition = drawer.folderListView.getFirstVisiblePosition();
            // Converts the adapter position just after the headers into an index among the list's
            // visible children. For example, with one header and the list unscrolled, i = 1 + 1 -
            // 0 = 2. Scrolled so the first visible position is 2, i becomes 0 and no tip is shown.
            final int i = (drawer.folderListView.getHeaderViewsCount() + 1) - firstVisiblePosition;
            View mailRootView;
            if (i > 0) {
                mailRootView = drawer.folderListView.getChildAt(i);
                if (mailRootView != null) {
                    mailRootView = mailRootView.findViewById(AppResources.id.item_root);
                    TipsManager manager = TipsManager.getInstance();
                    Activity hostActivity = drawer.activity;
                    if (mailRootView != null && ActivityUtils2.isActivityAlive(hostActivity)) {
                        // The preference defaults to true. Once it reads false the tip is skipped
                        // and only a log line is written.
                        if (!PreferenceUtils.getBoolean("pref_key_scenario_mail_merged", true)) {
                            Logger.log(new String[]{"[TipsManager] mail_logout, drawer has shown"});
                            return;
                        }
                        Logger.log(new String[]{"[TipsManager] showScenarioMergeMailTips"});
                        GuideContent tipConfig = new GuideContent(
                                ResourceUtils4.getString(AppResources.string.dt_calendar_email_calendar_mail_merged_tips_title),
                                ResourceUtils4.getString(AppResources.string.dt_calendar_email_calendar_mail_merged_tips_text),
                                ResourceUtils4.getString(AppResources.string.dt_calendar_next_step_progress_2_2),
                                ResourceUtils4.getString(AppResources.string.ding_alert_text_i_known));
                        // The guide view is stored on the manager before the runnable is queued,
                        // so the posted task can reach it through the manager.
                        manager.scenarioMailMergeTips = new CommonGuideView(hostActivity);
                        // Posting to the row queues the work on the UI thread rather than running
                        // it inline.
                        mailRootView.post(new TipsManager$3(manager, hostActivity, mailRootView, tipConfig));
                    }
                    return;
                }
                Logger.log(new String[]{"[ScheduleDrawerContainer] mail_logout  rootview is null"});
                return;
            }
            return;
        }
        // Outside next-step mode no follow-up tip is chained after the three-day guide.
        Logger.log(new String[]{"[ScheduleDrawerContainer] showScenarioMergeMailTips close."});
    }
}
