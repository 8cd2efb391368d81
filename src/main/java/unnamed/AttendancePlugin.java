/*
 * Provides the attendance entrance of the entrance bar and a one-time guide anchored to it. When
 * SmartWorkInterface reports it is running, a punch-event listener and a scene-object listener
 * each post to the main handler, rebuild punchItems with mergePunchEvents and call updateDocState,
 * which refreshes the host or flips the shared "isDocShow" flag once the visible or badge state
 * changes. scheduleGuide debounces a check that queues GuideIdleHandler, which re-runs
 * canShowGuide before showing the guide view. RedDotReceiver and MiniAppGuideReceiver feed badge
 * and mini-app-guide state back in. destroy undoes what init registered, using the flags init
 * captured.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.extension.action.Iconfont;
import com.alibaba.android.dingtalk.smartwork.OnClockClickListener;
import com.alibaba.android.dingtalk.smartwork.PunchDataChangeListener;
import com.alibaba.android.dingtalk.smartwork.PunchEventChangeListener;
import com.alibaba.android.dingtalk.smartwork.SmartWorkInterface;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.Map;
import java.util.Set;

@RegisterPlugin("im_session_dingKitBar_attendance")
public class AttendancePlugin extends DingKitBarPlugin {
    private static final String TAG = "DingKitBarAttendancePlugin";
    /**
     * Package-private so RedDotReceiver can zero its badge before calling updateDocState.
     */
    final EntranceItem entranceItem = new EntranceItem();
    private Map<String, SceneObject> sceneObjects; //对象字典
    private Map<Integer, Set<PunchEvent>> punchEvents; //打卡事件
    /**
     * Replaced as a whole by each listener callback; isVisible treats null and empty alike as
     * nothing to show.
     */
    private Set<PunchEvent> punchItems; //打卡事件（最终给快捷入口的）

    //上次的显隐状态
    private Boolean lastDocState = null;
    /**
     * Badge last published by updateDocState; together with lastDocState, whose null means nothing
     * has been published yet, it lets the first update always go through and later identical
     * updates be skipped.
     */
    private int lastDotState;

    /**
     * Captured once in init; destroy reads them so it removes only listeners and receivers that
     * init added.
     */
    private boolean smartWorkEnabled;
    private boolean clockEnabled;
    private boolean switchGuideEnabled; //切换to doc引导是否开启
    /**
     * Created lazily and reused, so removeCallbacks in scheduleGuide and destroy can cancel a
     * pending check by identity.
     */
    private Runnable guideCheckTask;
    private MessageQueue.IdleHandler guideIdleHandler;
    /**
     * Non-null once the guide has been shown; GuideIdleHandler checks it so a second view is never
     * created.
     */
    CommonGuideView guideView;
    View anchorView;
    private LifecycleMonitor lifecycleMonitor = null;
    /**
     * When docPluginExist, updateDocState does nothing until both flags are true, that is until
     * each listener has delivered at least once.
     */
    private boolean punchEventReady = false;
    private boolean punchDataReady = false;
    /**
     * Marks the first update after both data sets are ready; an empty result on that pass returns
     * without recording any state.
     */
    private boolean guideShown = false;
    private boolean docPluginExist = false;
    /**
     * Vertical padding added above and below the anchor rectangle by GuideIdleHandler.
     */
    static final int guideMargin = ActivityUtils2.dpToPx(null, 16.0f);
    final GuideContent guideData = new GuideContent(
        ResourceUtils4.getString(Ids.dt_im_dingkitbar_attendance_guide_title),
        ResourceUtils4.getString(Ids.dt_im_dingkitbar_attendance_guide_content),
        ResourceUtils4.getString(Ids.dt_im_dingkitbar_attendance_guide_cancel),
        ResourceUtils4.getString(Ids.dt_im_dingkitbar_attendance_guide_confirm)
    );
    private BroadcastReceiver redDotReceiver;
    private BroadcastReceiver miniAppGuideReceiver;
    /**
     * Written by MiniAppGuideReceiver; while true canShowGuide refuses to show the guide.
     */
    boolean miniAppGuiding; //首页小程序引导显示中
    /**
     * Reports not handled when there is no anchor or the entrance is hidden. When
     * SmartWorkInterface handles the click, the stored preference makes canShowGuide reject the
     * doc guide from then on.
     */
    private final OnClockClickListener clockClickListener = new OnClockClickListener() {
        @Override
        public final boolean onClockClick(View clickView) {
            if (anchorView == null || !isVisible()) {
                return false;
            }
            boolean handle = SmartWorkInterface.getInstance().handleClickInActivity(getHostContext(), anchorView);
            if (handle) {
                Logger4.info(TAG, "show clock offline guide and mark");
                PreferenceUtils.putBoolean("pref_key_clock_offline_guide", true);
            }
            return handle;
        }
    };
    /**
     * Starts true so the guide can show before any focus change arrives.
     */
    private boolean tabFocused = true;

    @Override
    public EntranceItem getEntranceItem() {
        return entranceItem;
    }

    /**
     * Puts a flag into the shared pluginParams map as soon as the plugin is constructed, before
     * init runs.
     */
    public AttendancePlugin() {
        pluginParams.put("isAttendancePluginExist", true);
    }

    @Override
    public final void init() {
        entranceItem.icon = new Iconfont(Ids.icon_Attendance);
        entranceItem.title = ResourceUtils4.getString(Ids.dt_common_attendance);
        entranceItem.type = 0;
        smartWorkEnabled = SmartWorkInterface.getInstance().isRunning();
        clockEnabled = SmartWorkInterface.getInstance().isAvailable();
        lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        // True only if the key was already in pluginParams when init runs, so the order in which
        // plugins are set up matters.
        docPluginExist = pluginParams.containsKey("isDocPluginExist");
        if (smartWorkEnabled) {
            SmartWorkInterface.getInstance().addEventChangeListener(punchEventListener);
            SmartWorkInterface.getInstance().addDataChangeListener(punchDataListener);
            if (configSupportRedDot()) {
                // Badge 1 until onClick stores the preference, 0 afterwards.
                entranceItem.badge = PreferenceUtils.getBoolean("pref_attendance_home_entrance_dot_guide", false) ? 0 : 1;
                if (redDotReceiver == null) {
                    redDotReceiver = new RedDotReceiver(this);
                    LocalBroadcastManager.getInstance(Doraemon.getContext()).registerReceiver(redDotReceiver, new IntentFilter("action_attendance_home_entrance_clear_red_dot"));
                }
            }
        } else {
            // Without SmartWork no punch data ever arrives, so the flag is set straight away
            // instead of through updateDocState.
            pluginParams.put("isDocShow", true);
            AppLogger.log("punch_event", TAG, "[Bar] screen width=" + ActivityUtils2.px2dip((Context) null, (float) ActivityUtils2.getScreenWidth((Context) null)));
        }
        //切换to doc引导
        switchGuideEnabled = ImGrayUtil.isHomeAttendanceSwitch2DocGuideEnabled();
        Logger4.info(TAG, "switch2Doc guide enable:", switchGuideEnabled, ", isGuided:",
            PreferenceUtils.getBoolean("pref_key_switch_to_doc_guide", false));
        //首页小程序引导
        if (miniAppGuideReceiver == null) {
            miniAppGuideReceiver = new MiniAppGuideReceiver(this);
            LocalBroadcastManager.getInstance(getHostContext()).registerReceiver(miniAppGuideReceiver, new IntentFilter("action_mini_app_guide"));
        }
        if (clockEnabled) {
            SmartWorkInterface.getInstance().setOnClockClickListener(clockClickListener);
        }
    }

    /**
     * Remote config switch, false when absent; checked both in init and on every click.
     */
    private boolean configSupportRedDot() {
        return GaeaConfigInterface.getInstance().getBooleanConfig(Module.SWORK.getValue(), "home_entrance_support_red_dot", false, true);
    }

    @Override
    public boolean isVisible() {
        if (!DingKitStickHeader.isSettingAllowed("docs")) {
            return false;
        }
        return !CollectionUtils4.isEmpty(punchItems);
    }

    @Override
    public void onTabFocusChange(boolean tabFocus) {
        super.onTabFocusChange(tabFocus);
        tabFocused = tabFocus;
        if (tabFocus) {
            scheduleGuide();
        }
    }

    @Override
    public void destroy() {
        MainHandler3.get().removeCallbacks(refreshRunnable);
        if (guideCheckTask != null) {
            MainHandler3.get().removeCallbacks(guideCheckTask);
            guideCheckTask = null;
        }
        if (guideIdleHandler != null) {
            Looper.myQueue().removeIdleHandler(guideIdleHandler);
            guideIdleHandler = null;
        }
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
            guideView = null;
        }
        if (miniAppGuideReceiver != null) {
            LocalBroadcastManager.getInstance(getHostContext()).unregisterReceiver(miniAppGuideReceiver);
            miniAppGuideReceiver = null;
        }
        if (smartWorkEnabled) {
            if (redDotReceiver != null) {
                LocalBroadcastManager.getInstance(Doraemon.getContext()).unregisterReceiver(redDotReceiver);
                redDotReceiver = null;
            }
            SmartWorkInterface.getInstance().removeEventChangeListener(punchEventListener);
            SmartWorkInterface.getInstance().removeDataChangeListener(punchDataListener);
        }
        if (clockEnabled) {
            SmartWorkInterface.getInstance().removeOnClockClickListener(clockClickListener);
        }
    }

    @Override
    public void onClick(View v) {
        Logger4.info(TAG, "attendance tab onclick");
        if (configSupportRedDot()) {
            PreferenceUtils.putBoolean("pref_attendance_home_entrance_dot_guide", true);
            LocalBroadcastManager.getInstance(Doraemon.getContext()).sendBroadcast(new Intent("action_attendance_home_entrance_clear_red_dot"));
        }
        SmartWorkInterface.getInstance().showPunchPopup(punchItems, sceneObjects, getHostContext(), v);
    }

    @Override
    public void onShow(View anchorView) {
        this.anchorView = anchorView; //引导的锚点视图
        SmartWorkInterface smartWork = SmartWorkInterface.getInstance();
        getHostContext();
        smartWork.flush();
        scheduleGuide();
    }

    /**
     * Debounced: each call cancels the pending check and restarts the 1000 ms delay, so calls at 0
     * ms and 500 ms give one check at 1500 ms. A passing check queues GuideIdleHandler after
     * removing it, so it is queued at most once and runs when the main queue is idle.
     */
    final void scheduleGuide() {
        if (guideCheckTask == null) {
            guideCheckTask = new Runnable() {
                @Override
                public void run() {
                    if (canShowGuide(anchorView)) {
                        if (guideIdleHandler == null) {
                            guideIdleHandler = new GuideIdleHandler(AttendancePlugin.this);
                        }
                        Looper.myQueue().removeIdleHandler(guideIdleHandler);
                        Looper.myQueue().addIdleHandler(guideIdleHandler);
                    }
                }
            };
        }
        MainHandler3.get().removeCallbacks(guideCheckTask);
        MainHandler3.get().postDelayed(guideCheckTask, 1000);
    }

    /**
     * Every condition must hold; a zero anchor width means layout is not done, and a later
     * scheduleGuide call retries. Checks on the stored preferences, punch events and the mini app
     * guide make the doc guide yield to the others.
     */
    final boolean canShowGuide(View anchorView) {
        if (!ActivityUtils2.isActivityAlive(getHostContext())) { //已退出
            return false;
        }
        if (!switchGuideEnabled) { //无引导权限
            return false;
        }
        if (PreferenceUtils.getBoolean("pref_key_switch_to_doc_guide", false)) { //已展示过
            return false;
        }
        if (anchorView == null) {
            Logger4.info(TAG, "anchorView is null");
            return false;
        }
        if (!tabFocused) {
            Logger4.info(TAG, "tab is not focus");
            return false;
        }
        if (!isVisible()) {
            Logger4.info(TAG, "view invisible");
            return false;
        }
        if (miniAppGuiding) {
            Logger4.info(TAG, "home mini app is guiding, wait");
            return false;
        }
        if (anchorView.getWidth() == 0) { //渲染未完全，不能弹引导
            Logger4.info(TAG, "render not ready");
            return false;
        }
        if (PreferenceUtils.getBoolean("pref_key_clock_offline_guide", false)) { //已展示过最终一公里引导
            Logger4.info(TAG, "already show clock offline guide and doc guide will not show");
            return false;
        }
        if (SmartWorkInterface.getInstance().hasPunchEvents(punchEvents)) {
            //有最终一公里事件时不弹引导
            Logger4.info(TAG, "current has clock event and doc guide will not show");
            return false;
        }
        return true;
    }

    /**
     * Publishes visible or badge changes only. Example with a doc plugin: both data sets ready and
     * items empty on the first pass gives a return; later, items non-empty with badge 1 and
     * nothing published gives lastDocState true, lastDotState 1, isDocShow false and a refresh
     * after 100 ms.
     */
    final void updateDocState() {
        final boolean show = !CollectionUtils4.isEmpty(punchItems); //显隐
        if (docPluginExist) { //有 Doc 插件的情况需要保证数据准备完毕后再展示
            if (!punchDataReady || !punchEventReady) {
                return;
            }
            if (!guideShown) {
                guideShown = true;
                if (!show) {
                    return;
                }
            }
        }
        // A badge change alone, such as RedDotReceiver setting 0 after 1, still passes this check.
        if (lastDocState != null && show == lastDocState && lastDotState == entranceItem.badge) {
            //显隐状态和红点状态不变化
            return;
        }
        lastDocState = show;
        lastDotState = entranceItem.badge;
        if (docPluginExist) { //有 Doc 插件时更新 isDocShow（在后台不刷新）
            if (!lifecycleMonitor.isBackground()) {
                // The doc entrance is asked to show exactly when attendance is hidden.
                pluginParams.put("isDocShow", !lastDocState);
                MainHandler3.get().removeCallbacks(refreshRunnable);
                // Several updates within 100 ms end in a single host refresh.
                MainHandler3.get().postDelayed(refreshRunnable, 100); //延迟合并刷新
            }
        } else {
            host.refresh();
        }
    }

    /**
     * Shared instance so pending refreshes can be cancelled and merged.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            host.refresh();
        }
    };

    /**
     * Callbacks are posted to the main handler so the fields and updateDocState are only touched
     * there; incremental changes are ignored and only full snapshots count.
     */
    private final PunchEventChangeListener punchEventListener = new PunchEventChangeListener() {
        @Override
        public final void onTotalChange(final Map<Integer, Set<PunchEvent>> events) {
            MainHandler3.get().post(new Runnable() {
                @Override
                public final void run() {
                    punchEventReady = true;
                    punchEvents = events;
                    punchItems = SmartWorkInterface.getInstance().mergePunchEvents(punchEvents, sceneObjects);
                    updateDocState();
                }
            });
        }
        @Override
        public final void onIncrementChange(int status, Set<PunchEvent> events) {
        }
    };

    /**
     * Mirrors the event listener: scene objects may arrive before or after events, and each
     * arrival re-merges with whatever the other side last delivered.
     */
    private final PunchDataChangeListener punchDataListener = new PunchDataChangeListener() {
        @Override
        public final void onSceneObjectsChange(final Map<String, SceneObject> objects) {
            MainHandler3.get().post(new Runnable() {
                @Override
                public final void run() {
                    punchDataReady = true;
                    sceneObjects = objects;
                    punchItems = SmartWorkInterface.getInstance().mergePunchEvents(punchEvents, sceneObjects);
                    updateDocState();
                }
            });
        }
    };

}
