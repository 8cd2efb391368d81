/*
 * Builds the header bar of the home message tab. It has a logo area that switches between a
 * realm-logo header and a personal-status header, a row of action buttons, and a network-status
 * label that temporarily takes the logo's place. initView gets its children from one of three
 * sources: a static list of views built in code, a layout preloaded by the host, or inflation of
 * the XML layout. It then finds the children by id, so every source must produce the same ids.
 * Buttons come from extension-point menus or from the layout. Attaching and detaching the view
 * subscribes and unsubscribes a listener on a shared network-status manager. refreshActions later
 * re-decides which header and which buttons are shown.
 */
package com.alibaba.android.rimet.biz.home.v2.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.openapi.home.extensionpoint.EpHomeMenu;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.PersonStatusView;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.rimet.biz.home.v2.IHomeHostExt;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.biz.home.v2.widget.im.BaseHomeHeaderIM;
import com.alibaba.android.rimet.biz.home.v2.widget.im.HeaderIMRealmLogo;
import com.alibaba.android.rimet.biz.home.v2.widget.im.HeaderIMStatus;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.lightapp.runtime.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ExtensionService;
import unnamed.Dimens;
import unnamed.ActivityUtils2;
import unnamed.TrackerManager;
import unnamed.CollectionUtils3;
import unnamed.MainHandler3;
import unnamed.DensityUtils;
import unnamed.ResourceUtils4;
import unnamed.HomeStatistics;
import unnamed.HomeMenuItem;
import unnamed.HomeMenuItemWrapper;
import unnamed.HeaderLogoHelper;
import unnamed.ViewVisibilityChecker;
import unnamed.LauncherGrayUtil;
import unnamed.LaunchAbHelper;
import unnamed.LaunchSwitches;
import unnamed.LaunchLog;
import unnamed.LaunchUtils2;
import unnamed.AlarmReporter;
import unnamed.SafeUtils;
import unnamed.SortIndexDefaults;

/**
 * Header widget whose children are all created in the final initView override; the three
 * constructors only pass their arguments to the superclass.
 */
public class HomeHeaderIM extends AbsBaseHomeHeader {
    /**
     * Saved by initView and reused later to build menu buttons and replacement headers, and to
     * open contacts when it is an Activity.
     */
    private Context context;

    /**
     * 网络状态提示的开关
     */
    private final boolean networkStatusEnabled = LauncherGrayUtil.isHomeHeadNetworkStatusEnabled();

    /**
     * A single listener instance, so the contains and remove calls in onAttachedToWindow and
     * onDetachedFromWindow match the same object each time.
     */
    private final HeadNetworkStatusManager.StatusChangeListener statusChangeListener = new HeadNetworkStatusManager.StatusChangeListener() {
        @Override
        public void onStatusChange(int status) {
            updateNetworkStatus(status);
        }
    };

    //button
    public HomeActionBarButton addButton;
    /**
     * These three fields come either from layout lookups in bindActionButtons or from extension
     * menu items with matching ids. They can stay unset when the extension menus contain no such
     * id, and they are passed to ViewVisibilityChecker in that state.
     */
    public HomeActionBarButton secretButton;
    public HomeActionBarButton conferenceButton;
    private HomeActionBarButton contactsButton;

    /**
     * Either a HeaderIMRealmLogo or a HeaderIMStatus, kept at index 0 of logoContainer;
     * ensureHeaderView swaps it when the realm decision changes.
     */
    public BaseHomeHeaderIM currentHeader;

    /**
     * True when the user is already in a realm or one is available. Unlike shouldUseRealmLogo, it
     * ignores whether a realm logo has finished loading.
     */
    public static boolean isRealmEnabled() {
        if (RealmInterface.getInstance().isRealm()) {
            return true;
        }
        return RealmInterface.getInstance().isRealmAvailable();
    }

    /**
     * Kept so that replaceHeaderView can give a newly created header the listener that belongs to
     * its type.
     */
    private View.OnClickListener orgViewClickListener;
    private View.OnClickListener statusViewClickListener;

