/*
 * Builds and drives a slide-in calendar drawer placed over an activity's FrameLayout. It has a
 * header of view-mode entries, public-calendar and more-settings entries, and a folder list fed
 * from FolderSettingManager. show() reloads folder data, rebuilds the list, attaches the drawer
 * view and animates it in, then chains onboarding tips. hide() animates it out, removes the view
 * when the animation ends and flushes pendingFolderSettings through syncFolderSettings. Folder
 * toggles update the manager's in-memory lists at once, while shared-folder states are also queued
 * in pendingFolderSettings and sent as one batch. The constructor registers a drawer data listener
 * and a local broadcast receiver, which release() clears and unregisters.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.calendar.data.listener.OnFolderDataChangeListener;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.manager.TipsManager$2;
import com.alibaba.android.calendar.setting.OnCalendarModeSelectedListener;
import com.alibaba.android.calendar.setting.OnDrawerDataChangeListener;
import com.alibaba.android.calendar.setting.OnFolderClickListener;
import com.alibaba.android.calendar.setting.OnFolderGroupClickListener;
import com.alibaba.android.calendar.setting.OnFolderSelectedListener;
import com.alibaba.android.calendar.setting.object.ISetting;
import com.alibaba.android.dingtalkbase.widgets.guide.CommonGuideView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.feedback.FeedbackInterface;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class ScheduleDrawerContainer
{
    /**
     * Set from outside. While it is null, a mode entry click still hides the drawer, but no mode
     * is reported and the selection highlight is not updated.
     */
    public OnCalendarModeSelectedListener onModeSelectedListener;
    /**
     * Created on the first hide() and reused afterwards. While it runs, further hide() calls
     * return early.
     */
    private ObjectAnimator hideAnimator;
    /**
     * The parent the drawer view is added to and removed from. If it is null, show() and hide() do
     * nothing.
     */
    final FrameLayout container;
    /**
     * 抽屉日历列表
     */
    ListView folderListView;
    final Activity activity;
    private FolderAdapter folderAdapter;
    /**
     * Computed once in the constructor as screen width minus the right margin. It is the
     * off-screen translationX for both animators. For example, a 1080 px screen with a 120 px
     * margin gives 960, so the content slides between x+960 and 0.
     */
    private int drawerWidth;
    /**
     * Created on the first show() and reused. Its end listener starts the three-day tip each time
     * the drawer finishes opening.
     */
    private ObjectAnimator showAnimator;
    View drawerView;
    private RelativeLayout drawerContent;
    private View publicCalendarItem;
    private View dayViewItem;
    private DtIconFontTextView dayViewText;
    private View dayViewArrow;
    /**
     * Package-private because the show animation's end listener uses it as the anchor for the
     * three-day guide.
     */
    View threeDayViewItem;
    private DtIconFontTextView threeDayViewText;
    private View threeDayViewArrow;
    private View monthViewItem;
    private DtIconFontTextView monthViewText;
    private View monthViewArrow;
    private View listModeItem;
    private DtIconFontTextView listModeText;
    private View listModeArrow;
    private View headerLine;
    private View moreSettingItem;
    private View redDotView;
    /**
     * 日历列表数据
     */
    private final List<ISetting> folderItems;
    /**
     * 记录有变化的日历状态，关闭抽屉时一次性更新
     */
    final Map<String/*folderId*/, Boolean> pendingFolderSettings;
    /**
     * A touch that moves less than this many pixels on each axis counts as a tap in the list's
     * touch listener.
     */
    final int touchSlop;

    /**
     * 生命周期回调
     */
    public void release()
    {
        // Persists folder settings before the data listener is detached and the receiver is
        // unregistered. After this, manager data changes no longer refresh this drawer.
        FolderSettingManager.getInstance().save();
        FolderSettingManager.getInstance().drawerDataListener = null;
        LocalBroadcastManager.getInstance(
                AppContextHolder.getInstance().getContext()).unregisterReceiver(folderUpdateReceiver);
    }

    private final BroadcastReceiver folderUpdateReceiver = new BroadcastReceiver()
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            // A null intent is ignored without logging.
            if (intent == null)
            {
                return;
            }
            Logger.log("[ScheduleDrawerContainer]onReceiver action=", String.valueOf(intent.getAction()));
            // This broadcast flushes pending shared-folder toggles right away, even while the
            // drawer is still open.
            if ("com.workapp.calendar.update_calendar_folder_action".equals(intent.getAction()))
            {
                syncFolderSettings();
            }
        }
    };

    /**
     * Opens the more-settings screen. The more-settings click posts it 300 ms after hide() so the
     * 250 ms slide-out can finish first.
     */
    final Runnable refreshRunnable = new Runnable()
    {
        @Override
        public final void run()
        {
            CalendarNavigator.openMoreSettings(ScheduleDrawerContainer.this.activity);
        }
    };

    {
        // The capacity of 3 is only a sizing hint; refreshFolderList clears and refills the list.
        folderItems = new ArrayList<>(3);
        pendingFolderSettings = new HashMap<>();
    }

    /**
     * 刷新侧边栏日历列表
     */
    final void refreshFolderList()
    {
        // Rebuild order is: shared groups, each followed by its children when expanded is false;
        // then mail items unless in next-step mode; then system groups; then public items. For
        // example, shared group G with children a and b and expanded=false, no mail items, system
        // group S with expanded=true and no public calendars gives [G, a, b, S].
        this.folderItems.clear();
        List<ISetting> readyList = this.folderItems;
        FolderSettingManager manager = FolderSettingManager.getInstance();
        {
            // visibleItems belongs to the manager and is rebuilt in place, so anything else
            // reading it sees this same order.
            manager.visibleItems.clear();

            // 复制一份分享组的数据
            List<ISetting> shareGroupsCopy = new ArrayList<>();
            // Iterating over a snapshot keeps the loop independent of later changes to
            // shareGroups.
            shareGroupsCopy.addAll(manager.shareGroups);

            for (ISetting item : shareGroupsCopy)
            {
                // Entries of shareGroups that are not FolderGroup are skipped and never shown.
                if (item instanceof FolderGroup)
                {
                    FolderGroup group = (FolderGroup)item;
                    manager.visibleItems.add(group);
                    // Children are listed only while expanded is false. With expanded true, only
                    // the group row appears.
                    if (!group.expanded)
                    {
                        manager.visibleItems.addAll(group.children);
                    }
                }
            }
            // Mail items are left out entirely in next-step mode, whatever the manager holds.
            if (!CalendarFlags.isNextStepMode() && !manager.aliMailItems.isEmpty())
            {
                final int position = manager.getInsertIndex();
                if (position != -1)
                {
                    // 有插入位置时，把邮件插到该位置
                    manager.visibleItems.addAll(position, manager.aliMailItems);
                }
                else
                {
                    // 没有插入位置就直接追加邮件
                    manager.visibleItems.addAll(manager.aliMailItems);
                }
            }

            if (!manager.systemGroups.isEmpty())
            {
                // This assumes the first system entry is a FolderGroup; any other type would throw
                // ClassCastException here.
                FolderGroup group = (FolderGroup)manager.systemGroups.get(0);
                // When expanded, only that first entry is shown. Otherwise the whole systemGroups
                // list is appended, the group row included.
                if (group.expanded)
                {
                    manager.visibleItems.add(manager.systemGroups.get(0));
                }
                else
                {
                    manager.visibleItems.addAll(manager.systemGroups);
                }
            }

            // Public items are added only when the manager reports public calendars.
            if (FolderSettingManager.hasPublicCalendars())
            {
                manager.visibleItems.addAll(manager.publicItems);
            }
        }
        // readyList is the same object as folderItems, so this fills the drawer's own list.
        readyList.addAll(manager.visibleItems);

        List<ISetting> itemsToShow = this.folderItems;
        final FolderAdapter adapter = this.folderAdapter;
        // The adapter's list is replaced wholesale before notifying, so the ListView redraws from
        // the new order.
        adapter.items.clear();
        adapter.items.addAll(itemsToShow);
        adapter.notifyDataSetChanged();
    }

    /**
     * 抽屉日历列表数据变化监听
     */
    private final OnDrawerDataChangeListener drawerDataListener = new OnDrawerDataChangeListener()
    {
        @Override
        public final void onDataChanged()
        {
            Logger.log(new String[]{"[ScheduleDrawerContainer] OnDrawerDataChangeListener onDataChanged"});
            // While the drawer is hidden the refresh is skipped. Nothing is lost, because show()
            // rebuilds the list through revealFolders.
            if (isShowing())
            {
                refreshFolderList();
                return;
            }
            Logger.log(new String[]{"[ScheduleDrawerContainer] not showing, no refresh adapter."});
        }
    };

    /**
     * These three maps are filled per mode by bindModeViews in the constructor and walked by the
     * setMode* methods. HashMap order does not matter because each entry is set on its own.
     */
    private final Map<EnumCalendarMode, View> modeViews = new HashMap<>();

    private final Map<EnumCalendarMode, DtIconFontTextView> modeTextViews = new HashMap<>();

    private final Map<EnumCalendarMode, View> modeArrowViews = new HashMap<>();

    /**
     * Registers a mode's row, label and arrow. Binding the same mode again replaces its earlier
     * views.
     */
    private void bindModeViews(
        EnumCalendarMode mode,
        View item,
        DtIconFontTextView textView,
        View arrow)
    {
        modeViews.put(mode, item);
        modeTextViews.put(mode, textView);
        modeArrowViews.put(mode, arrow);
    }

    /**
     * 更新红点显示
     */
    private void updateRedDot()
    {
        View redDot = this.redDotView;
        TipsManager.getInstance();
        // The red dot takes no space (GONE) unless the weather guide is enabled.
        redDot.setVisibility(TipsManager.isWeatherGuideEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the current mode from the store and applies it to text colour, arrow and selected
     * state. A null mode leaves every view as it was. Runs once in the constructor and again after
     * each mode change.
     */
    final void updateModeSelection()
    {
        CalendarSelectionStore.getInstance();
        EnumCalendarMode currentMode = CalendarSelectionStore.getCurrentMode();
        if (currentMode != null)
        {
            setModeTextColor(currentMode);
            setModeArrowVisibility(currentMode);
            setModeSelected(currentMode);
        }
    }

    /**
     * Marks only the row whose key equals the current mode as selected and clears every other row.
     * Rows bound as null are skipped.
     */
    private void setModeSelected(EnumCalendarMode currentMode)
    {
        Iterator<Entry<EnumCalendarMode, View>> iterator;
        Entry<EnumCalendarMode, View> entry;
        View modeView;
        iterator = modeViews.entrySet().iterator();
        while (iterator.hasNext())
        {
            entry = iterator.next();
            modeView = entry.getValue();
            if (modeView != null)
            {
                modeView.setSelected(entry.getKey() == currentMode);
            }
        }
    }

    /**
     * The current mode's label gets blue1; all other labels get the level-2 base colour.
     */
    private void setModeTextColor(EnumCalendarMode currentMode)
    {
        Iterator<Entry<EnumCalendarMode, DtIconFontTextView>> iterator;
        Entry<EnumCalendarMode, DtIconFontTextView> entry;
        DtIconFontTextView modeTextView;
        iterator = modeTextViews.entrySet().iterator();
        while (iterator.hasNext())
        {
            entry = iterator.next();
            modeTextView = entry.getValue();
            if (modeTextView != null)
            {
                if (entry.getKey() == currentMode)
                {
                    modeTextView.setTextColor(ResourceUtils2.getColor(AppResources.color.ui_common_blue1_color));
                }
                else
                {
                    modeTextView.setTextColor(ResourceUtils2.getColor(AppResources.color.ui_common_level2_base_color));
                }
            }
        }
    }

    /**
     * Only the current mode's arrow is visible. Other arrows are GONE, so they take no layout
     * space.
     */
    private void setModeArrowVisibility(EnumCalendarMode currentMode)
    {
        Iterator<Entry<EnumCalendarMode, View>> iterator = modeArrowViews.entrySet().iterator();
        Entry<EnumCalendarMode, View> entry;
        View modeArrowView;
        while (iterator.hasNext())
        {
            entry = iterator.next();
            modeArrowView = entry.getValue();
            if (modeArrowView != null)
            {
                if (entry.getKey() == currentMode)
                {
                    modeArrowView.setVisibility(View.VISIBLE);
                }
                else
                {
                    modeArrowView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 带动画显示抽屉
     */
    public final void show()
    {
        // Without a container there is nowhere to attach the drawer, so the call does nothing.
        if (container == null)
        {
            return;
        }
        // A second show() during the slide-in is ignored, so the animation does not restart.
        if (showAnimator != null && showAnimator.isRunning())
        {
            return;
        }

        if (drawerView.getParent() != null)
        {
            // avoid IllegalStateException: The specified child already has a parent. You must call removeView() on the child's parent first.
            container.removeView(drawerView);
        }

        // Data is reloaded before revealFolders, so the rebuilt list reflects fresh manager state.
        FolderSettingManager.getInstance().reload();
        revealFolders();
        // The view is attached before the animator starts, so the translation plays on a view that
        // is on screen.
        container.addView(drawerView);
        if (showAnimator == null)
        {
            // Slides the content from drawerWidth to 0 over 250 ms. The animator is built once, so
            // its end listener runs on every later show as well.
            ObjectAnimator animator = ObjectAnimator.ofFloat(drawerContent, "translationX", drawerWidth, 0.0F);
            animator.setDuration(250L);
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationEnd(Animator animation)
                {
                    // Runs after each slide-in finishes, so a tip anchors to views that are
                    // already in their final place.
                    ScheduleDrawerContainer drawer = ScheduleDrawerContainer.this;
                    TipsManager manager = TipsManager.getInstance();
                    Activity hostActivity = drawer.activity;
                    View anchorView = drawer.threeDayViewItem;
                    TipsManager.ThreeDayPopDismissListener listener = new ScheduleDrawerContainer$3(drawer);
                    // If the activity is gone or the anchor is missing, the three-day tip is
                    // skipped, but onDismiss still runs so the mail tip check happens.
                    if (ActivityUtils2.isActivityAlive(hostActivity) && anchorView != null)
                    {
                        // A false preference means the three-day tip is not shown again, and
                        // control goes straight to the follow-up.
                        if (!PreferenceUtils.getBoolean("pref_key_scenario_3_day", true))
                        {
                            Logger.log(new String[]{"[TipsManager] showScenarioThreeDayTips has shown"});
                            listener.onDismiss();
                            return;
                        }
                        Logger.log(new String[]{"[TipsManager] showScenarioThreeDayTips"});
                        // In next-step mode the guide shows a 1/2 progress text and a next-step
                        // button. Otherwise the progress text is empty and the button uses the
                        // acknowledge string.
                        boolean nextStepMode = CalendarFlags.isNextStepMode();
                        String progressText = nextStepMode
                            ? ResourceUtils4.getString(AppResources.string.dt_calendar_next_step_progress_1_2) : "";
                        String buttonText = ResourceUtils4.getString(nextStepMode
                            ? AppResources.string.dt_calendar_next_step : AppResources.string.ding_alert_text_i_known);
                        GuideContent tipConfig = new GuideContent(
                            ResourceUtils4.getString(AppResources.string.dt_calendar_email_calendar_three_day_tips_title),
                            ResourceUtils4.getString(AppResources.string.dt_calendar_email_calendar_three_day_tips_text),
                            progressText, buttonText);
                        manager.scenario3DayTips = new CommonGuideView(hostActivity);
                        // The dismiss listener is passed along with the guide content to the
                        // posted task.
                        anchorView.post(new TipsManager$2(manager, hostActivity, anchorView, tipConfig, listener));
                        return;
                    }
                    listener.onDismiss();
                }
            });
            showAnimator = animator;
        }
        // Starts on every accepted show(), including reuse of the cached animator.
        showAnimator.start();

        // Only when the activity is already full screen is the flag set while the drawer is open.
        // hide() leaves it set, as it is the activity's own.
        if (WindowUtils.isFullScreen(activity))
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Logger.log(new String[]{"[ScheduleDrawerContainer] sync calendar folders."});
        // A folder sync is requested each time the drawer opens, independent of the animation.
        CalendarDataCenter.getInstance().startSyncCalendarFolders();

        updateRedDot();
    }

    /**
     * 构造抽屉的核心 View
     */
    public ScheduleDrawerContainer(Activity activity, FrameLayout container)
    {
        // Fields and views are set up before the listeners that use them. The adapter is created
        // before setAdapter, and the data listener and receiver are registered last.
        this.activity = activity;
        this.container = container;
        // Uses the activity's view configuration so the tap threshold scales with screen density.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // 布局容器
        drawerView =
            inflater.inflate(LayoutSelector.select(AppResources.layout.calendar_layout_setting, AppResources.layout.calendar_layout_setting_font_adapter_v2),
                container,
                false);
        // Clicks that reach the root view itself, and are not consumed by a child such as the
        // content panel, close the drawer.
        drawerView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View clickedView)
            {
                hide();
            }
        });
        // animation target
        drawerContent = (RelativeLayout)drawerView.findViewById(AppResources.id.ll_receivers_with_shadow);
        // 日历列表内容
        folderListView = (ListView)drawerView.findViewById(AppResources.id.lv_receivers);

        // Derived once here and never updated, so both animators keep this width.
        drawerWidth =
            ActivityUtils2.getScreenWidth((Context)activity) - ResourceUtils4.getDimensionPixelSize(AppResources.dimen.calendar_drawer_right_margin);

        // 列表头部
        View headerView =
            LayoutInflater.from(activity)
                .inflate(LayoutSelector.select(AppResources.layout.calendar_layout_setting_header, AppResources.layout.calendar_layout_setting_header_font_adapter_v2),
                    null);
        // The header is added well before setAdapter near the end of the constructor. Older
        // platform versions throw if a header is added after the adapter is set.
        folderListView.addHeaderView(headerView);
        // 处理透明状态栏的 header 高度
        View viewHeaderTopSplit = headerView.findViewById(AppResources.id.v_header_split_top);
        // The cast assumes the split view's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHeaderTopSplit.getLayoutParams();
        int status = ActivityUtils.getStatusBarHeight(activity);
        // A status bar height of 0 falls back to the dp15 dimension. A reported height such as 63
        // px is used as it is.
        params.height = status == 0 ? ResourceUtils4.getDimensionPixelSize(AppResources.dimen.dp15) : status;
        viewHeaderTopSplit.setLayoutParams(params);

        // 公共日历
        this.publicCalendarItem = headerView.findViewById(AppResources.id.ll_public_calendar);
        // 视图模式
        this.dayViewItem = headerView.findViewById(AppResources.id.ll_day_view);
        this.dayViewText = (DtIconFontTextView)headerView.findViewById(AppResources.id.ift_day_view);
        this.dayViewArrow = headerView.findViewById(AppResources.id.ift_day_view_right_arrow);
        // Each mode's row, label and arrow are registered together so the three selection maps
        // stay aligned.
        this.bindModeViews(EnumCalendarMode.DIURNAL, this.dayViewItem, this.dayViewText, this.dayViewArrow);
        this.threeDayViewItem = headerView.findViewById(AppResources.id.ll_3_day_view);
        this.threeDayViewText = (DtIconFontTextView)headerView.findViewById(AppResources.id.ift_3_day_view);
        this.threeDayViewArrow = headerView.findViewById(AppResources.id.ift_3_day_view_right_arrow);
        this.bindModeViews(EnumCalendarMode.THREE_DIURNAL, this.threeDayViewItem, this.threeDayViewText, this.threeDayViewArrow);
        this.monthViewItem = headerView.findViewById(AppResources.id.ll_month_view);
        this.monthViewText = (DtIconFontTextView)headerView.findViewById(AppResources.id.ift_month_view);
        this.monthViewArrow = headerView.findViewById(AppResources.id.ift_month_view_right_arrow);
        this.bindModeViews(EnumCalendarMode.FULL_MONTH, this.monthViewItem, this.monthViewText, this.monthViewArrow);
        this.listModeItem = headerView.findViewById(AppResources.id.ll_list_view);
        this.listModeText = (DtIconFontTextView)headerView.findViewById(AppResources.id.ift_list_view);
        this.listModeArrow = headerView.findViewById(AppResources.id.ift_list_view_right_arrow);
        this.bindModeViews(EnumCalendarMode.LIST, this.listModeItem, this.listModeText, this.listModeArrow);
        this.headerLine = headerView.findViewById(AppResources.id.header_line_view);
        // The divider under the header is shown unless the flag asks to hide it.
        this.headerLine.setVisibility(CalendarFlags.shouldHideHeaderLine() ? View.GONE : View.VISIBLE);
        // 更多日历设置
        this.moreSettingItem = drawerView.findViewById(AppResources.id.ll_more_setting);
        // Looked up on drawerView rather than the header, like the more-settings entry.
        this.redDotView = drawerView.findViewById(AppResources.id.v_red_dot);
        // listener
        this.publicCalendarItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View v)
            {
                // Unlike the mode entries, the mini app opens right away, without waiting for the
                // slide-out.
                hide();
                CalendarNavigator.openMiniApp(ScheduleDrawerContainer.this.activity,
                    "YOUR_MINI_APP_ID",
                    "pages/index/index",
                    null,
                    "",
                    "", null);
            }
        });
        this.dayViewItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View v)
            {
                // 延迟300ms 执行
                hide();
                // The 300 ms delay outlasts the 250 ms hide animation, so the new mode is applied
                // once the drawer is off screen.
                MainHandler.getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        if (onModeSelectedListener != null)
                        {
                            onModeSelectedListener.onSelected(EnumCalendarMode.DIURNAL);
                            updateModeSelection();
                        }
                    }
                }, 300);
            }
        });
        this.threeDayViewItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v){
                hide();
                // Only the three-day entry records an analytics click.
                Analytics.trackThreeDayViewClick();
                MainHandler.getHandler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (onModeSelectedListener != null) {
                            onModeSelectedListener.onSelected(EnumCalendarMode.THREE_DIURNAL);
                            updateModeSelection();
                        }
                    }
                }, 300);
            }
        });
        this.monthViewItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View v)
            {
                hide();
                MainHandler.getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        if (onModeSelectedListener != null)
                        {
                            onModeSelectedListener.onSelected(EnumCalendarMode.FULL_MONTH);
                            updateModeSelection();
                        }
                    }
                }, 300);
            }
        });
        this.listModeItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View v)
            {
                // 延迟300ms 执行
                hide();
                MainHandler.getHandler().postDelayed(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        if (onModeSelectedListener != null)
                        {
                            onModeSelectedListener.onSelected(EnumCalendarMode.LIST);
                            updateModeSelection();
                        }
                    }
                }, 300);
            }
        });

        this.moreSettingItem.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public final void onClick(View v)
            {
                hide();
                // Reuses the shared refreshRunnable instead of a new runnable, with the same 300
                // ms delay.
                MainHandler.getHandler().postDelayed(refreshRunnable, 300);
            }
        });
        // 选中当前视图模式
        updateModeSelection();
        // 根据 ThemeHelper.isDarkMode() 判断设置 drawable
        if (this.publicCalendarItem != null)
        {
            // Dark mode is read once here, so the entry backgrounds keep the theme that was active
            // at construction.
            this.publicCalendarItem.setBackgroundResource(ThemeHelper.isDarkMode() ?
                AppResources.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector : AppResources.drawable.calendar_drawer_radius8_item_bg_selector);
        }
        if (this.dayViewItem != null)
        {
            this.dayViewItem.setBackgroundResource(ThemeHelper.isDarkMode() ?
                AppResources.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector : AppResources.drawable.calendar_drawer_radius8_item_bg_selector);
        }
        if (this.threeDayViewItem != null)
        {
            this.threeDayViewItem.setBackgroundResource(ThemeHelper.isDarkMode() ?
                AppResources.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector : AppResources.drawable.calendar_drawer_radius8_item_bg_selector);
        }
        if (this.monthViewItem != null)
        {
            this.monthViewItem.setBackgroundResource(ThemeHelper.isDarkMode() ?
                AppResources.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector : AppResources.drawable.calendar_drawer_radius8_item_bg_selector);
        }
        if (this.listModeItem != null)
        {
            this.listModeItem.setBackgroundResource(ThemeHelper.isDarkMode() ?
                AppResources.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector : AppResources.drawable.calendar_drawer_radius8_item_bg_selector);
        }
        if (this.moreSettingItem != null)
        {
            this.moreSettingItem.setBackgroundResource(ThemeHelper.isDarkMode() ?
                AppResources.drawable.calendar_drawer_dark_mode_radius8_item_bg_selector : AppResources.drawable.calendar_drawer_radius8_item_bg_selector);
        }
        // The adapter receives three callbacks: folder check toggles, group expand or collapse,
        // and settings or feedback entry clicks.
        folderAdapter =
                new FolderAdapter(activity, new OnFolderSelectedListener()
        {
            @Override
            public final void onSelected(FolderItem folderItem, boolean flag)
            {
                // Null items and types with no case below are ignored.
                if (folderItem == null) {
                    return;
                }
                switch (folderItem.type) {
                    default:
                        return;
                    case ALI_MAIL:
                        onMailFolderSelected(folderItem, flag);
                        break;
                    case SYSTEM_CALENDAR:
                        // 本地系统日历开关
                        onSystemFolderSelected(folderItem, flag);
                        break;
                    // Both shared-type folders take the same path: a background update plus a
                    // pending batch entry.
                    case DING_DING:
                    case SHARE_FOLDER:
                        onSharedFolderSelected(folderItem, flag);
                        break;
                }
            }

            private void onMailFolderSelected(FolderItem folderItem, boolean flag)
            {
                // With mail sync enabled, the new state is handed to the data center's executor.
                // Otherwise a mail login opens when turning on while no mail account is bound, and
                // the selection is stored locally.
                if (CalendarFlags.isMailSyncEnabled()) {
                    CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
                    String folderId = folderItem.folderId;
                    dataCenter.executor.execute(new CalendarDataCenter$39(dataCenter, folderId, flag));
                } else {
                    if (!FolderSettingManager.getInstance().mailBound && flag) {
                        // 打开邮件开关
                        MailInterface.getInstance().openMailLogin(ScheduleDrawerContainer.this.activity);
                    }
                    CalendarSelectionStore.getInstance();
                    CalendarSelectionStore.selectMail(flag);
                }
                // Listeners are notified before the in-memory items are updated below.
                SyncStateManager.notifyMailCalendarChanged();
                FolderSettingManager manager = FolderSettingManager.getInstance();
                {
                    if (folderItem == null)
                    {
                        return;
                    }
                    // Every mail item whose folderId matches gets the new checked state, so
                    // duplicate ids are all updated.
                    Iterator<ISetting> iterator = manager.aliMailItems.iterator();
                    ISetting setting;
                    FolderItem item;
                    while (iterator.hasNext())
                    {
                        setting = iterator.next();
                        if (setting instanceof FolderItem)
                        {
                            item = (FolderItem)setting;
                            if (TextUtils.equals(item.folderId, folderItem.folderId))
                            {
                                item.checked = flag;
                            }
                        }
                    }
                }
            }

            // Adds or removes the folder id in the store and saves only when the set actually
            // changes. The contains checks keep ids from being duplicated.
            private void onSystemFolderSelected(FolderItem folderItem, boolean flag) {
                if (flag) {
                    CalendarSelectionStore store = CalendarSelectionStore.getInstance();
                    String folderId = folderItem.folderId;
                    if (!store.systemFolderIds.contains(folderId)) {
                        store.systemFolderIds.add(folderId);
                        store.saveSystemFolders();
                    }
                } else {
                    CalendarSelectionStore store = CalendarSelectionStore.getInstance();
                    String folderId = folderItem.folderId;
                    if (store.systemFolderIds.contains(folderId)) {
                        store.systemFolderIds.remove(folderId);
                        store.saveSystemFolders();
                    }
                }
                CalendarCacheHelper.getInstance();
                // The cache is refreshed and listeners notified whether or not the stored set
                // changed.
                CalendarCacheHelper.refresh();
                SyncStateManager.notifySystemChanged();
                FolderSettingManager manager = FolderSettingManager.getInstance();
                {
                    if (folderItem == null)
                    {
                        return;
                    }
                    // Only FolderItem entries in systemGroups are matched by folderId; group rows
                    // are skipped.
                    Iterator<ISetting> iterator = manager.systemGroups.iterator();
                    ISetting setting;
                    FolderItem item;
                    while (iterator.hasNext())
                    {
                        setting = iterator.next();
                        if (setting instanceof FolderItem)
                        {
                            item = (FolderItem)setting;
                            if (TextUtils.equals(item.folderId, folderItem.folderId))
                            {
                                item.checked = flag;
                            }
                        }
                    }
                }
            }

            // Sends the new state right away on the executor and also records it in
            // pendingFolderSettings, which hide() or the update broadcast sends again as a batch.
            private void onSharedFolderSelected(FolderItem folderItem, boolean flag) {
                CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
                String folderId = folderItem.folderId;
                dataCenter.executor.execute(new CalendarDataCenter$6(dataCenter, folderId, flag));
                pendingFolderSettings.put(folderItem.folderId, flag);
                FolderSettingManager manager = FolderSettingManager.getInstance();
                {
                    if (folderItem == null)
                    {
                        return;
                    }
                    Iterator<ISetting> iterator = manager.shareGroups.iterator();
                    ISetting setting;
                    List<FolderItem> items;
                    int pos;
                    while (iterator.hasNext())
                    {
                        setting = iterator.next();
                        if (setting instanceof FolderGroup)
                        {
                            items = ((FolderGroup)setting).children;
                            // indexOf matches by equals. The same folder found in several groups
                            // is updated in each of them.
                            pos = items.indexOf(folderItem);
                            if (pos != -1)
                            {
                                // If the matching child slot holds null, the scan stops and later
                                // groups are left unchanged.
                                if (items.get(pos) != null)
                                {
                                    items.get(pos).checked = flag;
                                    continue;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        },

        new OnFolderGroupClickListener()
        {
            /**
             * 单击日历分组
             * @param folderGroup 点击的当前分组
             */
            @Override
            public final void onClick(FolderGroup folderGroup)
            {
                if (folderGroup == null) {
                    return;
                }
                switch (folderGroup.type) {
                    default:
                        return;
                    case SHARE_FOLDER:
                    {
                        // The toggled state is persisted on the executor before the in-memory
                        // group is flipped.
                        final CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
                        /**
                         * 修改 日历分组展开或收起到存储
                         */
                        long groupId = folderGroup.groupId;
                        boolean toggled = !folderGroup.expanded;
                        dataCenter.executor.execute(new CalendarDataCenter$8(dataCenter, groupId, toggled));
                        FolderSettingManager manager = FolderSettingManager.getInstance();
                        if (folderGroup != null) {
                            // The manager is notified only when the clicked group is found in
                            // shareGroups.
                            int index = manager.shareGroups.indexOf(folderGroup);
                            if ((index != -1) && ((manager.shareGroups.get(index)) instanceof FolderGroup)) {
                                ((FolderGroup) manager.shareGroups.get(index)).expanded = (!folderGroup.expanded);
                                manager.notifyChanged();
                            }
                        }
                        return;
                    }
                    case SYSTEM_CALENDAR:
                    {
                        // System groups are not persisted, unlike shared groups. Each FolderGroup
                        // entry is set to the negation of the clicked group's flag as read on that
                        // pass, and the manager is notified once after the loop.
                        FolderSettingManager manager = FolderSettingManager.getInstance();
                        if (folderGroup != null) {
                            Iterator<ISetting> iterator = manager.systemGroups.iterator();
                            ISetting setting;
                            while (iterator.hasNext()) {
                                setting = iterator.next();
                                if (setting instanceof FolderGroup) {
                                    final FolderGroup group = (FolderGroup) setting;
                                    group.expanded = (!folderGroup.expanded);
                                }
                            }
                            manager.notifyChanged();
                        }
                        break;
                    }
                }
            }
        },

            new OnFolderClickListener()
            {
                /**
                 * 侧边栏入口、意见反馈入口单击监听
                 *
                 * @param setting 被点击的入口
                 */
                @Override
                public final boolean onClick(ISetting setting)
                {
                    // Returns true for settings and feedback entries and false for every other
                    // setting.
                    if (setting instanceof SettingsEntry)
                    {
                        hide();
                        // 延迟 300ms 执行
                        MainHandler.getHandler().postDelayed(new Runnable()
                        {
                            @Override
                            public final void run()
                            {
                                CalendarNavigator.openMoreSettings(ScheduleDrawerContainer.this.activity);
                            }
                        }, 300);
                        return true;
                    }
                    // 意见反馈入口
                    else if (setting instanceof FeedbackEntry)
                    {
                        // Only the feedback entry with this biz id opens feedback. Other feedback
                        // entries still return true and do nothing.
                        if (TextUtils.equals(setting.getBizId(), "user_question"))
                        {
                            ScheduleDrawerContainer drawer = ScheduleDrawerContainer.this;
                            // Logged and closed before feedback is shown, even when the feedback
                            // module is disabled and nothing is shown.
                            Analytics.trackFeedbackClose();
                            hide();
                            if (!FeedbackInterface.getInstance().isEnabled())
                            {
                                Logger.log(new String[]{"[ScheduleDrawerContainer] showUserFeedback isModuleEnabled=false"});
                            }
                            else
                            {
                                Analytics.trackFeedbackShow();
                                // The result is handled by ScheduleDrawerContainer$2, which logs
                                // it and shows a toast on network error.
                                FeedbackInterface.getInstance().showFeedback("19", null, null, new ScheduleDrawerContainer$2(drawer));
                            }
                        }
                        return true;
                    }

                    return false;
                }
            }

                );

        folderListView.setAdapter(this.folderAdapter);

        /**
         * 侧滑日历列表，触摸事件回调
         */
        folderListView.setOnTouchListener(new View.OnTouchListener()
        {
            // Position and time of the last ACTION_DOWN, compared against on ACTION_UP.
            float curX;
            float curY;
            long curTimeStamp;
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent)
            {
                if (motionEvent == null)
                {
                    return false;
                }
                switch (motionEvent.getAction())
                {
                    // A quick tap hides the drawer. For example, down at (100,200) and up at
                    // (104,203) 120 ms later with a slop of 24 counts as a tap. Returning false
                    // lets the ListView still scroll and fire row clicks, so tapping a row also
                    // closes the drawer.
                    case MotionEvent.ACTION_UP:
                    {
                        // 短时间内按下去，某一个方向上没有滑动超过一定距离，就隐藏抽屉
                        if (System.currentTimeMillis() - curTimeStamp < 300
                            && Math.abs(motionEvent.getX() - curX) < touchSlop
                            && Math.abs(motionEvent.getY() - curY) < touchSlop)
                        {
                            hide();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_DOWN:
                    {
                        // 记录按下时位置和时间
                        curX = motionEvent.getX();
                        curY = motionEvent.getY();
                        curTimeStamp = System.currentTimeMillis();
                        break;
                    }
                }
                return false;
            }
        });
        /**
         * 侧滑日历列表，列表项点击回调
         */
        folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (view != null)
                {
                    // Clicks are routed to the row's view holder. Rows whose tag is not a
                    // BaseViewHolder, such as the header, are ignored.
                    Object holder = view.getTag();
                    if (holder instanceof BaseViewHolder)
                    {
                        BaseViewHolder viewHolder = (BaseViewHolder)holder;
                        viewHolder.onClick();
                    }
                }
            }
        });
        FolderSettingManager settingManager = FolderSettingManager.getInstance();
        FolderChangeNotifier notifier = FolderChangeNotifier.getInstance();
        OnFolderDataChangeListener folderDataChangeListener = settingManager.folderDataChangeListener;
        // The contains check keeps the manager's listener from being added twice when several
        // drawers are built.
        if (!notifier.listeners.contains(folderDataChangeListener))
        {
            notifier.listeners.add(folderDataChangeListener);
        }
        // The manager holds a single drawer listener, so the most recently built drawer replaces
        // any earlier one.
        FolderSettingManager.getInstance().drawerDataListener = drawerDataListener;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.workapp.calendar.update_calendar_folder_action");
        // Registered on the application context's local broadcast manager, and undone by
        // release().
        LocalBroadcastManager.getInstance(
                AppContextHolder.getInstance().getContext()).registerReceiver(folderUpdateReceiver, filter);
    }

    /**
     * Makes the more-settings entry visible and rebuilds the list. show() calls it after reloading
     * the manager data.
     */
    private void revealFolders() {
        this.moreSettingItem.setVisibility(View.VISIBLE);
        refreshFolderList();
    }

    /**
     * 带动画关闭抽屉
     */
    public final void hide()
    {
        if (container == null)
        {
            return;
        }
        // If the drawer is not attached, hide() returns early, so there is no animation and no
        // sync.
        if (drawerView.getParent() == null)
        {
            return;
        }
        // A repeated hide() during the slide-out is ignored.
        if (hideAnimator != null && hideAnimator.isRunning())
        {
            return;
        }
        if (hideAnimator == null)
        {
            // The reverse of the show animation, from 0 to drawerWidth over 250 ms. The view is
            // removed only when it ends, so isShowing() stays true during the slide-out.
            ObjectAnimator animator = ObjectAnimator.ofFloat(drawerContent, "translationX", 0.0F, drawerWidth);
            animator.setDuration(250L);
            animator.addListener(new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    container.removeView(drawerView);
                }
            });
            hideAnimator = animator;
        }
        hideAnimator.start();
        // Any open feedback screen is dismissed together with the drawer.
        FeedbackInterface.getInstance().dismissFeedback();

        // The sync starts when the slide-out begins, not after it ends.
        syncFolderSettings(); // 隐藏时，检查所有状态改变的日历
    }

    /**
     * 批量更新有变化的日历设置
     */
    final void syncFolderSettings()
    {
        // The pending map is copied into update objects before the asynchronous call.
        List<FolderSettingUpdate> updateSettings = new ArrayList<>();
        Iterator<Map.Entry<String,Boolean>> iterator = pendingFolderSettings.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String,Boolean> e = iterator.next();
            updateSettings.add(new FolderSettingUpdate(e.getKey(), e.getValue().booleanValue()));
        }
        // If nothing is pending, no request is sent.
        if (updateSettings.isEmpty())
        {
            return;
        }

        CalendarDataCenter.getInstance().updateFolderStates(updateSettings, new Callback() {
            @Override
            public final void onException(String code, String reason) {
                // On failure the pending entries are kept, so the next hide() or broadcast sends
                // them again.
                Logger.log(new String[]{"[ScheduleDrawerContainer]updateFolderSettingsAsync onException code=", code, ", reason=", reason});
            }

            @Override
            public final void onSuccess(Object data) {
                Logger.log(new String[]{"[ScheduleDrawerContainer]updateFolderSettingsAsync success."});
                // Pending entries are cleared only after the batch update succeeds.
                pendingFolderSettings.clear();
            }

            // Progress reports are ignored.
            @Override
            public final void onProgress(Object data, int progress) {
            }
        });
    }

    /**
     * 判断抽屉是否在显示
     *
     * @return 显示为 true，没显示为 false
     */
    public final boolean isShowing() {
        // isShown is true only while the view and all its ancestors are visible and attached to a
        // window.
        return this.drawerView != null && this.drawerView.isShown();
    }
}