    private LinearLayout menuContainer;
    private FrameLayout logoContainer;
    private View contentView;
    /**
     * Wraps contentView for avatar clicks, long clicks and refreshes; it is released in
     * onDetachedFromWindow.
     */
    private HeaderLogoHelper logoHelper;
    /**
     * Set by applyCustomTheme whenever a navigation-bar theme is handled; while it is true,
     * resetBackground does nothing.
     */
    public boolean customThemeApplied;

    /**
     * 网络状态相关View
     */
    private TextView networkStatusText;
    /**
     * Created on the first hide request and reused afterwards, so one removeCallbacks call can
     * cancel any pending hide.
     */
    private HomeHeaderIM.HideNetworkStatusTask hideStatusTask;

    /**
     * Stays null unless buildMessageMenu reaches its conversion step; after that it holds the
     * sorted items that have buttons.
     */
    private List<HomeMenuItem> menuItems = null;

    public HomeHeaderIM(Context context) {
        super(context);
    }

    public HomeHeaderIM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderIM(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * When LaunchSwitches enables the optimized path, attaches the statically built views;
     * otherwise uses a host-preloaded layout or inflates one. It then picks the header type, finds
     * containers by id, builds or binds buttons, sets the background and shows the current network
     * status. Every later method relies on the fields assigned here.
     */
    @Override
    protected final void initView(Context context) {
        this.context = context;
        long initViewCost = SystemClock.uptimeMillis();
        //init view
        if (LaunchSwitches.isHomeHeaderImOptEnabled()) {
            // The list is empty when preloadViews was never called or an earlier header already
            // used the list, so the views are built on demand.
            if (sPreloadViews.isEmpty()) {
                buildPreloadViews(this.context);
            }
            for (int i = 0; i < sPreloadViews.size(); ++i) {
                addView(sPreloadViews.get(i));
            }
            // A view can have only one parent, so the list is emptied once its views are attached;
            // a later header instance builds a fresh set.
            sPreloadViews.clear();
            LaunchUtils2.logHomeHeaderInit("HomeHeaderIM", SystemClock.uptimeMillis() - initViewCost);
        } else {
            HomeLayoutPreload preload = null;
            //get preload from host
            if (this.context instanceof IHomeHostExt) {
                preload = ((IHomeHostExt) this.context).getLayoutPreload();
            }
            // The host's preload cache is keyed by layout resource; a host that is not
            // IHomeHeaderExt, or an empty cache, falls back to inflation.
            View preloadView = preload != null ? preload.getPreloadedView(R.layout.titlebar_home_new) : null;
            //use preloaded view if any, else inflate
            if (preloadView != null) {
                addView(preloadView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // Passing this as the root attaches the inflated children directly to the header.
                LayoutInflater.from(this.context).inflate(R.layout.titlebar_home_new, this);
                LaunchUtils2.logHomeHeaderInit("HomeHeaderIM", SystemClock.uptimeMillis() - initViewCost);
            }
        }

        // add realm or status header
        if (shouldUseRealmLogo()) {
            currentHeader = new HeaderIMRealmLogo(this.context);
        } else {
            currentHeader = new HeaderIMStatus(this.context);
        }

        // The header is initialized before it is inserted, matching the order used by
        // replaceHeaderView.
        currentHeader.initView();

        logoContainer = (FrameLayout) findViewById(R.id.im_home_main_header_layout);
        networkStatusText = (TextView) findViewById(R.id.tv_network_status);
        // Guards against adding the same header twice if it is already in the container.
        if (logoContainer.indexOfChild(currentHeader) < 0) {
            logoContainer.addView(currentHeader, 0);
        }

        contentView = findViewById(R.id.id_home_header_content);
        logoHelper = new HeaderLogoHelper(this.context, contentView);

        menuContainer = (LinearLayout) findViewById(R.id.layout_menus);
        addButton = (HomeActionBarButton) findViewById(R.id.action_add);

        // The extension-menu path falls back to bindActionButtons itself when no usable menus
        // exist, so both branches end with button fields assigned where ids match.
        if (LauncherGrayUtil.isHomeMenusExtensionEnabled()) {
            buildMessageMenu();
        } else {
            bindActionButtons();
        }

        // Lays out the children in one row: the avatar content, the weighted text container, the
        // menu row, then any buttons attached directly.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Registered after the buttons are chosen, so it reaches whichever contacts button is
        // current, from the layout or from an extension menu. It opens contacts only when the
        // context is an Activity.
        ViewVisibilityChecker.setOnClickListener(contactsButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeHeaderIM.this.context instanceof Activity) {
                    Activity activity = (Activity) HomeHeaderIM.this.context;
                    ContactInterface.getInstance().openContacts(activity);
                }
            }
        });
        // The dark-mode color takes precedence. The themed drawable from updateBackground is
        // applied only when that option is off and mini apps are unused.
        if (LaunchSwitches.isDarkModeImOptEnabled()) {
            this.setBackgroundColor(ResourceUtils4.getColor(R.color.im_chat_list_bg_z1_color));
        }
        if (LauncherGrayUtil.isHomeMiniappUnused() && !LaunchSwitches.isDarkModeImOptEnabled()) {
            updateBackground();
        }
        //init
        updateNetworkStatus(HeadNetworkStatusManager.Instance.get().currentStatus);
    }

    /**
     * Picks the dark or light personal-header drawable based on the current theme mode.
     */
    public final void updateBackground() {
        this.setBackgroundResource(ThemeHelper.isDarkMode() ? R.drawable.bg_home_header_personal_dark : R.drawable.bg_home_header_personal);
    }

    /**
     * Looks up three of the layout's buttons; the add button is found separately in initView on
     * every path.
     */
    private void bindActionButtons() {
        secretButton = (HomeActionBarButton) findViewById(R.id.action_secret);
        conferenceButton = (HomeActionBarButton) findViewById(R.id.action_join_meeting);
        contactsButton = (HomeActionBarButton) findViewById(R.id.action_contacts);
    }

    // 消息tab的菜单，来自扩展点；无菜单时使用布局中的按钮
    private void buildMessageMenu() {
        ExtensionService extService = new ExtensionService();

        // Reads menus registered under the "toolbar_msg_menus" key. An empty result records a
        // failure statistic and keeps the layout's buttons.
        List<EpHomeMenu> menus = SortIndexDefaults.getExtensions(extService.id, "toolbar_msg_menus", extService, "", EpHomeMenu.class);
        if (CollectionUtils3.isEmpty(menus)) {
            HomeStatistics.commitFailure("toolbar", "10000");
            bindActionButtons();
            return;
        }
        //convert
        menuItems = new ArrayList<>();
        // Counts only the wrapped items, as a fallback order. For example, menus [A as
        // HomeMenuItem, B, null, C] give B index 0 and C index 1, while A keeps its own ordering.
        int defaultIndex = 0;
        for (EpHomeMenu item : menus) {
            if (item == null) {
                continue;
            }
            if (item instanceof HomeMenuItem) {
                menuItems.add((HomeMenuItem) item);
                continue;
            }
            HomeMenuItemWrapper wrapper = new HomeMenuItemWrapper(item, defaultIndex);
            menuItems.add(wrapper);
            ++defaultIndex;
        }
        // Sorting can leave nothing to show, so emptiness is checked again, with the same failure
        // report and fallback.
        menuItems = EpHomeMenu.sortMenus(menuItems);
        if (CollectionUtils3.isEmpty(menuItems)) {
            HomeStatistics.commitFailure("toolbar", "10000");
            bindActionButtons();
            return;
        }
        HomeStatistics.commitSuccess("toolbar");

        //build menu btns
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 44.0F), ViewGroup.LayoutParams.MATCH_PARENT);

        for (HomeMenuItem homeMenu : menuItems) {
            // Final copy so the anonymous click listener captures this iteration's item.
            final HomeMenuItem item = homeMenu;
            HomeActionBarButton button = new HomeActionBarButton(context);
            button.setSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));
            button.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
            button.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
            button.setContentDescription(item.getDescription());
            if (item.getIconInfo().icon != null) {
                button.setIconDrawable(item.getIconInfo().icon);
            } else if (item.getIconInfo().iconfont != null) {
                button.setIcon(ResourceUtils4.getString(item.getIconInfo().iconfont.textResId));
            }
            // Items whose ids match the three known actions are stored in the matching fields and
            // get no click handler here. The contacts handler is attached later in initView, and
            // the others are wired by their owners; every remaining item forwards clicks to its
            // own onClick.
            if (item.getMenuId() == R.id.action_secret) {
                secretButton = button;
            } else if (item.getMenuId() == R.id.action_join_meeting) {
                conferenceButton = button;
            } else if (item.getMenuId() == R.id.action_contacts) {
                contactsButton = button;
            } else {
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.onClick(button);
                    }
                });
            }
            menuContainer.addView(button, params);
        }
        // hide the buttons from the layout
        ViewVisibilityChecker.setVisibility(findViewById(R.id.action_secret), View.GONE);
        ViewVisibilityChecker.setVisibility(findViewById(R.id.action_join_meeting), View.GONE);
        ViewVisibilityChecker.setVisibility(findViewById(R.id.action_contacts), View.GONE);
    }

    /**
     * Delegates to logoHelper, so it must only be called after initView.
     */
    public void setLogoLongClickListener(OnLongClickListener listener) {
        logoHelper.setLongClickListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HeadNetworkStatusManager manager = HeadNetworkStatusManager.Instance.get();
        if (!manager.listeners.contains(statusChangeListener)) {
            manager.listeners.add(statusChangeListener);
        }
        updateNetworkStatus(HeadNetworkStatusManager.Instance.get().currentStatus);
        HeadNetworkStatusManager.Instance.get().start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the logo helper and unsubscribes. Any pending hide is cancelled so it cannot
        // touch the views after detach.
        super.onDetachedFromWindow();
        logoHelper.release();
        HeadNetworkStatusManager manager = HeadNetworkStatusManager.Instance.get();
        manager.listeners.remove(statusChangeListener);

        //强制消除状态延迟任务
        if (hideStatusTask != null) {
            MainHandler3.getHandler().removeCallbacks(hideStatusTask);
        }
    }

    /**
     * Does nothing while a custom theme is applied. Otherwise it restores the default colors on
     * this view and its parent and clears any foreground.
     */
    public final void resetBackground() {
        //个性色策略
        if (this.customThemeApplied) {
            return;
        }

        //容器拥有个性色的情况下要恢复正常的颜色
        if (LaunchSwitches.isDarkModeImOptEnabled()) {
            this.setBackgroundColor(ResourceUtils4.getColor(R.color.im_chat_list_bg_z1_color));
        }
        //容器可能拥有个性化，强制恢复
        View parent = (View) getParent();
        if (parent != null) {
            parent.setBackgroundColor(ResourceUtils4.getColor(R.color.ui_common_content_bg_color));
        } else {
            reportHeaderError("resetBGColor");
        }
        // View.setForeground exists on plain views only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setForeground(null);
        }
    }

    /**
     * Logs the event and sends a sampled alarm keyed by this instance's hash code, so reports from
     * the same header can be grouped. The destination and sample rate come from LaunchAbHelper.
     */
    public final void reportHeaderError(String tag) {
        LaunchLog.logHomePop("HomeHeaderIM", tag, " this:", this, ", parent null");
        Map<String, String> map = new HashMap<>();
        //设置身份id
        map.put("IM_Header", String.valueOf(hashCode()));
        map.put("tag",tag);
        AlarmReporter.sendAlarmWithSampling(SafeUtils.decrypt(LaunchAbHelper.getHeaderParentEmptyWebhook()), map, LaunchAbHelper.getHeaderParentEmptySample());
    }

    /**
     * ensureHeaderView runs first so logoHelper.isRealmLogo describes the header that is actually
     * shown. The contacts and conference buttons are mutually exclusive, chosen by the contact
     * switch.
     */
    public final void refreshActions() {
        ensureHeaderView();

        logoHelper.isRealmLogo = !(this.currentHeader instanceof HeaderIMStatus);
        logoHelper.refresh();

        // refresh secret button
        if (!RealmInterface.getInstance().isFeatureEnabled("secret_chat", true)) {
            ViewVisibilityChecker.setVisibility(secretButton, View.GONE);
        }

        if (LaunchSwitches.isContactEnabled()) {
            ViewVisibilityChecker.setVisibility(contactsButton, View.VISIBLE);
            ViewVisibilityChecker.setVisibility(conferenceButton, View.GONE);
        } else {
            ViewVisibilityChecker.setVisibility(contactsButton, View.GONE);
            ViewVisibilityChecker.setVisibility(conferenceButton, View.VISIBLE);
        }
    }

    @Override
    protected final boolean applyCustomTheme(CustomThemeObject object) {
        currentHeader.applyTheme(object);
        if (LauncherGrayUtil.isHomeMiniappUnused() && object != null && object.navigationBar != null) {
            Bitmap bgImage = object.navigationBar.bgImageValue;
            int bgColor = object.navigationBar.bgColorValue;
            customThemeApplied = true;
            if (bgImage != null) {
                setBackgroundDrawable(new BitmapDrawable(bgImage));
                return true;
            }
            if (bgColor != 0) {
                setBackgroundColor(bgColor);
            }
        }
        return true;
    }

    /**
     * Returns true when already in a realm. Otherwise it uses realm availability, except when the
     * current realm header has not loaded its logo. For example: not in a realm, a realm
     * available, current header HeaderIMRealmLogo with logoLoaded false, gives false, so
     * ensureHeaderView switches to the status header.
     */
    private boolean shouldUseRealmLogo() {
        if (RealmInterface.getInstance().isRealm()) {
            return true;
        }
        // Since isRealm was already false above, this is effectively isRealmAvailable alone.
        boolean needRealm = RealmInterface.getInstance().isRealmAvailable() && !RealmInterface.getInstance().isRealm();
        // realm logo shown but not loaded: fall back to status header
        if (needRealm && this.currentHeader instanceof HeaderIMRealmLogo
                && !((HeaderIMRealmLogo) this.currentHeader).logoLoaded) {
            needRealm = false;
        }
        return needRealm;
    }

    /**
     * Each check calls shouldUseRealmLogo again, and the second call sees any header the first one
     * installed, so its answer can differ. The final refresh runs on whichever header ends up
     * current.
     */
    private void ensureHeaderView() {
        if (shouldUseRealmLogo() && !(this.currentHeader instanceof HeaderIMRealmLogo)) {
            replaceHeaderView(orgViewClickListener, new HeaderIMRealmLogo(this.context));
        }
        if (!shouldUseRealmLogo() && !(this.currentHeader instanceof HeaderIMStatus)) {
            replaceHeaderView(statusViewClickListener, new HeaderIMStatus(this.context));
        }
        currentHeader.refresh();
    }

    /**
     * Removes the old header, then sets the click listener and initializes the new one before
     * inserting it at index 0, where initView also places it.
     */
    private void replaceHeaderView(View.OnClickListener listener, BaseHomeHeaderIM header) {
        this.logoContainer.removeView(this.currentHeader);
        this.currentHeader = header;
        this.currentHeader.setClickListener(listener);
        this.currentHeader.initView();
        this.logoContainer.addView(this.currentHeader, 0);
    }

    /**
     * Stores the listener for future realm-logo headers and applies it now only if one is showing;
     * setStatusViewClickListener does the same for status headers.
     */
    public void setOrgViewClickListener(View.OnClickListener listener) {
        orgViewClickListener = listener;
        if (this.currentHeader instanceof HeaderIMRealmLogo) {
            this.currentHeader.setClickListener(listener);
        }
    }

    public void setStatusViewClickListener(View.OnClickListener listener) {
        statusViewClickListener = listener;
        if (this.currentHeader instanceof HeaderIMStatus) {
            this.currentHeader.setClickListener(listener);
        }
    }

    /**
     * Wraps the caller's listener so each avatar click first sends a "Me" tracking event. The
     * hotzone is "avt" for the status header and "solo" otherwise, and the current org id is
     * included. A null listener still tracks.
     */
    public void setAvatarClickListener(final View.OnClickListener l) {
        logoHelper.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>(2);
                map.put("hotzone", currentHeader instanceof HeaderIMStatus ? "avt" : "solo");
                map.put("org_id", "" + RealmInterface.getInstance().getCurrentOrgId());
                TrackerManager.getInstance().uploadClickPropsWithSpmD("Me", map);
                if (l != null) l.onClick(v);
            }
        });
    }

    /**
     * The whole header serves as the anchor for the mini profile.
     */
    public View getMiniProfileAnchorView() {
        return this;
    }

    /**
     * Returns null while the realm-logo header is shown, since only the status header has a status
     * view.
     */
    public PersonStatusView getStatusView() {
        if (this.currentHeader instanceof HeaderIMStatus) {
            return ((HeaderIMStatus) this.currentHeader).getStatusView();
        } else {
            return null;
        }

    }

    /**
     * Does nothing when the gray switch is off or before initView has found the views. Status 1, 2
     * and 4 map to the none, disconnect and offline strings; any other value produces null and
     * starts the hide path.
     */
    private void updateNetworkStatus(int status) {
        if (!networkStatusEnabled) {
            return;
        }

        if (networkStatusText == null || logoContainer == null) {
            return;
        }

        String statusText = null;
        if (status == 1) {
            statusText = ResourceUtils4.getString(R.string.title_network_status_none);
        } else if (status == 2) {
            statusText = ResourceUtils4.getString(R.string.title_network_status_disconnect);
        } else if (status == 4) {
            statusText = ResourceUtils4.getString(R.string.title_network_status_offline);
        }

        LaunchLog.logTagged("im", "HomeHeaderIM", "refreshNetworkStatus=", statusText);

        // For example, status 2 shows the disconnect text, hides the logo and cancels any pending
        // hide. A later status 0 schedules the hide 800 ms ahead, and another bad status within
        // that window cancels it again.
        if (!TextUtils.isEmpty(statusText)) {
            //展示
            networkStatusText.setVisibility(View.VISIBLE);
            networkStatusText.setText(statusText);
            logoContainer.setVisibility(View.GONE);

            if (hideStatusTask != null) {
                MainHandler3.getHandler().removeCallbacks(hideStatusTask);
            }
        } else {
            //隐藏
            if (hideStatusTask == null) {
                hideStatusTask = new HomeHeaderIM.HideNetworkStatusTask();
            } else {
                // Removing the earlier post first means only one hide is pending, and the 800 ms
                // delay always counts from the latest good status.
                MainHandler3.getHandler().removeCallbacks(hideStatusTask);
            }

            //延迟800毫秒隐藏视图
            MainHandler3.getHandler().postDelayed(hideStatusTask, 800);
        }
    }

    /**
     * Runs on the main handler and swaps the label back for the logo container.
     */
    final class HideNetworkStatusTask implements Runnable {

        @Override
        public void run() {
            networkStatusText.setVisibility(View.GONE);
            logoContainer.setVisibility(View.VISIBLE);
        }
    }

    /*
     * build preload sub views
     */

    private final static List<View> sPreloadViews = new ArrayList<>();

    /**
     * Fills the static list ahead of time so the next initView on the optimized path can attach
     * ready-made views. The list is shared by all instances.
     */
    public static void preloadViews(Context context) {
        buildPreloadViews(context);
    }

    /**
     * Builds the same id hierarchy as the layout, because initView and the header classes look
     * children up by id. The list gets, in order: the avatar content, the weighted text container,
     * the menu row, and the secret, meeting, contacts and add buttons. The buttons are added as
     * top-level entries, so they become direct children of the header after the menu row, not
     * children of it.
     */
    private static void buildPreloadViews(Context context) {
        Resources res = context.getResources();

        //content
        FrameLayout contentView = new FrameLayout(context);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentView.setId(R.id.id_home_header_content /** 2131365301 */
        );
        contentView.setLayoutParams(contentLayoutParams);
        sPreloadViews.add(contentView);

        //avatar container
        FrameLayout avatarContainer = new FrameLayout(context);
        FrameLayout.LayoutParams avatarContainerParams = new FrameLayout
                .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        avatarContainer.setId(R.id.h_head_logo_layout);/** 2131365395 */
        avatarContainerParams.setMargins(Dimens.headerMargin, Dimens.headerMargin,
                Dimens.headerMargin, Dimens.headerMargin);
        avatarContainer.setLayoutParams(avatarContainerParams);

        contentView.addView(avatarContainer);

        //avatar
        AvatarImageView avatarView = new AvatarImageView(context);
        FrameLayout.LayoutParams avatarLayoutParams = new FrameLayout.LayoutParams(Dimens.avatarSize, Dimens.avatarSize);
        avatarView.setId(R.id.h_avatar);/** 2131369707 */
        avatarView.setTextSize(12.f);
        avatarLayoutParams.leftMargin = Dimens.avatarMargin;
        avatarView.setLayoutParams(avatarLayoutParams);

        avatarContainer.addView(avatarView);

        // create red dot
        ImageView redDotView = new ImageView(context);
        // The red dot and the unread count both sit at the bottom-right of the content frame, and
        // both start hidden.
        FrameLayout.LayoutParams redDotLayoutParams = new FrameLayout.LayoutParams(Dimens.redDotSize,
                Dimens.redDotSize);
        redDotView.setId(R.id.h_id_red_dot);/** 2131367909*/
        redDotLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        redDotView.setVisibility(View.GONE);
        redDotView.setLayoutParams(redDotLayoutParams);

        contentView.addView(redDotView);

        // create unread message view
        IconFontTextView unreadMessageView = new IconFontTextView(context);
        FrameLayout.LayoutParams messageLayoutParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unreadMessageView.setId(R.id.h_id_msg_unread_count);/** 2131373382 */
        messageLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        unreadMessageView.setBackgroundResource(R.drawable.bg_msg_dot_r);
        unreadMessageView.setTextColor(res.getColor(R.color.ui_common_level3_base_color));
        unreadMessageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        unreadMessageView.setVisibility(View.GONE);
        unreadMessageView.setLayoutParams(messageLayoutParams);

        contentView.addView(unreadMessageView);

        int unreadMessageViewPadding = Dimens.unreadPadding;
        unreadMessageView.setPadding(unreadMessageViewPadding, unreadMessageViewPadding,
                unreadMessageViewPadding, unreadMessageViewPadding);

        //red dot view
        ImageView redPointView = new ImageView(context);
        // Unlike the dot above, this point is anchored top-right with a right margin.
        FrameLayout.LayoutParams redPointLayoutParams = new FrameLayout.LayoutParams
                (Dimens.redPointSize, Dimens.redPointSize);
        redPointView.setId(R.id.h_red_point);/** 2131369726 */
        redPointLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        redPointLayoutParams.rightMargin = Dimens.redPointMargin;
        redPointView.setScaleType(ImageView.ScaleType.CENTER);
        redPointView.setImageResource(R.drawable.red_dot_icon);
        redPointView.setVisibility(View.GONE);
        redPointView.setLayoutParams(redPointLayoutParams);

        contentView.addView(redPointView);

        //text container
        FrameLayout textContainer = new FrameLayout(context);
        // Zero width with weight 1 lets the text container take all the horizontal space left
        // between the avatar and the buttons.
        LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams
                (0, LayoutParams.MATCH_PARENT);
        textContainerParams.weight = 1.f;
        textContainer.setLayoutParams(textContainerParams);
        sPreloadViews.add(textContainer);

        // The logo container and the network label share one frame and are shown alternately by
        // updateNetworkStatus and HideNetworkStatusTask.
        FrameLayout logoContainer = new FrameLayout(context);
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        logoContainer.setId(R.id.im_home_main_header_layout);/** 2131366091 */
        logoContainer.setLayoutParams(logoLayoutParams);

        textContainer.addView(logoContainer);

        TextView networkStatusTextView = new TextView(context);
        FrameLayout.LayoutParams networkStatusParams = new FrameLayout
                .LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        networkStatusTextView.setId(R.id.tv_network_status);/** 2131373632 */
        networkStatusParams.gravity = Gravity.CENTER_VERTICAL;
        // The label's left inset reuses the red-point size.
        networkStatusParams.leftMargin = Dimens.redPointSize;
        networkStatusTextView.setTextColor(res.getColor(R.color.ui_common_level1_base_color));
        networkStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        networkStatusTextView.setTypeface(Typeface.DEFAULT_BOLD);
        networkStatusTextView.setVisibility(View.GONE);
        networkStatusTextView.setLayoutParams(networkStatusParams);

        textContainer.addView(networkStatusTextView);

        // Computed once and shared by the menu row and every button, so they line up.
        final int height = getActionBarHeight(context);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
        linearLayout.setId(R.id.layout_menus);/** 2131372728 */
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(linearLayoutParams);
        sPreloadViews.add(linearLayout);

        // btn
        final int btnWidth = ActivityUtils2.dipToPx(context, 44.0F);

        HomeActionBarButton secretButton = new HomeActionBarButton(context);
        LinearLayout.LayoutParams secretButtonParams = new LinearLayout.LayoutParams(
                btnWidth, height);
        secretButton.setId(R.id.action_secret);/** 2131369499 */
        secretButton.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
        secretButton.setLayoutParams(secretButtonParams);
        secretButton.setIcon(ResourceUtils4.getString(R.string.icon_secret));
        secretButton.setContentDescription(ResourceUtils4.getString(R.string.action_start_secret_conversation));
        secretButton.setSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));

        sPreloadViews.add(secretButton);

        // join meeting button
        HomeActionBarButton conferenceButton = new HomeActionBarButton(context);
        LinearLayout.LayoutParams conferenceButtonParams = new LinearLayout.LayoutParams(
                btnWidth, height);
        conferenceButton.setId(R.id.action_join_meeting);/** 2131369545 */
        conferenceButton.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
        conferenceButton.setLayoutParams(conferenceButtonParams);
        conferenceButton.setIcon(ResourceUtils4.getString(R.string.icon_XDS_Meetings));
        conferenceButton.setContentDescription(ResourceUtils4.getString(R.string.dt_conference_business_call));
        conferenceButton.setSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));

        sPreloadViews.add(conferenceButton);

        // addressList button
        HomeActionBarButton addressButton = new HomeActionBarButton(context);
        LinearLayout.LayoutParams addressButtonParams = new LinearLayout.LayoutParams(
                btnWidth, height);
        addressButton.setId(R.id.action_contacts);/** 2131369503 */
        addressButton.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
        addressButton.setLayoutParams(addressButtonParams);
        addressButton.setIcon(ResourceUtils4.getString(R.string.icon_addresslist));
        addressButton.setContentDescription(ResourceUtils4.getString(R.string.tab_label_contact));
        addressButton.setSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));
        sPreloadViews.add(addressButton);

        // add button
        HomeActionBarButton addBtn = new HomeActionBarButton(context);
        LinearLayout.LayoutParams addBtnParams = new LinearLayout.LayoutParams(
                btnWidth, height);
        addBtn.setId(R.id.action_add);/** 2131369536 */
        // Only the last button gets a right margin, equal to the header margin.
        addBtnParams.rightMargin = Dimens.headerMargin;
        addBtn.setBackgroundResource(R.drawable.ui_common_action_icon_bg);
        addBtn.setLayoutParams(addBtnParams);
        addBtn.setIcon(ResourceUtils4.getString(R.string.icon_add));
        addBtn.setContentDescription(ResourceUtils4.getString(R.string.description_menu_create));
        addBtn.setSkinColor("org_color", ColorStateList.valueOf(HomeActionBarButton.getDefaultColor()));
        sPreloadViews.add(addBtn);
    }

    /**
     * Tries the app theme's actionBarSize first and falls back to the platform attribute,
     * recycling each TypedArray. The result is never below 44dp; if both attributes give 0, at
     * density 3 it returns 132 px.
     */
    private static int getActionBarHeight(Context context) {
        TypedArray array = context.obtainStyledAttributes(new int[]{owt.base.R.attr.actionBarSize});
        int height = (int) array.getDimension(0, 0);
        if (height <= 0) {
            array.recycle();
            array = context.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            height = (int) array.getDimension(0, 0);
        }
        array.recycle();
        LaunchLog.logTagged("im", "HomeHeaderIM", "getActionBarSize:", height);
        return Math.max(height, ActivityUtils2.dipToPx(context, 44.0F));
    }
}
